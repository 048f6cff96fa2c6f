/*
 * Taps on mTouchOutside, wired in initViews, call ShareActivity.close to collapse the sheet.
 */
package com.tortenex.miki.activity.share;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ShareActivity activity;

	CloseClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.close();
	}
}
