/*
 * UI-thread half of the auto-hide. ControlViewDismissTask posts it, and it reaches the player's
 * state and views through that task's player field.
 */
package com.tortenex.miki.ui;

import android.view.View;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

class ControlViewHider implements Runnable {

  final ControlViewDismissTask timerTask;

  ControlViewHider(ControlViewDismissTask timerTask) {
    this.timerTask = timerTask;
  }

  /**
   * Runs on the UI thread. Only the bottom progress bar is left visible; the other three views are
   * hidden.
   */
  @Override public void run() {
    // Hide the controls unless the player is idle, finished or failed
    if (timerTask.player.currentState != JCVideoPlayer.CURRENT_STATE_NORMAL
        && timerTask.player.currentState != JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE
        && timerTask.player.currentState != JCVideoPlayer.CURRENT_STATE_ERROR) {
      timerTask.player.bottomContainer.setVisibility(View.INVISIBLE);
      timerTask.player.topContainer.setVisibility(View.INVISIBLE);
      // The thin bottom bar is made visible as the full bottom container hides, so playback
      // progress stays on screen while the controls are gone.
      timerTask.player.bottomProgressBar.setVisibility(View.VISIBLE);
      timerTask.player.startButton.setVisibility(View.INVISIBLE);
    }
  }
}
