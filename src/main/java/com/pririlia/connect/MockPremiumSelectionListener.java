/*
 * Spinner handler for the billing mock that saves the chosen row as the mocked server-side premium
 * purchase state in shared preferences; clearing the selection does nothing.
 */
package com.pririlia.connect;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.pririlia.connect.helpers.PrefsHelper;

class MockPremiumSelectionListener implements AdapterView.OnItemSelectedListener {

  final ActivityIAPMock mock;

  MockPremiumSelectionListener(ActivityIAPMock mock) {
    this.mock = mock;
  }

  @Override
  public void onItemSelected(final AdapterView<?> parent, final View view, final int pos,
                             final long id) {
    final SharedPreferences prefs = PrefsHelper.getPrefs(mock);
    SharedPreferences.Editor editor = prefs.edit();
    // ActivityIAPMock reads this key back as the spinner's start position (default 3) and sets it
    // to 0 after a successful premium purchase.
    editor.putInt("com.pririlia.connect.EXTRA_PREFERENCE_MOCK_PREMIUM_STATE_ON_SERVER", pos);
    editor.apply();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }
}
