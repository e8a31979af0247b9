/*
 * Runs the home screen and the start-up work done there. That work covers default theme and mode
 * unlocks, language, installer analytics, AppLovin and Google Mobile Ads setup with consent
 * settings, in-app purchase setup and a GDPR consent request. Buttons lead to play mode (new or
 * resumed game), high scores, purchase, help and sharing, and onResume refreshes whether a saved
 * game can be resumed. Back and the exit button both end in exitApp, but back first passes through
 * showRatePopUp, which may show a rating dialog instead. onDestroy releases the IAPHelper and any
 * IapReceiver handed in through setReceiver.
 */
package com.pririlia.connect;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.applovin.sdk.AppLovinSdk;
import com.pririlia.connect.helpers.AdStateStore;
import com.pririlia.connect.helpers.AdsHelper;
import com.pririlia.connect.helpers.AnalyticsLogger;
import com.pririlia.connect.helpers.ColorUtil;
import com.pririlia.connect.helpers.ConsentManager;
import com.pririlia.connect.helpers.DialogHelper;
import com.pririlia.connect.helpers.GameModeUnlocks;
import com.pririlia.connect.helpers.LanguageHelper;
import com.pririlia.connect.helpers.PrefsHelper;
import com.pririlia.connect.helpers.RatingPrompt;
import com.pririlia.connect.helpers.ShareHelper;
import com.pririlia.connect.helpers.ThemeUnlockStore;
import com.pririlia.connect.helpers.ViewUtils;
import com.pririlia.connect.monster.casual.release.R;
import com.pririlia.connect.grid.PurchaseQueryHelper;
import com.pririlia.connect.utils.iap.IAPHelper;
import com.pririlia.connect.utils.iap.IapReceiver;
import com.pririlia.connect.utils.iap.ProductIds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Home screen.
 * Uses view: activity_fwk_home
 */
public class ActivityFwkHome extends AppCompatActivity {

    /**
     * Created in onCreate and exposed through getIapHelper; onDestroy disposes it and sets it to
     * null, so getIapHelper returns null after that.
     */
    private IAPHelper iapHelper;
    /**
     * Never created here; it arrives through setReceiver and is unregistered in onDestroy only if
     * one was set.
     */
    private IapReceiver receiver;

    /**
     * Handler for the back button
     */
    @Override
    public void onBackPressed() {
        // Back never finishes directly: showRatePopUp either shows the rating dialog or calls
        // exitApp.
        showRatePopUp();
    }

