/*
 * Swaps in a Fresco layout and replaces the base player's dismiss timer with its own Timer and
 * ControlViewDismissTask pair. startDismissControlViewTimer always cancels the previous pair
 * before scheduling, so these methods keep at most one hide pending at a time.
 */
package com.tortenex.miki.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.tortenex.miki.R;

import java.util.Timer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The standard player with a Fresco thumbnail (so http thumbnails load), whose controls hide
 * 2.5 s after they were shown.
 */
public class JCVideoPlayerStandardFresco extends JCVideoPlayerStandard {
    private Timer dismissTimer;
    private ControlViewDismissTask dismissTask;

    public JCVideoPlayerStandardFresco(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardFresco(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_standard_fresco;
    }

    @Override
    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        // A fresh Timer and task are made each time, because a cancelled Timer or TimerTask cannot
        // be scheduled again.
        dismissTimer = new Timer();
        dismissTask = new ControlViewDismissTask(this);
        dismissTimer.schedule(dismissTask, 2500);
    }

    @Override
    public void cancelDismissControlViewTimer() {
        // The fields keep their cancelled objects. Cancelling them a second time has no effect, so
        // repeated calls do no harm.
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
        if (dismissTask != null) {
            dismissTask.cancel();
        }
    }
}
