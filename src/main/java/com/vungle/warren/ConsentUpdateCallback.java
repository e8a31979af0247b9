package com.vungle.warren;

import com.vungle.warren.model.PropertyBag;
import com.vungle.warren.persistence.PersistenceStore;

/**
 * Saves the consent choice into the stored consent bag, creating the bag when none exists yet.
 */
final class ConsentUpdateCallback
  implements PersistenceStore.SaveCallback<PropertyBag>
{
  final Vungle.Consent consent;
  final String consentMessageVersion;
  final PersistenceStore store;
  
  ConsentUpdateCallback(Vungle.Consent paramConsent, String paramString, PersistenceStore paramPersistenceStore)
  {
    this.consent = paramConsent;
    this.consentMessageVersion = paramString;
    this.store = paramPersistenceStore;
  }
  
  @Override
  public void onResult(PropertyBag paramPropertyBag)
  {
    PropertyBag localPropertyBag = paramPropertyBag;
    if (paramPropertyBag == null) {
      localPropertyBag = new PropertyBag("consentIsImportantToVungle");
    }
    String str;
    // Any value other than OPTED_IN, null included, is recorded as opted_out.
    if (this.consent == Vungle.Consent.OPTED_IN) {
      str = "opted_in";
    } else {
      str = "opted_out";
    }
    localPropertyBag.put("consent_status", str);
    // Timestamp is in whole seconds, so 1700000000123 ms is stored as 1700000000.
    localPropertyBag.put("timestamp", Long.valueOf(System.currentTimeMillis() / 1000L));
    localPropertyBag.put("consent_source", "publisher");
    str = this.consentMessageVersion;
    // A null version is stored as an empty string.
    if (str == null) {
      str = "";
    }
    localPropertyBag.put("consent_message_version", str);
    this.store.save(localPropertyBag, null);
  }
}
