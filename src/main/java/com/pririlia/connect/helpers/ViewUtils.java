/*
 * Small static view utilities. They set a background drawable across API levels, capture the
 * activity window as a bitmap, and pick a bitmap sample size from the screen size and memory
 * state.
 */
package com.pririlia.connect.helpers;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class ViewUtils {

    public static void setViewBackground(Context c, View v, int resource) {
        // setBackground exists from Jelly Bean on; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(ContextCompat.getDrawable(c, resource));
        } else {
            v.setBackgroundDrawable(ContextCompat.getDrawable(c, resource));
        }
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * @param activity {@link AppCompatActivity}
     * @return screenshot as bitmap
     */
    public static Bitmap captureScreenshot(AppCompatActivity activity) {
        View v = activity.getWindow().getDecorView().getRootView();
        // The drawing cache is enabled only around the capture and disabled again once the bitmap
        // has been created from it.
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public static int getBitmapSampleSize(Context c) {
        // Small or normal screens, or low memory, give 4; otherwise 2.
        int screenSize = c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // For example, a NORMAL screen returns 4 whatever the memory state, and a LARGE screen
        // returns 2 unless the system reports low memory. The memory query runs only when the
        // screen-size tests did not already match.
        return screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL
                || screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL
                || getMemoryInfo(c).lowMemory
                ? 4
                : 2;
    }

}
