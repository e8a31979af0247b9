/*
 * Dialog button handler that calls exitApp on the home activity it was given, whichever button
 * index arrives.
 */
package com.pririlia.connect;

import android.content.DialogInterface;

class HomeDialogConfirmListener implements DialogInterface.OnClickListener {
  final ActivityFwkHome home;

  HomeDialogConfirmListener(ActivityFwkHome home) {
    this.home = home;
  }
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    home.exitApp();
  }
}
