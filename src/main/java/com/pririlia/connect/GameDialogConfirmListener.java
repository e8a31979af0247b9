/*
 * Dialog button handler that calls quitGame on the game activity it was built with, whichever
 * button index arrives.
 */
package com.pririlia.connect;

import android.content.DialogInterface;

class GameDialogConfirmListener implements DialogInterface.OnClickListener {
  final ActivityFwkGame game;

  GameDialogConfirmListener(ActivityFwkGame game) {
    this.game = game;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    game.quitGame();
  }
}
