/*
 * Checks what ConsentUpdateCallback writes once it gets the stored consent bag: the status, a
 * publisher source, the message version and a timestamp in seconds. It writes into a new bag when
 * none was found and into the found bag otherwise. The fake store records every bag passed to save
 * and never invokes the callback.
 */
package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vungle.warren.model.PropertyBag;
import com.vungle.warren.persistence.PersistenceStore;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ConsentUpdateCallbackTest {
    private final List<PropertyBag> saved = new ArrayList<>();
    private final PersistenceStore store = new PersistenceStore() {
        @Override
        public void save(PropertyBag bag, SaveCallback<PropertyBag> callback) {
            saved.add(bag);
        }
    };

    @Test
    public void optInIsStoredInANewBag() {
        // Seconds, not milliseconds, taken on both sides of the call, because the stored timestamp
        // is checked to fall between these two readings.
        long before = System.currentTimeMillis() / 1000L;
        new ConsentUpdateCallback(Vungle.Consent.OPTED_IN, "1.0.0", store).onResult(null);
        long after = System.currentTimeMillis() / 1000L;

        PropertyBag bag = saved.get(0);
        assertEquals("consentIsImportantToVungle", bag.getId());
        assertEquals("opted_in", bag.get("consent_status"));
        assertEquals("publisher", bag.get("consent_source"));
        assertEquals("1.0.0", bag.get("consent_message_version"));
        long timestamp = (Long) bag.get("timestamp");
        assertTrue(timestamp >= before && timestamp <= after);
    }

    @Test
    public void optOutIsStoredInTheGivenBagWithAnEmptyVersion() {
        PropertyBag existing = new PropertyBag("consentIsImportantToVungle");
        // A null version is stored as an empty string, and the bag passed in is the one saved, not
        // a copy.
        new ConsentUpdateCallback(Vungle.Consent.OPTED_OUT, null, store).onResult(existing);

        assertSame(existing, saved.get(0));
        assertEquals("opted_out", existing.get("consent_status"));
        assertEquals("", existing.get("consent_message_version"));
    }
}
