/*
 * Dialog button handler that turns off future rating requests and then calls ShareHelper.rateApp
 * for the home activity; unlike the decline handler, it does not exit the app.
 */
package com.pririlia.connect;

import android.content.DialogInterface;

import com.pririlia.connect.helpers.RatingPrompt;
import com.pririlia.connect.helpers.ShareHelper;

class HomeDialogSkipListener implements DialogInterface.OnClickListener {
  final ActivityFwkHome home;

  HomeDialogSkipListener(ActivityFwkHome home) {
    this.home = home;
  }
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    RatingPrompt.setCanWeAskForRating(home, false);
    ShareHelper.rateApp(home);
  }
}
