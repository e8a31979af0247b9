package com.pririlia.connect;

import android.content.DialogInterface;

/**
 * Exits the app when the home dialog is confirmed.
 */
class HomeDialogConfirmListener implements DialogInterface.OnClickListener {
  final ActivityFwkHome home;

  HomeDialogConfirmListener(ActivityFwkHome home) {
    this.home = home;
  }
  @Override
  public void onClick(final DialogInterface arg0, final int arg1) {
    home.exitApp();
  }
}
