package com.pririlia.connect;

import android.content.DialogInterface;

import com.pririlia.connect.helpers.RatingPrompt;

/**
 * Turns off future rating prompts before exiting the app.
 */
class HomeDialogDeclineListener implements DialogInterface.OnClickListener {
  final ActivityFwkHome home;

  HomeDialogDeclineListener(ActivityFwkHome home) {
    this.home = home;
  }
  @Override
  public void onClick(final DialogInterface arg0, final int arg1) {
    RatingPrompt.setCanWeAskForRating(home, false);
    home.exitApp();
  }
}
