/*
 * Dialog button handler with an empty click method, so its button does nothing beyond what the
 * dialog itself does on a click.
 */
package com.pririlia.connect;

import android.content.DialogInterface;

class GameDialogNoOpListener implements DialogInterface.OnClickListener {
  final ActivityFwkGame game;

  GameDialogNoOpListener(ActivityFwkGame game) {
    this.game = game;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Do nothing, just dismiss the dialog.
  }
}