    /**
     * Called once while starting the activity. Shows the MAIN screen with all buttons.
     * Set main view for all buttons and UI components.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs on every creation of the home screen, before the language is applied and before
        // super.onCreate.
        ThemeUnlockStore.unlockDefaultThemes(this);

        // Apply language previously selected by the User
        LanguageHelper.initLanguage(this);

        // super.onCreate follows initLanguage so that views inflated later use the saved language.
        super.onCreate(savedInstanceState);

        // Any failure is caught inside logCheckoutProgress, so it cannot stop the rest of
        // onCreate.
        logCheckoutProgress();

        // These three calls write a fixed true on every creation of this screen.
        AdStateStore.setWasWithoutAdsButRewarded(this, true); // SET only

        GameModeUnlocks.setLargeModeUnlocked(this, true); // SET ONLY

        GameModeUnlocks.setSmallModeUnlocked(this, true); // SET ONLY

        AppLovinSdk.initializeSdk(this);

        // Consent settings for the ad SDKs are applied before MobileAds.initialize and
        // initMobileAds run.
        AdsHelper.applyConsentSettings(this);

        // AppLovin consent
        AdsHelper.applyAppLovinConsent(this);

        // Initializes the Mobile Ads SDK
        MobileAds.initialize(this, new HomeAdsInitListener(this));
        AdsHelper.initMobileAds(this);

        // The layout is set only after the SDK calls, so every findViewById below must stay after
        // this line.
        setContentView(R.layout.activity_fwk_home);

        // Set the view for MAIN screen
        Button btnResumeGame = findViewById(R.id.btnResumeGame);
        Button btnPlay = findViewById(R.id.btnPlay);
        Button btnRate = findViewById(R.id.btnRate);
        ImageButton btnShare = findViewById(R.id.btnShare);
        ImageButton btnHighScores = findViewById(R.id.btnHighScores);
        ImageButton btnExit = findViewById(R.id.btnExit);
        ImageButton btnCart = findViewById(R.id.btnCart);
        ImageButton btnHelp = findViewById(R.id.btnHelp);

        // The rate button is visible only in the full version while RatingPrompt still allows
        // asking. Otherwise it is INVISIBLE, which keeps its space and stops it taking taps.
        if (ColorUtil.isFullVersion(ActivityFwkHome.this)
                && RatingPrompt.canWeAskForRating(ActivityFwkHome.this)) {
            btnRate.setVisibility(View.VISIBLE);
        } else {
            btnRate.setVisibility(View.INVISIBLE);
        }

        // In the non-full version the rate and share buttons get disabled-looking backgrounds, but
        // their listeners are still attached below.
        if (!ColorUtil.isFullVersion(ActivityFwkHome.this)) {
            ViewUtils.setViewBackground(this, btnRate, R.drawable.fwk_button_disabled_clickable);
            ViewUtils.setViewBackground(this, btnShare, R.drawable.fwk_icon_share_disabled_clickable);
        }

        // Attach a listener to these 3 buttons.
        btnResumeGame.setOnClickListener(new MainButtonsClickListener());
        btnPlay.setOnClickListener(new MainButtonsClickListener());
        btnRate.setOnClickListener(new MainButtonsClickListener());

        btnShare.setOnClickListener(new MenuClickListener());
        btnHighScores.setOnClickListener(new MenuClickListener());
        btnExit.setOnClickListener(new MenuClickListener());
        btnCart.setOnClickListener(new MenuClickListener());
        btnHelp.setOnClickListener(new MenuClickListener());

        // Other games link
        TextView tvOtherGames = findViewById(R.id.tvOtherGames);
        // The markup joins prefix, store URL, middle, text and suffix strings in that order, so
        // the URL sits inside the tag that prefix and middle open and close.
        String html = getResources().getString(R.string.fwk_other_games_from_pririlia_prefix) +
                ShareHelper.getDeveloperStoreUrl(this) +
                getResources().getString(R.string.fwk_other_games_from_pririlia_middle) +
                getResources().getString(R.string.fwk_other_games_from_pririlia_text) +
                getResources().getString(R.string.fwk_other_games_from_pririlia_suffix);
        tvOtherGames.setText(ColorUtil.fromHtml(html));
        tvOtherGames.setMovementMethod(LinkMovementMethod.getInstance());
        tvOtherGames.setOnClickListener(new OtherGamesClickListener());

        // Initialize the IAP plugin
        iapHelper = new IAPHelper(this, ProductIds.getPublicKey());

        // Registered right after the IAPHelper exists and before the consent request.
        PurchaseQueryHelper.registerPurchaseListener(this);

        // Request the GDPR consent information unless the app is ad-free
        if (!AdStateStore.isAdFree(this)) {
            ConsentManager consentManager = new ConsentManager();
            consentManager.requestConsentInfo(this);
        }
    }


    /**
     * When RatingPrompt says a prompt is due, the popup counter is incremented before
     * hasShownPopupMoreThanOnce is checked, so that check already counts this showing. Only repeat
     * showings include the "never" button with declineListener; otherwise 0 and null are passed in
     * that slot. When no prompt is due, the app exits.
     */
    private void showRatePopUp() {

        if (RatingPrompt.shouldShowRatingPrompt(this)) {

            HomeDialogConfirmListener confirmListener = new HomeDialogConfirmListener(this);
            HomeDialogDeclineListener declineListener = new HomeDialogDeclineListener(this);
            HomeDialogSkipListener skipListener = new HomeDialogSkipListener(this);

            RatingPrompt.incrementPopupCounter(this);
            if (RatingPrompt.hasShownPopupMoreThanOnce(this)) {
                DialogHelper.showDialog(
                        this,
                        R.string.fwk_title_rate_pop_up,
                        R.drawable.game_icon_256,
                        R.string.fwk_label_do_you_want_rate_now,
                        R.string.fwk_button_never,
                        R.string.fwk_button_remind_me_later,
                        R.string.fwk_yes,
                        declineListener,
                        confirmListener,
                        skipListener,
                        false
                );
            } else {
                DialogHelper.showDialog(
                        this,
                        R.string.fwk_title_rate_pop_up,
                        R.drawable.game_icon_256,
                        R.string.fwk_label_do_you_want_rate_now,
                        0,
                        R.string.fwk_button_remind_me_later,
                        R.string.fwk_yes,
                        null,
                        confirmListener,
                        skipListener,
                        false
                );
            }

        } else {
            exitApp();
        }
    }

    /**
     * The icon counter is incremented before finish on both exit paths shown here: back with no
     * prompt due, and the exit button.
     */
    public void exitApp() {
        RatingPrompt.incrementIconCounter(this);
        finish();
    }

