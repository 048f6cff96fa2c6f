package com.tortenex.miki.ui;

import android.view.View;

class ProgressUiUpdater implements Runnable {

  final PlayerProgressTimer timerTask;

  ProgressUiUpdater(PlayerProgressTimer timerTask) {
    this.timerTask = timerTask;
  }

  /**
   * Runs on the UI thread. Only the bottom progress bar is left visible; the other three views are
   * hidden.
   */
  @Override public void run() {
    // Hide the controls unless the player is in state 4 or 5
    if (timerTask.player.afr != 4
        && timerTask.player.afr != 5) {
      timerTask.player.afF.setVisibility(View.INVISIBLE);
      timerTask.player.afE.setVisibility(View.INVISIBLE);
      timerTask.player.bottomProgressBar.setVisibility(View.VISIBLE);
      timerTask.player.afy.setVisibility(View.INVISIBLE);
    }
  }
}
