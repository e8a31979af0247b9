package com.pririlia.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pririlia.connect.helpers.PrefsHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts screens as a player reaches them: from the launcher, then by the intents they start. */
public final class Screens {

    static ActivityFwkHome launch() {
        return launcher().get();
    }

    static ActivityController<ActivityFwkHome> launcher() {
        // Resolves the manifest's MAIN/LAUNCHER entry. Tests fail if it names a screen other than
        // home.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        assertEquals(ActivityFwkHome.class.getName(), name);
        return Robolectric.buildActivity(ActivityFwkHome.class, main).setup();
    }

    /** The intent the screen started last; fails unless it opens the given screen. */
    static Intent next(Activity from, Class<? extends Activity> screen) {
        // The started intent is taken from Robolectric's queue. Calling next() twice for one click
        // fails on null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks a view of the screen and starts the screen it opens. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        return opener(from, viewId, screen).get();
    }

    static <T extends Activity> ActivityController<T> opener(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        return start(from, screen);
    }

    /** Starts the screen that {@code from} started last. */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> screen) {
        // Builds the screen from the exact started intent so its extras arrive. setup() runs it
        // through create, start and resume.
        return Robolectric.buildActivity(screen, next(from, screen)).setup();
    }

    public static void idle() {
        // Runs every task queued on the main looper, including tasks posted from other threads
        // before the call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether an analytics event starting with this text was logged. */
    static boolean logged(String event) {
        // Prefix match, so values following the event name may vary.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith(event));
    }

    static String pref(String key) {
        // The raw map is read so that a stored boolean or string compares as text. A missing key
        // gives null, not a default.
        Object value = PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).getAll().get(key);
        return value == null ? null : value.toString();
    }

    private Screens() {
    }
}
