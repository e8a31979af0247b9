/*
 * Feeds IapResult codes and purchases straight into PurchaseFinishedListener on a started purchase
 * activity. It checks which dialog the listener shows, which analytics events it counts and that
 * premium is not granted. lastDialogAfter compares the dialog list before and after one call and
 * returns the newest dialog text, or null when none was added.
 */
package com.pririlia.connect.utils.iap;

import static com.pririlia.connect.PurchaseScreenTest.dialogs;
import static com.pririlia.connect.PurchaseScreenTest.events;
import static com.pririlia.connect.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pririlia.connect.ActivityFwkPurchase;
import com.pririlia.connect.helpers.AdStateStore;
import com.pririlia.connect.monster.casual.release.R;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseFinishedListenerTest {

    private ActivityFwkPurchase p;
    private PurchaseFinishedListener listener;

    @Before
    public void open() {
        p = Robolectric.buildActivity(ActivityFwkPurchase.class).setup().get();
        idle();
        listener = new PurchaseFinishedListener(p);
    }

    private String lastDialogAfter(int response, Purchase purchase) {
        int before = dialogs().size();
        listener.onPurchaseFinished(new IapResult(response, ""), purchase);
        List<String> shown = dialogs();
        // Comparing sizes instead of just reading the last entry keeps a dialog left over from an
        // earlier call from being taken as this call's.
        return shown.size() == before ? null : shown.get(shown.size() - 1);
    }


    @Test
    public void cancelsStaySilentAndOtherFailuresShowTheirDialog() throws JSONException {
        // -1005 and 1 show nothing and count no IAP_Purchase_Failure2 event; 2 and 7 each show a
        // dialog and count one event, which gives the total of 2.
        assertEquals(null, lastDialogAfter(-1005, null));
        assertEquals(null, lastDialogAfter(1, null));
        assertEquals(0, events("IAP_Purchase_Failure2"));
        assertEquals(p.getString(R.string.fwk_internet_not_available), lastDialogAfter(2, null));
        String failed = p.getString(R.string.fwk_purchase_failed_please_try_again_later);
        assertEquals(failed, lastDialogAfter(7, null));
        assertEquals(2, events("IAP_Purchase_Failure2"));

        // A success code (0) whose purchase carries developerPayload x is treated as a failure: it
        // shows the failed dialog, counts one IAP_Dev_Payload_Failure event and grants no premium.
        Purchase otherPayload = new Purchase("inapp", "{\"productId\":\"sku_premium\",\"developerPayload\":\"x\"}");
        assertEquals(failed, lastDialogAfter(0, otherPayload));
        assertEquals(1, events("IAP_Dev_Payload_Failure"));
        assertFalse(AdStateStore.isPremium(p));
    }
}
