/*
 * Checkbox handler for the billing mock that writes each new checked state into the all-themes
 * unlocked flag through ThemeUnlockStore.
 */
package com.pririlia.connect;

import android.widget.CompoundButton;

import com.pririlia.connect.helpers.ThemeUnlockStore;

class MockThemesCheckListener implements CompoundButton.OnCheckedChangeListener {

  final ActivityIAPMock mock;

  MockThemesCheckListener(ActivityIAPMock mock) {
    this.mock = mock;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    ThemeUnlockStore.setAllThemesUnlocked(mock, isChecked);
  }
}
