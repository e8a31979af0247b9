/*
 * Starts the app outside a device. main runs the nested Launcher test through JUnit, prints any
 * failure traces and exits with 0 on success or 1 on failure. Launcher resolves the launcher
 * activity from the manifest and builds it through create, start and resume. It then prints the
 * visible text tree of the window and draws the window into a PNG. Native graphics mode makes that
 * drawing produce real pixels.
 */
package com.pririlia.connect;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, with Robolectric as the host: resolves the manifest's MAIN/LAUNCHER activity, starts
 * it, lays it out, prints the text of each visible view (the id of an image button) and saves a
 * picture of the screen as target/start.png. Run by the README's start command.
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is the only pass or fail signal for a command-line caller.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Nested so that main can hand one Robolectric-run class to JUnitCore.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launcher {

        @Test
        public void start() throws Exception {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            // asSubclass throws if the launcher entry names a class that is not an Activity.
            Class<? extends Activity> activityClass =
                    Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            // Passing the MAIN intent gives the activity the same intent a launcher would.
            Activity activity = Robolectric.buildActivity(activityClass, main).setup().get();

            // The decor view is the window's root, so status areas and dialogs attached to the
            // window are included.
            View root = activity.getWindow().getDecorView();
            System.out.println("Started " + activityClass.getSimpleName());
            print(root);

            // The bitmap takes the laid-out root's size. ARGB_8888 keeps transparency in the saved
            // image.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // The path is relative to the working directory. PNG is lossless, so the quality
            // argument of 100 has no effect.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/start.png (" + root.getWidth() + "x" + root.getHeight() + ")");
        }

        /**
         * Depth-first walk in child order, so lines come out in layout order.
         */
        private static void print(View view) {
            // Returning before the recursion hides the whole subtree of a view that is not
            // visible, even its visible children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            String state = view.isEnabled() ? "" : "  (disabled)";
            // Image buttons have no text, so their resource entry name is printed in brackets
            // instead.
            if (view instanceof ImageButton) {
                System.out.println("[" + view.getResources().getResourceEntryName(view.getId()) + "]" + state);
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText() + state);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
