/*
 * Robolectric tests that open the help screen from home and check its language list, version
 * label, tutorial button, store and privacy links, credits screen and privacy-consent reset.
 * Picking French saves the language preference and finishes the screen. The test then rebuilds the
 * screen from the intent it started and checks the French labels. Consent is first given through
 * the consent form's dialog so that the reset link has a state to clear, and the reset ends on
 * home.
 */
package com.pririlia.connect;

import static com.pririlia.connect.Screens.next;
import static com.pririlia.connect.Screens.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.pririlia.connect.monster.casual.release.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {

    @Test
    public void languageTutorialLinksCreditsConsentAndVersion() {
        // Home is launched first because help is only reached through its Help button.
        ActivityFwkHome home = Screens.launch();
        ActivityFwkHelp help = Screens.open(home, R.id.btnHelp, ActivityFwkHelp.class);
        Screens.idle();
        assertFalse(help.isFinishing());
        Spinner languages = help.findViewById(R.id.spinner_language);
        // Exactly two languages are listed, with English first and selected by default.
        assertEquals(2, languages.getCount());
        assertEquals("English : English", languages.getItemAtPosition(0).toString());
        assertEquals("French : Français", languages.getItemAtPosition(1).toString());
        assertEquals(0, languages.getSelectedItemPosition());
        assertEquals("v1.3.50", text(help, R.id.tvVersionName));

        // Position 1 is French: the screen stores "fr" and finishes itself instead of switching
        // labels in place.
        languages.setSelection(1);
        Screens.idle();
        assertEquals("fr", pref("com.pririlia.connect.EXTRA_PREFERENCE_SELECTED_LANGUAGE"));
        assertTrue(help.isFinishing());
        // next hands back the intent the finishing help screen started; setup runs that new screen
        // through create, start and resume so it reads the saved language.
        help = Robolectric.buildActivity(ActivityFwkHelp.class, next(help, ActivityFwkHelp.class)).setup().get();
        Screens.idle();
        assertFalse(help.isFinishing());
        // The rebuilt spinner starts on French, so the selection comes from the stored preference
        // and not from the spinner's default.
        assertEquals(1, ((Spinner) help.findViewById(R.id.spinner_language)).getSelectedItemPosition());
        assertEquals("Tutoriel", text(help, R.id.btnTutorial));
        assertEquals("Crédits", text(help, R.id.tvCredits));
        assertEquals("Réinitialiser mon consentement", text(help, R.id.tvResetPrivacyConsent));

        help.findViewById(R.id.btnTutorial).performClick();
        // The tutorial opens in an outside viewer as an ACTION_VIEW intent, not as an app screen.
        Intent tutorial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tutorial.getAction());
        assertEquals("https://pririlia.example.com/connect/tutorial", tutorial.getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=SampleDeveloper", link(help, R.id.tvByPririLia));
        assertEquals("https://pririlia.example.com/privacy-policy", link(help, R.id.tvAboutPrivacyPolicy));

        help.findViewById(R.id.tvCredits).performClick();
        // The credits click must start ActivityFwkCredits; its content is checked in
        // creditsShowAndGoHome.
        next(help, ActivityFwkCredits.class);

        // A consent given earlier is reset from here, which leads home.
        new ConsentForm.Builder(home, null).withListener(new ConsentFormListener() { }).a().b();
        // The consent dialog's positive button is the choice that the next assertion expects to be
        // stored as PERSONALIZED.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(help).a());
        TextView reset = help.findViewById(R.id.tvResetPrivacyConsent);
        // The reset link must be visible once a consent status is stored.
        assertEquals(View.VISIBLE, reset.getVisibility());
        reset.performClick();
        // The click puts the stored status back to UNKNOWN and then starts home.
        assertEquals(ConsentStatus.UNKNOWN, ConsentInformation.getInstance(help).a());
        next(help, ActivityFwkHome.class);
    }

    @Test
    public void creditsShowAndGoHome() {
        ActivityFwkHelp help = Screens.open(Screens.launch(), R.id.btnHelp, ActivityFwkHelp.class);
        ActivityFwkCredits credits = Screens.open(help, R.id.tvCredits, ActivityFwkCredits.class);
        // The credits text is two lines separated by one blank line.
        assertEquals("Connect Monster\n\nPririlia", text(credits, R.id.tvCreditsText));
        credits.findViewById(R.id.btnHome).performClick();
        // Masking with FLAG_ACTIVITY_CLEAR_TOP checks only that flag, so other flags on the home
        // intent do not affect the result.
        assertTrue((next(credits, ActivityFwkHome.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Reads any TextView on a screen as a plain String, so the assertions compare text and not
     * spans.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Asserts the view uses LinkMovementMethod, without which its links would not react to taps,
     * and returns the URL of the first URLSpan in the whole text. A view with no span fails with
     * an index error.
     */
    private static String link(ActivityFwkHelp help, int id) {
        TextView view = help.findViewById(id);
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        return ((Spanned) view.getText()).getSpans(0, view.length(), URLSpan.class)[0].getURL();
    }
}
