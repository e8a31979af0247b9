/*
 * Reacts to IAP broadcast events by querying the inventory again through PurchaseQueryHelper for
 * the activity it was built with. It holds the activity only weakly, so once that activity is
 * collected an event is just logged and ignored.
 */
package com.pririlia.connect.utils.iap;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.grid.PurchaseQueryHelper;

import java.lang.ref.WeakReference;

public class PurchaseContext implements IapReceiver.IapListener {
    private final WeakReference<AppCompatActivity> activityRef;

    public PurchaseContext(AppCompatActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onIapEvent() {
        Log.v("ASG.Log", "IAP: Received broadcast notification. Querying inventory");
        if (activityRef != null && activityRef.get() != null)
            PurchaseQueryHelper.queryInventory(activityRef.get());
    }
}
