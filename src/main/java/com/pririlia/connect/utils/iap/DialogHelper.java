/*
 * Shows a simple alert dialog with one OK button, built on a context themed with MyDialogStyle,
 * for in-app purchase errors and messages. showErrorDialog always supplies the error title, while
 * showMessageDialog passes 0 so the dialog has no title. Both go through showDialog, which does
 * nothing when the activity is null or finishing.
 */
package com.pririlia.connect.utils.iap;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.pririlia.connect.monster.casual.release.R;

// Helper class to help display dialogs
public class DialogHelper {

    public static void showErrorDialog(AppCompatActivity activity, int messageResId) {
        showDialog(activity, R.string.fwk_error_title, messageResId);
    }

    public static void showMessageDialog(AppCompatActivity activity, int messageResId) {
        showDialog(activity, 0, messageResId);
    }

    private static void showDialog(AppCompatActivity activity, int titleResId, int messageResId) {
        // An activity that is finishing has a window that is going away, and showing a dialog on
        // it can fail with a window token error.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Log.v("ASG.Log", "IAP Showing DialogBox: " + messageResId);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogStyle));
        // 0 is the no-title marker passed by showMessageDialog.
        if (titleResId != 0) {
            builder.setTitle(titleResId);
        }
        builder.setMessage(messageResId);
        // A null click listener means OK only dismisses the dialog.
        builder.setPositiveButton(R.string.fwk_button_ok, null);
        builder.create().show();
    }
}
