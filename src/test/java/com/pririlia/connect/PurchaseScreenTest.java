/*
 * Tests the purchase screen, reaching it from the home cart, from the game-over enhance button and
 * from a locked grid size. Shared helpers read Robolectric state instead of the screen's
 * internals. count and events tally log lines, dialogs and showing read the messages of dialogs
 * still on screen, and idle and waitFor drain the main looper so posted callbacks run before each
 * assertion. The IAP_DEBUG system property switches on test billing for job5 and is cleared after
 * every test. buy chains the buy click, the activity started for a result, a result button on
 * ActivityIAPMock and the result fed back.
 */
package com.pririlia.connect;

import static com.pririlia.connect.Screens.idle;
import static com.pririlia.connect.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.reward.RewardItem;
import com.pririlia.connect.helpers.AdStateStore;
import com.pririlia.connect.helpers.GameModeUnlocks;
import com.pririlia.connect.helpers.GameOverCounter;
import com.pririlia.connect.helpers.RewardedVideoEventListener;
import com.pririlia.connect.helpers.ThemeUnlockStore;
import com.pririlia.connect.monster.casual.release.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The purchase screen's jobs, followed from the screens that open it. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseScreenTest {

    /**
     * System property read when billing starts. Set to "true", it makes the screen query test
     * billing, which shows red prices.
     */
    public static final String DEBUG = "com.pririlia.connect.IAP_DEBUG";

    /**
     * A system property outlives the test method, so it is cleared here to keep later tests on the
     * normal billing path.
     */
    @After
    public void clearDebug() {
        System.clearProperty(DEBUG);
    }

    /** Waits for the inventory query's result, posted from its thread to the main looper. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 seconds from now. The looper is idled after each 10 ms sleep, so work
        // posted in the meantime runs before the condition is checked again.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * A fresh home screen each time, so a test can open the purchase screen twice and get two
     * separate instances.
     */
    static ActivityFwkPurchase fromHomeCart() {
        ActivityFwkHome home = Robolectric.buildActivity(ActivityFwkHome.class).setup().get();
        home.findViewById(R.id.btnCart).performClick();
        return start(home, ActivityFwkPurchase.class).get();
    }

    /** The messages of the dialogs showing now. */
    public static List<String> dialogs() {
        // getShownDialogs also keeps dialogs that have been dismissed, so only those still showing
        // are read.
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                messages.add(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            }
        }
        return messages;
    }

    /** How many showing dialogs have this message. */
    public static int showing(String message) {
        // Counts duplicates, so two identical failure dialogs give 2. This lets job5 tell a new
        // dialog apart from one left open.
        int n = 0;
        for (String shown : dialogs()) {
            n += shown.equals(message) ? 1 : 0;
        }
        return n;
    }

    /**
     * Substring match over every log line of the tag, counting lines rather than occurrences.
     */
    public static int count(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    public static int events(String name) {
        // The trailing space stops a name from also matching a longer event name that begins with
        // it.
        return count("FirebaseAnalytics", name + " ");
    }

    static boolean enabled(Activity activity, int id) {
        return activity.findViewById(id).isEnabled();
    }

    /**
     * All three paid buttons must stay disabled whenever billing is unusable.
     */
    static void assertBuyButtonsDisabled(Activity p) {
        assertFalse(enabled(p, R.id.btnBuyAllGridSizes));
        assertFalse(enabled(p, R.id.btnBuyAllThemes));
        assertFalse(enabled(p, R.id.btnPurchasePremium));
    }

    @Test
    public void job1_withoutBillingServiceTheErrorShowsAndBuyButtonsStayDisabled() {
        // No billing service is bound here, so setup fails once the looper runs and the failure
        // event is logged exactly once.
        ActivityFwkPurchase p = fromHomeCart();
        idle();
        assertBuyButtonsDisabled(p);
        assertEquals(1, events("ASG_IAP_Setup_Failure2"));
        assertTrue(dialogs().contains(p.getString(R.string.fwk_please_try_again_later)));
        // A failed setup must not grant any paid unlock.
        assertFalse(GameModeUnlocks.isAllGameModesUnlocked(p) || ThemeUnlockStore.isAllThemesUnlocked(p)
                || AdStateStore.isPremium(p));

        ConnectivityManager cm = p.getSystemService(ConnectivityManager.class);
        // With no active network, the next cart screen shows the internet dialog at once, before
        // any idle.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityFwkPurchase offline = fromHomeCart();
        assertBuyButtonsDisabled(offline);
        assertTrue(dialogs().contains(p.getString(R.string.fwk_internet_not_available)));
    }

    @Test
    public void job2_aVideoFromEnhanceUnlocksTheNextThemeUntilAllAre() {
        // Home, play mode at the medium size, then the game, opened as a player would.
        ActivityFwkHome home = Robolectric.buildActivity(ActivityFwkHome.class).setup().get();
        home.findViewById(R.id.btnPlay).performClick();
        ActivityFwkPlayMode playMode = start(home, ActivityFwkPlayMode.class).get();
        playMode.findViewById(R.id.btnGridSizeMedium).performClick();
        ActivityFwkGame game = start(playMode, ActivityFwkGame.class).get();
        // The game-over counter is raised twelve times before game over is shown, and then the
        // enhance button is clicked.
        for (int i = 0; i < 12; i++) {
            GameOverCounter.incrementGameOverCounter(game);
        }
        game.showGameOver();
        game.findViewById(R.id.btnEnhanceGame).performClick();
        ActivityController<ActivityFwkPurchase> c = start(game, ActivityFwkPurchase.class);
        ActivityFwkPurchase p = c.get();
        // Resuming starts a rewarded-video load. Until the looper runs, the theme spinner shows
        // and the watch button stays disabled.
        c.pause().resume();
        assertEquals(View.VISIBLE, p.findViewById(R.id.cyclicProgressBarForTheme).getVisibility());
        assertFalse(enabled(p, R.id.btnWatchVideoForTheme));
        idle();
        assertEquals(View.INVISIBLE, p.findViewById(R.id.cyclicProgressBarForTheme).getVisibility());
        assertTrue(enabled(p, R.id.btnWatchVideoForTheme));

        // The first video unlocks one theme, which leaves "theme_sport" as the first locked one.
        // It also hides the game's enhance button.
        p.findViewById(R.id.btnWatchVideoForTheme).performClick();
        idle();
        assertEquals("theme_sport", ThemeUnlockStore.getFirstLockedTheme(p));
        assertFalse(GameOverCounter.shouldShowEnhanceButton(game));
        List<String> cycle = new ArrayList<>();
        // Three theme changes in the running game must pass through "theme_abstract", so the game
        // sees the new unlock without restarting.
        for (int i = 0; i < 3; i++) {
            game.findViewById(R.id.btnChangeTheme).performClick();
            cycle.add(game.getGame().getGameBean().getTheme());
        }
        assertTrue(cycle.toString(), cycle.contains("theme_abstract"));

        // Each resume loads a new video. A second one unlocks the last theme, and after that the
        // watch button stays disabled.
        c.pause().resume();
        idle();
        p.findViewById(R.id.btnWatchVideoForTheme).performClick();
        idle();
        assertNull(ThemeUnlockStore.getFirstLockedTheme(p));
        c.pause().resume();
        idle();
        assertFalse(enabled(p, R.id.btnWatchVideoForTheme));
    }

    @Test
    public void job3_aVideoUnlocksTheWishedSizeThenTheFirstLockedAndFailedLoadsAreRetried() {
        // Play mode is built directly so that the small-size click records SMALL as the wished
        // size.
        ActivityFwkPlayMode playMode = Robolectric.buildActivity(ActivityFwkPlayMode.class).setup().get();
        playMode.findViewById(R.id.btnGridSizeSmall).performClick();
        ActivityController<ActivityFwkPurchase> c = start(playMode, ActivityFwkPurchase.class);
        ActivityFwkPurchase p = c.get();
        idle();
        // The first video unlocks the wished size, small, and not large.
        p.findViewById(R.id.btnWatchVideoForGridSize).performClick();
        idle();
        assertTrue(GameModeUnlocks.isSmallModeUnlocked(p));
        assertFalse(GameModeUnlocks.isLargeModeUnlocked(p));
        c.pause().resume();
        idle();
        // With no wished size left, the next video unlocks the first locked size, large.
        p.findViewById(R.id.btnWatchVideoForGridSize).performClick();
        idle();
        assertTrue(GameModeUnlocks.isLargeModeUnlocked(p));

        // The stand-in's loads always succeed; failures are reported as the SDK would report them.
        c.pause().resume();
        // Counted from the current total, so requests made earlier in this test do not skew the
        // check.
        String requested = "Rewarded video Ad requested";
        int requests = count("ASG.Log", requested);
        // A listener for this screen takes the failures directly, the way the ad SDK would deliver
        // them.
        RewardedVideoEventListener sdk = new RewardedVideoEventListener(p);
        for (int i = 1; i <= 4; i++) {
            // The same code is reported four times. The argument is passed through as it stands.
            sdk.onRewardedVideoAdFailedToLoad(3);
            assertEquals(requests + Math.min(i, 3), count("ASG.Log", requested));
            // The first three failures each trigger one new request, giving requests+1, +2, +3.
            // The fourth adds no request and logs the FailedToLoad event once, so the retry limit
            // is three.
            assertEquals(i == 4 ? 1 : 0, events("ASG_RewVideo_FailedToLoad"));
        }
    }

    @Test
    public void job4_theConsentFormShowsAndThePersonalizedChoiceIsLoggedAndUsed() {
        ActivityFwkPurchase p = fromHomeCart();
        idle();
        String npa = "GDPR: Set the NPA extra";
        String requested = "Rewarded video Ad requested";
        // Consent starts unknown. The first ad request carries the non-personalized extra and the
        // consent form is shown.
        assertEquals(ConsentStatus.UNKNOWN, ConsentInformation.getInstance(p).a());
        assertEquals(1, count("ASG.Log", npa));
        assertEquals(1, count("ASG.Log", requested));
        android.app.AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());

        // Accepting personalized ads logs one consent event and makes a second request. The NPA
        // line is still counted once, so the new request goes out without that extra.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(p).a());
        assertEquals(1, events("GDPR_Consent_PA"));
        assertEquals(2, count("ASG.Log", requested));
        assertEquals(1, count("ASG.Log", npa));
        // Opening the cart again shows no new form: the latest dialog is still the one already
        // answered.
        fromHomeCart();
        idle();
        assertEquals(form, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Buys with the given button and answers the mock store with the given result button. */
    static void buy(ActivityFwkPurchase p, int buyId, int resultId) {
        p.findViewById(buyId).performClick();
        // The buy click must start ActivityIAPMock for a result. Its intent is passed on, so the
        // mock screen sees what the purchase screen sent.
        IntentForResult started = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(ActivityIAPMock.class.getName(), started.intent.getComponent().getClassName());
        ActivityIAPMock mock = IapMockScreenTest.again(started.intent);
        mock.findViewById(resultId).performClick();
        // The mock's result code and intent are handed back as the purchase screen's activity
        // result, and idling lets it react.
        shadowOf(p).receiveResult(started.intent, shadowOf(mock).getResultCode(), shadowOf(mock).getResultIntent());
        idle();
    }

    @Test
    public void job5_testBillingShowsRedPricesAndNoPurchaseVerifies() throws Exception {
        // Set before the screen starts, because the billing path is chosen when it opens.
        System.setProperty(DEBUG, "true");
        ActivityFwkPurchase p = fromHomeCart();
        // Waits for the inventory query, which enables the buy buttons once it succeeds.
        waitFor(() -> enabled(p, R.id.btnBuyAllThemes));
        TextView price = p.findViewById(R.id.txtPriceAllGridSizes);
        assertEquals("$1.01", price.getText().toString());
        // Every price is shown in red while test billing is on.
        for (int id : new int[] {R.id.txtPriceAllGridSizes, R.id.txtPriceAllThemes, R.id.txtPricePremium}) {
            assertEquals(Color.RED, ((TextView) p.findViewById(id)).getCurrentTextColor());
        }
        String failed = p.getString(R.string.fwk_purchase_failed_please_try_again_later);
        // Even an OK result from the store ends in the failure dialog and leaves the themes
        // locked.
        buy(p, R.id.btnBuyAllThemes, R.id.btnRESULT_OK);
        assertEquals(1, showing(failed));
        assertFalse(ThemeUnlockStore.isAllThemesUnlocked(p));
        // A canceled purchase adds no dialog, so the count stays at the one left from the OK
        // attempt.
        buy(p, R.id.btnBuyAllThemes, R.id.btnRESULT_CANCELED);
        assertEquals(1, showing(failed));
        // An already-owned result adds a second failure dialog.
        buy(p, R.id.btnBuyAllThemes, R.id.btnRESULT_ALREADY_OWNED);
        assertEquals(2, showing(failed));

        ActivityFwkPurchase next = fromHomeCart();
        // A second screen's inventory query fails and logs QueryInv_Failure3 once. Its buttons
        // stay disabled, one try-again dialog shows, and the themes are still locked.
        waitFor(() -> events("ASG_IAP_QueryInv_Failure3") == 1);
        assertBuyButtonsDisabled(next);
        assertEquals(1, showing(p.getString(R.string.fwk_please_try_again_later)));
        assertFalse(ThemeUnlockStore.isAllThemesUnlocked(p));
    }

    @Test
    public void job7_recreatingKeepsTheVideoEventAndTheWishedSize() {
        // Starting from play mode with a small-size click records SMALL as the wished size, which
        // must survive recreation.
        ActivityFwkPlayMode playMode = Robolectric.buildActivity(ActivityFwkPlayMode.class).setup().get();
        playMode.findViewById(R.id.btnGridSizeSmall).performClick();
        ActivityController<ActivityFwkPurchase> c = start(playMode, ActivityFwkPurchase.class);
        idle();
        c.get().findViewById(R.id.btnWatchVideoForTheme).performClick();
        idle();
        // The screen is recreated after the video was started, so the reward below arrives at the
        // new instance.
        c.recreate();
        idle();
        // The SDK's rewarded video reports to the screen that holds it now.
        new RewardedVideoEventListener(c.get()).onRewarded(new RewardItem());
        // The reward reaches the recreated screen, which still treats it as a theme video and
        // unlocks one theme.
        assertEquals("theme_monster", ThemeUnlockStore.getFirstLockedTheme(c.get()));
        // The wished size survived recreation: the grid-size video unlocks small, not large.
        c.get().findViewById(R.id.btnWatchVideoForGridSize).performClick();
        idle();
        assertTrue(GameModeUnlocks.isSmallModeUnlocked(c.get()));
        assertFalse(GameModeUnlocks.isLargeModeUnlocked(c.get()));
    }
}
