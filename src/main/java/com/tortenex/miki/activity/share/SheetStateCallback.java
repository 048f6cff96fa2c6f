package com.tortenex.miki.activity.share;

import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Finishes the activity when the sheet is collapsed or hidden. All other states, and sliding, are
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
		if ((newState == BottomSheetBehavior.STATE_HIDDEN) || (newState == BottomSheetBehavior.STATE_COLLAPSED)) {
			ActivityCompat.finishAfterTransition(activity);
		}
	}

	@Override
	public void onSlide(View bottomSheet, float slideOffset) {
	}
}
