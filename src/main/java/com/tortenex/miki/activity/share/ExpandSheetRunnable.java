/*
 * Expands the activity's bottomSheet through its BottomSheetBehavior; onResume posts it 500 ms
 * after the first resume, once initViews has set bottomSheet.
 */
package com.tortenex.miki.activity.share;

import android.support.design.widget.BottomSheetBehavior;

class ExpandSheetRunnable implements Runnable {
	final ShareActivity activity;

	ExpandSheetRunnable(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BottomSheetBehavior.from(activity.bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
	}
}
