// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.PropertyBag;
import com.vungle.warren.persistence.FileStorage;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    static final String TAG = "Vungle";
    static final Vungle _instance = new Vungle();
    static final AtomicBoolean isDepInit = new AtomicBoolean(false);
    static final FileStorage.ClearListener cacheListener = new DownloadCleanupCallback();

    final Map<String, Boolean> playOperations = new ConcurrentHashMap<>();
    volatile Context context;
    volatile String appID;
    volatile String userIMEI;
    volatile boolean shouldTransmitIMEI;
    volatile Consent consent;
    volatile String consentVersion;

    void configure(AssetCallback callback) {
    }

    static boolean isInitialized() {
        return isDepInit.get();
    }

    /**
     * Always empty in this stub, whereas the Vungle SDK returns the ids of the placements it
     * received when it was initialized.
     */
    static Collection<String> getValidPlacements() {
        return Collections.emptyList();
    }

    static void loadAdInternal(String placementId, AdConfig adConfig, AdLoadCallback callback) {
    }

    static void stopPlaying() {
    }

    static void deInit() {
    }

    static void reConfigure() {
    }

    static void onError(AssetCallback callback, VungleException exception) {
    }

    static void updateConsentStatus(Consent consent, String consentMessageVersion) {
    }

    static Consent getConsent(PropertyBag bag) {
        return null;
    }

    static String getConsentMessageVersion(PropertyBag bag) {
        return null;
    }
}
