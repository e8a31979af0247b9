/*
 * Once the store hands back the saved property bag, or null, this callback writes the publisher's
 * consent choice, a timestamp and the message version into it and saves it back.
 */
package com.vungle.warren;

import com.vungle.warren.model.PropertyBag;
import com.vungle.warren.persistence.PersistenceStore;

final class ConsentUpdateCallback
  implements PersistenceStore.SaveCallback<PropertyBag>
{
  final Vungle.Consent consent;
  final String consentMessageVersion;
  final PersistenceStore store;
  
  ConsentUpdateCallback(Vungle.Consent consent, String consentMessageVersion, PersistenceStore store)
  {
    this.consent = consent;
    this.consentMessageVersion = consentMessageVersion;
    this.store = store;
  }
  
  @Override
  public void onResult(PropertyBag bag)
  {
    PropertyBag consentBag = bag;
    // A missing bag is created under that id, so the values are still saved.
    if (bag == null) {
      consentBag = new PropertyBag("consentIsImportantToVungle");
    }
    String str;
    // Any value other than OPTED_IN, null included, is recorded as opted_out.
    if (this.consent == Vungle.Consent.OPTED_IN) {
      str = "opted_in";
    } else {
      str = "opted_out";
    }
    consentBag.put("consent_status", str);
    // Dividing milliseconds by 1000 gives seconds: 1700000000123 becomes 1700000000.
    consentBag.put("timestamp", System.currentTimeMillis() / 1000L);
    consentBag.put("consent_source", "publisher");
    str = this.consentMessageVersion;
    if (str == null) {
      str = "";
    }
    consentBag.put("consent_message_version", str);
    this.store.save(consentBag, null);
  }
}
