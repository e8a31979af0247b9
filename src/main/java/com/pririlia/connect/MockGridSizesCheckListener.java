/*
 * Checkbox handler for the billing mock that writes each new checked state straight into the
 * all-game-modes unlocked flag through GameModeUnlocks.
 */
package com.pririlia.connect;

import android.widget.CompoundButton;

import com.pririlia.connect.helpers.GameModeUnlocks;

class MockGridSizesCheckListener implements CompoundButton.OnCheckedChangeListener {

  final ActivityIAPMock mock;

  MockGridSizesCheckListener(ActivityIAPMock mock) {
    this.mock = mock;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    GameModeUnlocks.setAllGameModesUnlocked(mock, isChecked);
  }
}
