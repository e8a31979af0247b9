/*
 * Dialog button handler that first turns off future rating requests through RatingPrompt and then
 * exits the app through the home activity.
 */
package com.pririlia.connect;

import android.content.DialogInterface;

import com.pririlia.connect.helpers.RatingPrompt;

class HomeDialogDeclineListener implements DialogInterface.OnClickListener {
  final ActivityFwkHome home;

  HomeDialogDeclineListener(ActivityFwkHome home) {
    this.home = home;
  }
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    RatingPrompt.setCanWeAskForRating(home, false);
    home.exitApp();
  }
}
