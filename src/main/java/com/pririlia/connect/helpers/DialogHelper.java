/*
 * Builds and shows a themed AlertDialog from resource ids, where a zero id for the title, yes or
 * no label leaves that part out. The back button can dismiss it only when isCancelableByBackButton
 * is true.
 */
package com.pririlia.connect.helpers;

import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.pririlia.connect.monster.casual.release.R;

public class DialogHelper {

    public static void showDialog(AppCompatActivity activity, int idMsgTitle, int idDrawableMsgIcon, int idMsg, int idLabelYes, int idLabelNo, int idLabelCancel,
                                  DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener,
                                  DialogInterface.OnClickListener neutralListener, boolean isCancelableByBackButton) {
        // A missing or finishing activity gets no dialog, so nothing is shown over an activity
        // that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Log.v("ASG.Log", "Showing DialogBox " + idMsgTitle + ": Msg= " + idMsg);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogStyle));
        builder.setCancelable(isCancelableByBackButton);

        // The icon is applied only when a title is set, so an icon id given without a title is
        // ignored.
        if (idMsgTitle != 0) {
            builder.setTitle(idMsgTitle);
            if (idDrawableMsgIcon != 0) {
                builder.setIcon(idDrawableMsgIcon);
            }
        }

        // idMsg has no zero check, so it must name a string resource.
        builder.setMessage(idMsg);

        if (idLabelYes != 0) {
            builder.setPositiveButton(idLabelYes, yesListener);
        }
        if (idLabelNo != 0) {
            builder.setNegativeButton(idLabelNo, noListener);
        }
        // The neutral button is added with no zero check, so idLabelCancel must name a string
        // resource even when the other buttons are left out.
        builder.setNeutralButton(idLabelCancel, neutralListener);
        builder.create().show();
    }
}
