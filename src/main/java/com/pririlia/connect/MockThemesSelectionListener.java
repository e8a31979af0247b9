package com.pririlia.connect;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.pririlia.connect.helpers.PrefsHelper;

/**
 * Stores the spinner position as the mock server state for the all-themes SKU.
 */
class MockThemesSelectionListener implements AdapterView.OnItemSelectedListener {

    /** The IAP mock that uses the listener and that it has to affect. */
    final ActivityIAPMock mock;

    /**
     * Constructor.
     *
     * @param iapMock an instance of an IAP mock that we call back upon.
     */
    MockThemesSelectionListener(final ActivityIAPMock iapMock) {
        mock = iapMock;
    }

    /** @see AdapterView.OnItemSelectedListener#onItemSelected(AdapterView, View, int, long) */
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int pos,
                               final long id) {
        final SharedPreferences prefs = PrefsHelper.getPrefs(mock);
        SharedPreferences.Editor editor = prefs.edit();
        // The position is an index into the label list in ActivityIAPMock, for example 0 for
        // PURCHASED.
        editor.putInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_ALL_THEMES_STATE_ON_SERVER", pos);
        editor.apply();
    }

    /** @see AdapterView.OnItemSelectedListener#onNothingSelected(AdapterView) */
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
        // Another interface callback.
    }
}
