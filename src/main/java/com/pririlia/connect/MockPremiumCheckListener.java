/*
 * Checkbox handler for the billing mock that copies each new checked state into the premium flag
 * through AdStateStore.setPremium.
 */
package com.pririlia.connect;

import android.widget.CompoundButton;

import com.pririlia.connect.helpers.AdStateStore;

class MockPremiumCheckListener implements CompoundButton.OnCheckedChangeListener {

  final ActivityIAPMock mock;

  MockPremiumCheckListener(ActivityIAPMock mock) {
    this.mock = mock;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    AdStateStore.setPremium(mock, isChecked);
  }
}
