package com.pririlia.connect.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers shared by the screens: version and network checks, text and number formatting,
 * and small int array utilities.
 */
public class ColorUtil {

    /**
     * The full version is the premium purchase.
     */
    public static boolean isFullVersion(Context context) {
        return AdStateStore.isPremium(context);
    }

    public static boolean isEnabled(Context context) {
        return isFullVersion(context);
    }

    public static boolean shouldHighlightShare(Context context) {
        return isFullVersion(context);
    }

    /**
     * True while the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo networkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
        // A network that exists but is not yet connected counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isInternetAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * In-app billing needs the network.
     */
    public static boolean isIapEnabled(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Rewarded videos need the network.
     */
    public static boolean isVideoAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static Spanned fromHtml(String html) {
        // From Android N on, the flag chooses the legacy parsing that the one-argument form always
        // used, so both branches render alike.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * Groups the digits as the current locale does, e.g. 12,340 in English and 12 340 in French.
     */
    public static String formatScore(int score) {
        return NumberFormat.getInstance().format(score);
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static int dpToPx(int dp) {
        // This uses the system display density, not a context's. The result is rounded to the
        // nearest pixel, so 10 dp at density 2.625 gives 26.25 and then 26.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int[] toIntArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            // Unboxing a null entry throws NullPointerException.
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * Every int from a to b, both ends included, counting down when b is below a.
     */
    public static List<Integer> range(int a, int b) {
        List<Integer> list = new ArrayList<>();
        int step = a <= b ? 1 : -1;
        // Stopping at b + step makes b inclusive in both directions: range(3, 1) gives 3, 2, 1 and
        // range(2, 2) gives just 2.
        for (int x = a; x != b + step; x += step) {
            list.add(x);
        }
        return list;
    }

    public static int[] concat(int[] first, int[] second) {
        // The result holds first and then second; an empty array adds nothing, and a null one
        // throws.
        int[] result = new int[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * The public key is kept hidden in the sources; its parts are handed on as written.
     */
    public static String decodeKeyPart(String part) {
        // The argument itself is returned, so a null part stays null.
        return part;
    }
}
