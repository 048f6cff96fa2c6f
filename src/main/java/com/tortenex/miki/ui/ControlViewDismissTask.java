/*
 * Timer-thread half of the player's auto-hide: the player schedules it, and when it fires it hands
 * the view work to ControlViewHider on the UI thread.
 */
package com.tortenex.miki.ui;

import android.app.Activity;

import java.util.TimerTask;

class ControlViewDismissTask extends TimerTask {
  final JCVideoPlayerStandardFresco player;

  ControlViewDismissTask(JCVideoPlayerStandardFresco player) {
    this.player = player;
  }

  /**
   * Timer threads must not touch views, so the update is posted to the UI thread. A context that
   * is not an Activity skips it.
   */
  @Override public void run() {
    if (player.getContext() != null && player.getContext() instanceof Activity) {
      ((Activity) player.getContext()).runOnUiThread(new ControlViewHider(this));
    }
  }
}