    /**
     * Enable or disable the Resume button, depending of the current saved game
     */
    private void updateResumeButton() {
        Button btnResumeGame = findViewById(R.id.btnResumeGame);

        // A saved game is a string under this key. An empty or missing value disables Resume and
        // greys its text; any other value enables it.
        SharedPreferences prefs = PrefsHelper.getPrefs(this);
        String gameBeanString = prefs.getString("com.pririlia.connect.EXTRA_PREFERENCE_GAME_BEAN_TO_SAVE", "");
        if (!gameBeanString.isEmpty()) {
            btnResumeGame.setEnabled(true);
            btnResumeGame.setTextColor(ContextCompat.getColor(this, R.color.fwk_dark_text));
        } else {
            btnResumeGame.setEnabled(false);
            btnResumeGame.setTextColor(ContextCompat.getColor(this, R.color.fwk_disabled_text));
        }
    }

    @Override
    public void onDestroy() {
        // The receiver may never have been set, so unregisterReceiver runs only for a non-null
        // one.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        if (iapHelper != null) {
            iapHelper.dispose();
            iapHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Log.v("ASG.Log", "Morgan ActivityFwkHome onResume()");
        super.onResume();

        ShareHelper.recordSharingDuration(this, "");

        // Runs on every return to this screen, so a game saved or cleared elsewhere updates the
        // Resume button.
        updateResumeButton();
    }

    public IAPHelper getIapHelper() {
        return iapHelper;
    }


    public void setReceiver(IapReceiver receiver) {
        this.receiver = receiver;
    }

    public void logCheckoutProgress() {
        try {
            // getInstallerPackageName can return null, for example when the installer is unknown;
            // that case is sent as the text "null". Any Throwable is logged, recorded to
            // Crashlytics and swallowed.
            String checkoutOption = getPackageManager().getInstallerPackageName(getPackageName());
            if (checkoutOption == null) {
                checkoutOption = "null";
            }
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ActivityFwkHome.this);
            Bundle gaBundle = new Bundle();
            gaBundle.putString("checkout_option", checkoutOption);
            firebaseAnalytics.logEvent("checkout_progress", gaBundle);
            Log.v("ASG.Log.Analytics", "checkout_progress: " + checkoutOption);
        } catch (Throwable t) {
            Log.v("ASG.Log", "Exception during checkInstallerPackageName()");
            FirebaseCrashlytics.getInstance().recordException(t);
            t.printStackTrace();
        }
    }


// Inner classes

    private class MainButtonsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnResumeGame) {
                Intent intent = new Intent(ActivityFwkHome.this, ActivityFwkPlayMode.class);
                // Both buttons open ActivityFwkPlayMode; only Resume adds this extra set to true.
                intent.putExtra("com.pririlia.connect.EXTRA_RESUME_GAME", true);
                startActivity(intent);
            } else if (v.getId() == R.id.btnPlay) {
                Intent intent = new Intent(ActivityFwkHome.this, ActivityFwkPlayMode.class);
                startActivity(intent);
            } else if (v.getId() == R.id.btnRate) {
                // The rating permission is switched off before rateApp is called.
                RatingPrompt.setCanWeAskForRating(ActivityFwkHome.this, false);
                ShareHelper.rateApp(ActivityFwkHome.this);
            }
        }
    }

    /**
     * One listener for five menu buttons, dispatching on the clicked view's id; only Share and
     * Exit act without opening another screen.
     */
    private class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnShare) {
                v.setPressed(false);
                Bitmap image = ViewUtils.captureScreenshot(ActivityFwkHome.this);
                ShareHelper.shareWithScreenshot(ActivityFwkHome.this, image);
            } else if (v.getId() == R.id.btnHighScores) {
                Intent intent = new Intent(ActivityFwkHome.this, ActivityFwkHighScores.class);
                startActivity(intent);
            } else if (v.getId() == R.id.btnExit) {
                exitApp();
            } else if (v.getId() == R.id.btnCart) {
                Intent intent = new Intent(ActivityFwkHome.this, ActivityFwkPurchase.class);
                startActivity(intent);
            } else if (v.getId() == R.id.btnHelp) {
                Intent intent = new Intent(ActivityFwkHome.this, ActivityFwkHelp.class);
                startActivity(intent);
            }
        }
    }

    private class OtherGamesClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only counts an analytics event; the link itself opens through the LinkMovementMethod
            // set in onCreate.
            if (v.getId() == R.id.tvOtherGames) {
                AnalyticsLogger.logEventIncrement(ActivityFwkHome.this, "ASG_OtherAppsLink");
            }
        }
    }
}
