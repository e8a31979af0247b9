/*
 * Runs LoadAdTask synchronously against a JobScheduler2 built from a fake store and status. It
 * checks which error codes the task reports for an uninitialized SDK, an unknown placement and a
 * size that does not fit the placement's ad type, and what it does with a cached banner of another
 * size. The fields initialized, placement and cached are the test's controls. The store serves
 * placement only for id p1 and cached for any placement, and it records deletions and state saves
 * in stored; the listener records each reported exception code in errors.
 */
package com.vungle.warren;

import static org.junit.Assert.assertEquals;

import com.vungle.warren.AdConfig.AdSize;
import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.ErrorDetail;
import com.vungle.warren.model.ResponseInfo;
import com.vungle.warren.persistence.FutureResult;
import com.vungle.warren.persistence.PersistenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoadAdTaskTest {
    /**
     * Read by the status on each call, so a test can flip it between loads.
     */
    private boolean initialized = true;
    private ErrorDetail placement;
    private final List<Integer> errors = new ArrayList<>();
    private final PlaybackHost listener = new PlaybackHost() {
        @Override
        void onError(VungleException exception, String placementId, String detail) {
            errors.add(exception.getExceptionCode());
        }
    };
    private final VungleStatus status = new VungleStatus() {
        @Override
        public boolean isInitialized() {
            return initialized;
        }

        @Override
        public Collection<String> getValidPlacements() {
            return Collections.emptyList();
        }
    };
    private ResponseInfo cached;
    private final List<String> stored = new ArrayList<>();
    private final PersistenceStore store = new PersistenceStore() {
        @Override
        public <T> FutureResult<T> load(String id, Class<T> type) {
            // Any id other than p1 loads null; setting placement to null does the same for p1,
            // which is how an unknown placement is made.
            return new FutureResult<>(type.cast("p1".equals(id) ? placement : null));
        }

        @Override
        public FutureResult<ResponseInfo> findAdForPlacement(String placementId) {
            return new FutureResult<>(cached);
        }

        @Override
        public void deleteAdvertisement(String advertisementId) {
            stored.add("deleted " + advertisementId);
        }

        @Override
        public void saveAndApplyState(ResponseInfo advertisement, String placementId, int state) {
            stored.add("state " + state);
        }
    };
    private final JobScheduler2 manager =
            new JobScheduler2(null, store, null, null, null, new SdkComponents(), status, null);

    /**
     * A placement whose only set property is its ad type.
     */
    private static ErrorDetail placementOfType(final int adType) {
        return new ErrorDetail() {
            @Override
            public int getAdType() {
                return adType;
            }
        };
    }

    /**
     * Loads placement p1 at the given size and returns the error codes it reported.
     */
    private List<Integer> load(AdSize adSize) {
        // Cleared first and copied out, so each call returns only the codes from its own run, and
        // later loads cannot change a list already returned.
        errors.clear();
        new LoadAdTask(manager, listener, "p1", adSize).run();
        return new ArrayList<>(errors);
    }

    @Test
    public void refusesBeforeInitAndForAnUnknownPlacement() {
        initialized = false;
        placement = placementOfType(0);
        // Uninitialized gives 9 even for a placement that exists; initialized with no placement
        // gives 13.
        assertEquals(Collections.singletonList(9), load(AdSize.VUNGLE_DEFAULT));

        initialized = true;
        placement = null;
        assertEquals(Collections.singletonList(13), load(AdSize.VUNGLE_DEFAULT));
    }

    @Test
    public void sizeMustMatchTheAdType() {
        placement = placementOfType(1);
        // Ad type 1 accepts only BANNER and type 0 only VUNGLE_DEFAULT; the other size gives 28
        // and the matching size gives no error.
        assertEquals(Collections.singletonList(28), load(AdSize.VUNGLE_DEFAULT));
        assertEquals(Collections.emptyList(), load(AdSize.BANNER));

        placement = placementOfType(0);
        assertEquals(Collections.singletonList(28), load(AdSize.BANNER));
        assertEquals(Collections.emptyList(), load(AdSize.VUNGLE_DEFAULT));
    }

    @Test
    public void aBannerCachedAtAnotherSizeIsDeletedAndNotSavedAgain() {
        placement = placementOfType(1);
        cached = new ResponseInfo() {
            @Override
            public String getId() {
                return "ad1";
            }

            @Override
            public AdConfig getAdConfig() {
                return new AdConfig();
            }
        };
        // The cached ad's default AdConfig does not carry the BANNER size, so the ad is deleted,
        // no state is saved for it and no error is reported.
        assertEquals(Collections.emptyList(), load(AdSize.BANNER));
        assertEquals(Collections.singletonList("deleted ad1"), stored);
    }
}
