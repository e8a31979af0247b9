package com.pririlia.connect;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.pririlia.connect.helpers.PrefsHelper;

/**
 * Stores the spinner position as the mock server state for the all-grid-sizes SKU.
 */
class MockGridSizesSelectionListener implements AdapterView.OnItemSelectedListener {

    /** The IAP mock that uses the listener and that it has to affect. */
    final ActivityIAPMock mock;

    /**
     * Constructor.
     *
     * @param iapMock an instance of an IAP mock that we call back upon.
     */
    MockGridSizesSelectionListener(final ActivityIAPMock iapMock) {
        mock = iapMock;
    }

    /** @see AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView,
     * android.view.View, int, long) */
    @Override
    public void onItemSelected(
            final AdapterView<?> parent,
            final View view,
            final int pos,
            final long id) {
        final SharedPreferences prefs = PrefsHelper.getPrefs(mock);
        SharedPreferences.Editor editor = prefs.edit();
        // The key is split across two literals, but it joins to the same key that ActivityIAPMock
        // reads.
        editor.putInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_ALL_GRID" +
                        "_SIZES_STATE_ON_SERVER", pos);
        editor.apply();
    }

    /** @see AdapterView.OnItemSelectedListener#onNothingSelected(AdapterView) */
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
        // Another interface callback.
    }
}
