/*
 * Relays each broadcast it receives to an IapListener as a call without arguments, dropping the
 * context and intent.
 */
package com.pririlia.connect.utils.iap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver that forwards every received broadcast to its listener.
 */
public class IapReceiver extends BroadcastReceiver {

    private final IapListener listener;

    public IapReceiver(final IapListener listener) {

        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // With a null listener, a received broadcast does nothing.
        if (listener != null) {
            listener.onIapEvent();
        }
    }

    public interface IapListener {
        /**
         * Gets no details of the intent that caused it.
         */
        void onIapEvent();
    }
}
