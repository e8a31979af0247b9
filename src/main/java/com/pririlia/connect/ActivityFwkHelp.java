/*
 * Runs the help screen. It has a language spinner filled from the bundled supported_languages.xml
 * asset, links to other games, credits and the privacy policy, a GDPR consent reset link, and
 * tutorial, share and home buttons. onCreate builds every view and attaches inner-class listeners
 * that share the activity's languages list and initialSelectionPending flag. Choosing a new
 * language applies and saves it, logs an analytics event and relaunches this screen. Back, home
 * and the consent reset all end in returnToHome.
 */
package com.pririlia.connect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.helpers.AdStateStore;
import com.pririlia.connect.helpers.AnalyticsLogger;
import com.pririlia.connect.helpers.ColorUtil;
import com.pririlia.connect.helpers.ConsentManager;
import com.pririlia.connect.helpers.LanguageHelper;
import com.pririlia.connect.helpers.PrefsHelper;
import com.pririlia.connect.helpers.ShareHelper;
import com.pririlia.connect.helpers.ViewUtils;
import com.pririlia.connect.board.CellLabel;
import com.pririlia.connect.monster.casual.release.R;
import com.google.ads.consent.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.List;

/**
 * Help menu
 * Uses view: activity_fwk_help
 */
public class ActivityFwkHelp extends AppCompatActivity {

    /**
     * True until the Spinner's first selection callback, which reports the selection made in
     * onCreate rather than a user choice. The listener clears it after that first call, so only
     * later picks log analytics and relaunch the screen.
     */
    private boolean initialSelectionPending = true;
    /**
     * The spinner adapter and LanguageSelectedListener both use this same list, so a spinner
     * position is also an index here.
     */
    private List<CellLabel> languages;

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if home is already in the task, the activities above it, this
     * one included, are finished instead of a second home being stacked.
     */
    private void returnToHome() {
        Intent intent = new Intent(ActivityFwkHelp.this, ActivityFwkHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Back goes to home through returnToHome instead of the default back handling, the same as the
     * home button.
     */
    @Override
    public void onBackPressed() {
        returnToHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fwk_help);

        Spinner spinnerLanguage = findViewById(R.id.spinner_language);
        // An IOException while opening or parsing the asset is recorded to Crashlytics and
        // printed, and onCreate continues.
        try {
            languages = com.pririlia.connect.language.LanguageXmlParser.parseLanguages(getAssets().open("supported_languages.xml"));
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        ArrayAdapter<CellLabel> dataAdapter = new ArrayAdapter<>(this,
                R.layout.fwk_spinner_closed, R.id.textSpinner, languages);
        dataAdapter.setDropDownViewResource(R.layout.fwk_spinner_one_opened_row);
        spinnerLanguage.setAdapter(dataAdapter);
        // The stored language code defaults to "en" when nothing has been saved yet.
        String prefLocale = PrefsHelper.getPrefs(this).getString(
                "com.pririlia.connect.EXTRA_PREFERENCE_SELECTED_LANGUAGE", "en");

        Log.v("ASG.Log", "Locale from preferences = " + prefLocale);

        // Reset just before the programmatic selection so that the listener treats its first
        // callback as initialization.
        initialSelectionPending = true;
        // The match ignores case, so a stored "EN" selects an entry coded "en". If several entries
        // match, the last one wins; if none match, the spinner keeps its first position.
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getIsoCode().equalsIgnoreCase(prefLocale)) {
                spinnerLanguage.setSelection(i);
            }
        }
        // The listener is attached after setSelection, so the preference-driven selection arrives
        // as its first callback.
        spinnerLanguage.setOnItemSelectedListener(new ActivityFwkHelp.LanguageSelectedListener());

        Button btnTutorial = findViewById(R.id.btnTutorial);

        TextView tvConnect = findViewById(R.id.tvConnect);
        tvConnect.setText(this.getResources().getString(R.string.app_name));

        TextView tvVersionName = findViewById(R.id.tvVersionName);
        tvVersionName.setText("v1.3.50");

        TextView tvByPririLia = findViewById(R.id.tvByPririLia);
        String html = this.getResources().getString(R.string.fwk_other_games_from_pririlia_prefix) +
                ShareHelper.getDeveloperStoreUrl(this) +
                this.getResources().getString(R.string.fwk_other_games_from_pririlia_middle) +
                this.getResources().getString(R.string.fwk_other_games_from_pririlia_text) +
                this.getResources().getString(R.string.fwk_other_games_from_pririlia_suffix);
        tvByPririLia.setText(ColorUtil.fromHtml(html));
        // LinkMovementMethod makes the embedded store link open on tap; the click listener added
        // next only logs an analytics counter.
        tvByPririLia.setMovementMethod(LinkMovementMethod.getInstance());
        tvByPririLia.setOnClickListener(new OtherLinksClickListener());

        TextView tvCredits = findViewById(R.id.tvCredits);
        // Credits are only underlined with HTML and contain no link; the credits screen is opened
        // by OtherLinksClickListener.
        String creditsHtml = "<u>" + this.getResources().getString(R.string.fwk_credits) + "</u>";
        tvCredits.setText(ColorUtil.fromHtml(creditsHtml));
        tvCredits.setOnClickListener(new OtherLinksClickListener());

        // Link to the privacy policy (for GDPR compliance)
        TextView tvAboutPrivacyPolicy = findViewById(R.id.tvAboutPrivacyPolicy);
        String privacyPolicyHtml = this.getResources().getString(R.string.fwk_about_privacy_policy);
        tvAboutPrivacyPolicy.setText(ColorUtil.fromHtml(privacyPolicyHtml));
        tvAboutPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        // GDPR: reset consent link, only when the request location is in the EEA or unknown
        TextView tvResetPrivacyConsent = findViewById(R.id.tvResetPrivacyConsent);
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        Log.v("ASG.Log", "GDPR isRequestLocationInEeaOrUnknown() = " + consentInformation.isRequestLocationInEeaOrUnknown());
        // When the location is known to be outside the EEA, the reset link gets no listener and is
        // made INVISIBLE, which keeps its layout space.
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            tvResetPrivacyConsent.setOnClickListener(new OtherLinksClickListener());
        } else {
            tvResetPrivacyConsent.setVisibility(View.INVISIBLE);
        }

