/*
 * Merges publisher-supplied texts for incentivized ads into the persisted
 * "incentivizedTextSetByPub" property bag. It runs only after the SDK is initialized, loads the
 * existing bag or creates one, overwrites each field whose argument is non-empty and saves only if
 * something changed.
 */
package com.vungle.warren;

import android.text.TextUtils;
import android.util.Log;

import com.vungle.warren.model.PropertyBag;
import com.vungle.warren.persistence.DatabaseHelper;
import com.vungle.warren.persistence.PersistenceStore;

final class SetIncentivizedTextRunnable implements Runnable {
    final ServiceLocator serviceLocator;
    final String title;
    final String body;
    final String closeButton;
    final String continueButton;
    final String userId;

    /**
     * The parameter order puts continueButton before closeButton, while the "continue" and "close"
     * keys are written from the matching fields below.
     */
    SetIncentivizedTextRunnable(final ServiceLocator serviceLocator, final String title, final String body,
                                final String continueButton, final String closeButton, final String userId) {
        this.serviceLocator = serviceLocator;
        this.title = title;
        this.body = body;
        this.continueButton = continueButton;
        this.closeButton = closeButton;
        this.userId = userId;
    }

    @Override
    public void run() {
        // Before initialization the persistence store may not be ready, so the call only logs and
        // returns.
        if (!Vungle.isInitialized()) {
            Log.e(Vungle.TAG, "Vungle is not initialized");
            return;
        }
        final PersistenceStore persistenceStore =
                serviceLocator.getService(PersistenceStore.class);

        // Starting from the stored bag keeps earlier values for fields not passed now.
        PropertyBag incentivizedTextByPub = persistenceStore.load("incentivizedTextSetByPub", PropertyBag.class).get();
        if (incentivizedTextByPub == null) {
            incentivizedTextByPub = new PropertyBag("incentivizedTextSetByPub");
        }

        // Null or empty arguments leave their keys untouched; for example title "Watch" with all
        // else empty updates only "title" and then saves.
        boolean update = false;
        if (!TextUtils.isEmpty(title)) {
            incentivizedTextByPub.put("title", title);
            update = true;
        }
        if (!TextUtils.isEmpty(body)) {
            incentivizedTextByPub.put("body", body);
            update = true;
        }
        if (!TextUtils.isEmpty(continueButton)) {
            incentivizedTextByPub.put("continue", continueButton);
            update = true;
        }
        if (!TextUtils.isEmpty(closeButton)) {
            incentivizedTextByPub.put("close", closeButton);
            update = true;
        }
        if (!TextUtils.isEmpty(userId)) {
            incentivizedTextByPub.put("userID", userId);
            update = true;
        }
        // With every argument empty nothing is written. A save failure is only printed, and no
        // error reaches the caller.
        if (update) {
            try {
                persistenceStore.save(incentivizedTextByPub);
            } catch (DatabaseHelper.DBException e) {
                e.printStackTrace();
            }
        }
    }
}
