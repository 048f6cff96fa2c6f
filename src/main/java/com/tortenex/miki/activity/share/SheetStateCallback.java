package com.tortenex.miki.activity.share;

import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Finishes the activity when the sheet reaches state 4 or 5. All other states, and sliding, are
 * ignored.
 */
class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
	final ShareActivity activity;

	SheetStateCallback(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(View bottomSheet, int newState) {
		// finishAfterTransition is used so that a shared-element transition, if one is running,
		// can reverse.
		if ((newState == 5) || (newState == 4)) {
			ActivityCompat.finishAfterTransition(activity);
		}
	}

	@Override
	public void onSlide(View bottomSheet, float slideOffset) {
	}
}
