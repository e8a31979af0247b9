/*
 * Thin wrappers that send Firebase Analytics events and mirror each one to the verbose log under
 * the ASG.Log.Analytics tag. Every method does nothing when the Context is null.
 */
package com.pririlia.connect.helpers;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {
    public static void logEventIncrement(Context context, String eventToIncrement) {
        if (context != null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            // The event always carries "value" = 1, so each call counts as one occurrence of the
            // named event.
            params.putInt("value", 1);
            firebaseAnalytics.logEvent(eventToIncrement, params);
            Log.v("ASG.Log.Analytics", eventToIncrement + " + 1");
        }
    }

    public static void logSelectContent(Context context, String contentType, String value) {
        if (context != null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            // Uses the select_content event with content_type and item_id, the same shape
            // LanguageHelper.saveLanguage sends for language choices.
            params.putString("content_type", contentType);
            params.putString("item_id", value);
            firebaseAnalytics.logEvent("select_content", params);
            Log.v("ASG.Log.Analytics", "select_content: " + contentType + " = " + value);
        }
    }

    public static void logEventParam(Context context, String eventName, String eventKey, String eventValue) {
        if (context != null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            // Sends one custom key and value pair under the caller's event name.
            params.putString(eventKey, eventValue);
            firebaseAnalytics.logEvent(eventName, params);
            Log.v("ASG.Log.Analytics", eventName + ": " + eventKey + " = " + eventValue);
        }
    }
}
