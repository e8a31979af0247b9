/*
 * Builds share and store intents for the app and logs related analytics. shareWithScreenshot saves
 * the given bitmap as a JPEG and turns it into a content URI or a file URI, depending on the OS
 * level. It then sends a chooser carrying the paid-app store link as text, and stores a start
 * timestamp. recordSharingDuration later reads that timestamp, groups the elapsed time into coarse
 * second buckets, logs the bucket and clears the timestamp to 0. The store URL helpers return a
 * Play Store link by default and an Amazon link when the installer package name starts with
 * "com.amazon". If saving the screenshot fails, the share goes ahead with text only.
 */
package com.pririlia.connect.helpers;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.pririlia.connect.monster.casual.release.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareHelper {

    /**
     * Key for the millisecond timestamp written just before the share chooser starts. A value of 0
     * means cleared, and recordSharingDuration reads an unset key as 1.
     */
    private static final String EXTRA_PREFERENCE_START_SHARING_TIME =
            "com.pririlia.connect.EXTRA_PREFERENCE_START_SHARING_TIME";

    public static void shareWithScreenshot(
            AppCompatActivity activity,
            Bitmap screenshot
    ) {
        // uriScreenShot stays null on any failure, which leads to the text-only branch below.
        Uri uriScreenShot = null;
        File fileScreenShot = null;
        String mimeType = "text/plain";

        try {
            fileScreenShot = saveScreenshot(activity, screenshot);
            if (fileScreenShot != null) {
                uriScreenShot = null;

                Log.v("ASG.Log", "fileScreenShot.getCanonicalPath() = " + fileScreenShot.getCanonicalPath());
                // From API 22 on, the file sits in the cache directory and is shared through a
                // FileProvider content URI. The authority is the package name plus ".fileprovider"
                // and must match a provider declared in the manifest. Older versions share a file
                // URI pointing to external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    uriScreenShot = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", fileScreenShot);
                    Log.v("ASG.Log", "uriScreenShot path with FileProvider = " + uriScreenShot.getPath());
                } else {
                    uriScreenShot = Uri.fromFile(fileScreenShot);
                    Log.v("ASG.Log", "uriScreenShot path with API < 22 = " + uriScreenShot.getPath());
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // Only when there is an image does the type change to JPEG and read permission get granted
        // on the URI.
        if (uriScreenShot != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriScreenShot);
            mimeType = "image/jpeg";
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
        }

        shareIntent.setType(mimeType);
        shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                activity.getString(R.string.fwk_look_at_this_nice_app)
        );
        // The text is always the link from getPaidStoreUrl, not the listing for the running
        // package.
        shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                getPaidStoreUrl(activity)
        );

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Share from");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, activity.getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        Log.v("ASG.Log.Analytics", "select_content: Share from " + activity.getClass().getSimpleName());

        // deleteOnExit removes the file only when the JVM exits, so the receiving app can still
        // read it while the chooser is open. The fixed file name means the next share overwrites
        // it.
        if (fileScreenShot != null) {
            fileScreenShot.deleteOnExit();
        }

        // Stored just before the chooser launches, so recordSharingDuration measures from that
        // moment.
        saveSharingStartTime(activity);

        activity.startActivity(Intent.createChooser(shareIntent, null));
    }

    /**
     * Returns the written file. Returns null when external storage is not mounted on older
     * versions, or when writing throws an IOException.
     */
    private static File saveScreenshot(AppCompatActivity activity, Bitmap bitmap) {
        File fileToReturn = null;
        try {
            File fileScreenShot = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                File dirScreenShot = new File(activity.getCacheDir(), "images");
                // The result of mkdirs is ignored. If the directory is missing, opening the stream
                // throws and the method returns null.
                dirScreenShot.mkdirs();
                fileScreenShot = new File(dirScreenShot, "com.pririlia.connect.screenshot.jpg");
            } else {
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
                    fileScreenShot = new File(activity.getExternalFilesDir(null), "com.pririlia.connect.screenshot.jpg");
                }
            }

            if (fileScreenShot != null) {
                // If compress or flush throws, the stream is still closed; the result is null.
                try (FileOutputStream outFile = new FileOutputStream(fileScreenShot)) {
                    // Quality 90 on the 0 to 100 JPEG scale.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outFile);
                    outFile.flush();
                }
                fileToReturn = fileScreenShot;

                Log.v("ASG.Log", "Just created fileScreenShot.getPath() = " + fileScreenShot.getPath());
            }
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return fileToReturn;
    }

    /**
     * Links to the running package's own listing; rateApp uses it.
     */
    private static String getStoreUrl(
            AppCompatActivity activity
    ) {
        String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object

        String url = "https://play.google.com/store/apps/details?id=" + appPackageName;

        Application application = activity.getApplication();

        String installerPackage = application.getPackageManager().getInstallerPackageName(application.getPackageName());
        // A null installer name keeps the Play URL.
        boolean installedFromAmazon = (installerPackage != null && installerPackage.startsWith("com.amazon"));
        if (installedFromAmazon) {
            url = "http://www.amazon.com/gp/mas/dl/android?p=" + appPackageName;
        }

        return url;
    }

    private static String getPaidStoreUrl(
            AppCompatActivity activity
    ) {
        String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object

        // The Play link names a fixed paid package, while the Amazon link below uses the running
        // package name.
        String url = "https://play.google.com/store/apps/details?id=com.pririlia.connect.monster.paid.release";

        Application application = activity.getApplication();

        String installerPackage = application.getPackageManager().getInstallerPackageName(application.getPackageName());
        boolean installedFromAmazon = (installerPackage != null && installerPackage.startsWith("com.amazon"));
        if (installedFromAmazon) {
            url = "http://www.amazon.com/gp/mas/dl/android?p=" + appPackageName;
        }

        return url;
    }

    private static void saveSharingStartTime(AppCompatActivity activity) {
        SharedPreferences.Editor preferences = PrefsHelper.getPrefs(activity).edit();
        preferences.putLong(EXTRA_PREFERENCE_START_SHARING_TIME, System.currentTimeMillis());
        preferences.apply();
    }

    public static void rateApp(
        AppCompatActivity activity
    ) {
        AnalyticsLogger.logEventIncrement(activity, "Rate_Me");
        activity.startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getStoreUrl(activity))
                )
        );
    }

    public static String getDeveloperStoreUrl(
        AppCompatActivity activity
    ) {
        // The Amazon variant adds showAll=1 to the running package's link.
        String url = "https://play.google.com/store/apps/developer?id=SampleDeveloper";

        Application application = activity.getApplication();

        String installerPackage = application.getPackageManager().getInstallerPackageName(application.getPackageName());
        boolean installedFromAmazon = (installerPackage != null && installerPackage.startsWith("com.amazon"));
        if (installedFromAmazon) {
            url = "http://www.amazon.com/gp/mas/dl/android?p=" + activity.getPackageName() + "&showAll=1";
        }

        return url;
    }

    public static void showTutorial(Context context) {
        AnalyticsLogger.logEventIncrement(context, "Tutorial");
        context.startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                                context
                                        .getResources()
                                        .getString(
                                                R.string.fwk_url_tutorial
                                        )
                        )
                )
        );
    }

    public static void recordSharingDuration(
            AppCompatActivity activity,
            String category
    ) {
        SharedPreferences preferences = PrefsHelper.getPrefs(activity);
        // The default of 1 marks an unset key and 0 marks a cleared one. Both skip logging, so
        // only a real stored timestamp is measured.
        long startSharingTimeInMillis = preferences.getLong(EXTRA_PREFERENCE_START_SHARING_TIME, 1);
        if (startSharingTimeInMillis != 0 && startSharingTimeInMillis != 1) {
            int stopSharingTimeInSec = (int) ((System.currentTimeMillis() - startSharingTimeInMillis) / 1000);
            int veryCoarseStopSharingTimeInSec = 0;

            // Buckets by strict lower bounds. 130 s gives 128, 64 s gives 48 because it is not
            // above 64, 3 s gives 2, and 0 to 2 s gives 0.
            if (stopSharingTimeInSec > 128) {
                veryCoarseStopSharingTimeInSec = 128;
            } else if (stopSharingTimeInSec > 64) {
                veryCoarseStopSharingTimeInSec = 64;
            } else if (stopSharingTimeInSec > 48) {
                veryCoarseStopSharingTimeInSec = 48;
            } else if (stopSharingTimeInSec > 40) {
                veryCoarseStopSharingTimeInSec = 40;
            } else if (stopSharingTimeInSec > 32) {
                veryCoarseStopSharingTimeInSec = 32;
            } else if (stopSharingTimeInSec > 24) {
                veryCoarseStopSharingTimeInSec = 24;
            } else if (stopSharingTimeInSec > 16) {
                veryCoarseStopSharingTimeInSec = 16;
            } else if (stopSharingTimeInSec > 8) {
                veryCoarseStopSharingTimeInSec = 8;
            } else if (stopSharingTimeInSec > 4) {
                veryCoarseStopSharingTimeInSec = 4;
            } else if (stopSharingTimeInSec > 2) {
                veryCoarseStopSharingTimeInSec = 2;
            }

            // The same bucket is logged twice. First as select-content with the category added to
            // the content type. Then as a custom event parameter joining category and bucket; for
            // example, category "Main" with the 16 bucket gives "ASG_Sharing_TimeMain_16".
            AnalyticsLogger.logSelectContent(
                activity,
                "ASG_Sharing_Time" + category,
                String.valueOf(veryCoarseStopSharingTimeInSec)
            );
            AnalyticsLogger.logEventParam(
                    activity,
                    "ASG_Sharing_Time",
                    "ASG_Sharing_Time_sec",
                    "ASG_Sharing_Time" + category + "_" + veryCoarseStopSharingTimeInSec
            );
        }

        // Cleared on every call, so a second call without a new share logs nothing.
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putLong(EXTRA_PREFERENCE_START_SHARING_TIME, 0);
        preferencesEditor.apply();
    }
}
