/*
 * Checks that SetIncentivizedTextRunnable saves publisher texts only after Vungle's dependency
 * init and only when some text is given. It merges the texts into the stored
 * incentivizedTextSetByPub bag, or into a new one when none is stored. The service locator hands
 * out the same fake store for any type, and that store serves the stored field for that id and
 * records every bag it saves.
 */
package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vungle.warren.model.PropertyBag;
import com.vungle.warren.persistence.FutureResult;
import com.vungle.warren.persistence.PersistenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SetIncentivizedTextRunnableTest {
    private PropertyBag stored;
    private final List<PropertyBag> saved = new ArrayList<>();
    private final PersistenceStore store = new PersistenceStore() {
        @Override
        public <T> FutureResult<T> load(String id, Class<T> type) {
            return new FutureResult<>(type.cast("incentivizedTextSetByPub".equals(id) ? stored : null));
        }

        @Override
        public void save(PropertyBag bag) {
            saved.add(bag);
        }
    };
    /**
     * Returns the store for every requested type, so the runnable gets this store whatever class
     * it asks for.
     */
    private final ServiceLocator serviceLocator = new ServiceLocator(null) {
        @Override
        <T> T getService(Class<T> type) {
            return type.cast(store);
        }
    };

    private void run(String title, String body, String continueButton, String closeButton, String userId) {
        new SetIncentivizedTextRunnable(serviceLocator, title, body, continueButton, closeButton, userId).run();
    }

    @After
    public void tearDown() {
        // isDepInit is static, so resetting it keeps one test's init from leaking into the next.
        Vungle.isDepInit.set(false);
    }

    @Test
    public void nothingIsStoredBeforeInitOrWithoutAnyText() {
        // The first run comes before init; the second comes after init but with every value null
        // or empty. Neither one saves.
        run("Title", "Body", "Continue", "Close", "user-1");
        Vungle.isDepInit.set(true);
        run(null, "", null, "", null);
        assertTrue(saved.isEmpty());
    }

    @Test
    public void givenTextsAreMergedIntoTheStoredBag() {
        Vungle.isDepInit.set(true);
        // With no stored bag, a new one with the fixed id is created and saved.
        run("Title", null, null, null, null);
        assertEquals("incentivizedTextSetByPub", saved.get(0).getId());
        assertEquals("Title", saved.get(0).get("title"));

        stored = new PropertyBag("incentivizedTextSetByPub");
        stored.put("title", "Old");
        stored.put("body", "Kept");
        // Non-empty values overwrite or add keys in the stored bag itself, while the empty body
        // leaves Kept in place; the texts go under title, body, continue, close and userID.
        run("New", "", "Go on", "Close", "user-1");
        assertSame(stored, saved.get(1));
        assertEquals("New", stored.get("title"));
        assertEquals("Kept", stored.get("body"));
        assertEquals("Go on", stored.get("continue"));
        assertEquals("Close", stored.get("close"));
        assertEquals("user-1", stored.get("userID"));
    }
}