        // This runs after the EEA check, so a user who was without ads has both GDPR links hidden
        // wherever they are.
        if (AdStateStore.wasWithoutAds(this)) {
            Log.v("ASG.Log", "GDPR: NOT display the GDPR links because was Premium, without rewarded videos");
            tvAboutPrivacyPolicy.setVisibility(View.INVISIBLE);
            tvResetPrivacyConsent.setVisibility(View.INVISIBLE);
        }

        ImageButton btnShare = findViewById(R.id.btnShare);
        ImageButton btnHome = findViewById(R.id.btnHome);

        // Outside the full version only the share icon's background changes; its listener is still
        // attached below, so a tap still shares.
        if (!ColorUtil.isFullVersion(this)) {
            ViewUtils.setViewBackground(this, btnShare, R.drawable.fwk_icon_share_disabled_clickable);
        }

        btnTutorial.setOnClickListener(new ActivityFwkHelp.TutorialClickListener());
        btnShare.setOnClickListener(new ActivityFwkHelp.ShareOrHomeClickListener());
        btnHome.setOnClickListener(new ActivityFwkHelp.ShareOrHomeClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        ShareHelper.recordSharingDuration(this, "");
    }

    private class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int pos, long id) {
            // The position is read from the parent instead of pos; both refer to the same entry in
            // languages.
            CellLabel cellLabel = languages.get(parent.getSelectedItemPosition());
            String code = cellLabel.getIsoCode();
            Log.v("ASG.Log", "Code language = " + cellLabel.toString()
                    + ". Position in spinner = " + parent.getSelectedItemPosition());
            // The language is applied and saved on every callback, including the initial one; only
            // later callbacks also log and relaunch.
            LanguageHelper.setAppLanguage(ActivityFwkHelp.this, code);
            LanguageHelper.saveLanguage(ActivityFwkHelp.this, code);

            // Only after initial selection triggered by the Spinner
            if (! initialSelectionPending) {
                // GA for Language
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ActivityFwkHelp.this);
                Bundle gaBundle = new Bundle();
                gaBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "New language");
                gaBundle.putString(FirebaseAnalytics.Param.ITEM_ID, code);
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, gaBundle);
                Log.v("ASG.Log.Analytics", FirebaseAnalytics.Event.SELECT_CONTENT + ": New language set to " + code);

                // finish followed by starting getIntent() relaunches this screen with its original
                // intent. The new instance starts with initialSelectionPending true, so its own
                // initial callback does not relaunch it again.
                finish();
                startActivity(getIntent());
            }
            initialSelectionPending = false;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            Log.v("ASG.Log", "Nothing selected into the Spinner.");
        }
    }

    private class ShareOrHomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnShare) {
                // The pressed state is cleared before the screenshot, so the capture shows the
                // button unpressed.
                v.setPressed(false);
                Bitmap image = ViewUtils.captureScreenshot(ActivityFwkHelp.this);
                ShareHelper.shareWithScreenshot(ActivityFwkHelp.this, image);
            } else if (v.getId() == R.id.btnHome) {
                returnToHome();
            }
        }
    }

    private class TutorialClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnTutorial) {
                ShareHelper.showTutorial(ActivityFwkHelp.this);
            }
        }
    }

    /**
     * Dispatches on the view id. The other-games view only counts an analytics event, credits
     * opens its screen with FLAG_ACTIVITY_CLEAR_TOP, and consent reset resets first and then goes
     * home.
     */
    private class OtherLinksClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvByPririLia) {
                AnalyticsLogger.logEventIncrement(ActivityFwkHelp.this, "ASG_OtherAppsLinkFHe");
            } else if (v.getId() == R.id.tvCredits) {
                Intent intent = new Intent(ActivityFwkHelp.this, ActivityFwkCredits.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (v.getId() == R.id.tvResetPrivacyConsent) {
                ConsentManager.resetConsent(ActivityFwkHelp.this);
                returnToHome();
            }
        }
    }

}
