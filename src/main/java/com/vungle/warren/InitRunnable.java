/*
 * Sets up SDK dependencies once per process flag and then configures the shared Vungle instance on
 * every run. The first run checks free storage, wires the cache listener and context, opens the
 * persistence store, prepares the API client, starts the scheduled job, restores consent and saves
 * the app id. Each failure in that setup reports a VungleException, calls Vungle.deInit and
 * returns before configure. Later runs skip setup and go straight to configure with the same
 * callback.
 */
package com.vungle.warren;

import android.content.Context;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.PropertyBag;
import com.vungle.warren.persistence.DatabaseHelper;
import com.vungle.warren.persistence.FileStorage;
import com.vungle.warren.persistence.PersistenceStore;
import com.vungle.warren.tasks.JobInfo;

/**
 * Class represent initialization of Vungle SDK
 *
 * Initialization steps (1-7 run only once) are:
 * 1. Check if enough storage space to work
 * 2. Register cache listener on File storage
 * 3. Initialize persistence
 * 4. Update AppID for {@link VungleApiClient}
 * 5. Start jobScheduler with {@link JobInfo}
 * 6. Update consent
 * 7. Save appID to internal database
 * 8. Configure Vungle SDK {@link Vungle#_instance}.configure(callback)
 */
final class InitRunnable implements Runnable {
    final SdkComponents initParams;
    final ServiceLocator serviceLocator;
    final Context context;
    final String appId;

    InitRunnable(final ServiceLocator serviceLocator, final SdkComponents initParams,
                 Context context, String appId) {
        this.serviceLocator = serviceLocator;
        this.initParams = initParams;
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void run() {
        // getAndSet(true) flips the flag atomically, so only the first caller enters setup, even
        // when several runs race. The flag is already true when a failure path below returns.
        if (!Vungle.isDepInit.getAndSet(true)) {
            // Get File storage
            final FileStorage fileStorage = serviceLocator.getService(FileStorage.class);
            // The storage check applies only when a cache config exists; with fewer available
            // bytes than its minimum, code 16 is reported and nothing else is initialized.
            if (initParams.cacheConfig != null && fileStorage.getBytesAvailable() < initParams.cacheConfig
                    .getMinCacheBytes()) {
                // Nullable
                if (initParams.initCallback != null) {
                    initParams.initCallback.onError(new VungleException(
                            16));
                }

                Vungle.deInit();
                return;
            }

            // Listener, context and app id are set only after the storage check passes, so a
            // failed check leaves them untouched.
            fileStorage.addListener(Vungle.cacheListener);
            Vungle._instance.context = context;
            Vungle._instance.appID = appId;

            // Initialize database
            final PersistenceStore persistenceStore =
                    serviceLocator.getService(PersistenceStore.class);
            try {
                // The store must be initialized before the consent and appId loads below; if it
                // fails, code 26 goes to the callback and setup stops.
                persistenceStore.init();
            } catch (DatabaseHelper.DBException e) {
                Vungle.onError(initParams.initCallback,
                        new VungleException(26));

                Vungle.deInit();
                return;
            }

            final VungleApiClient client = serviceLocator.getService(VungleApiClient.class);
            client.setAppId(appId);
            // IMEI is forwarded only if it was set on the instance before this run; an empty or
            // null value is skipped.
            if (!TextUtils.isEmpty(Vungle._instance.userIMEI)) {
                client.updateIMEI(Vungle._instance.userIMEI, Vungle._instance.shouldTransmitIMEI);
            }
            if (initParams.cacheConfig != null) {
                client.applyClientSetting(initParams.cacheConfig.isEnabled());
            }

            final JobInfo jobInfo = serviceLocator.getService(JobInfo.class);
            // The job from the service locator is handed to the scheduler once, on the first
            // successful pass through setup.
            serviceLocator.getService(JobScheduler.class).execute(jobInfo);

            // Get information about ConsentIsImportantToVungle

            if (Vungle._instance.consent != null
                    && !TextUtils.isEmpty(Vungle._instance.consentVersion)) {
                // Consent already in memory with a non-empty version wins and is pushed through
                // updateConsentStatus; stored consent is not read in that case.
                Vungle.updateConsentStatus(Vungle._instance.consent, Vungle._instance.consentVersion);
            } else {
                PropertyBag consentIsImportantToVungle =
                        persistenceStore
                                .load("consentIsImportantToVungle", PropertyBag.class)
                                .get();

                // No stored consent info: clear it
                if (consentIsImportantToVungle == null) {
                    // This also covers consent set without a version: for example consent present
                    // but version "" falls to the load, and with nothing stored both become null.
                    Vungle._instance.consent = null;
                    Vungle._instance.consentVersion = null;
                } else {
                    Vungle._instance.consent = Vungle.getConsent(consentIsImportantToVungle);
                    Vungle._instance.consentVersion = Vungle.getConsentMessageVersion(consentIsImportantToVungle);
                }
            }

            // Reusing the stored bag keeps any other keys it holds; only "appId" is overwritten
            // with this run's value.
            PropertyBag app = persistenceStore.load("appId", PropertyBag.class).get();
            if (app == null) {
                app = new PropertyBag("appId");
            }
            // Add new appId for this session
            app.put("appId", appId);
            try {
                persistenceStore.save(app);
            } catch (DatabaseHelper.DBException e) {
                // A failed save reports the same code 16 as the storage check, then deinitializes
                // without configuring.
                Vungle.onError(initParams.initCallback,
                        new VungleException(16));

                Vungle.deInit();
                return;
            }
        }

        // Start configure Vungle SDK
        Vungle._instance.configure(initParams.initCallback);
    }
}
