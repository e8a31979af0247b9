/*
 * Handles the HTTP reply of a report call and records success as a "reported" flag in the given
 * SharedPreferences.
 */
package com.vungle.warren;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReportedCallback implements Callback<JsonObject> {
    final Vungle vungle;
    final SharedPreferences preferences;

    ReportedCallback(Vungle vungle, SharedPreferences preferences) {
        this.vungle = vungle;
        this.preferences = preferences;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Do nothing
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Only a successful response sets the flag; error responses and network failures in
        // onFailure leave the preferences unchanged. apply() writes the change asynchronously.
        if (response.isSuccessful()) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("reported", true);
            editor.apply();
            Log.d(Vungle.TAG, "Saving reported state to shared preferences");
        }
    }
}
