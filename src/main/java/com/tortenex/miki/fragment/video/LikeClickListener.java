/*
 * Forwards like-button taps to VideoFragment.likeVideo, which chooses between the login screen, a
 * toast or a request; the view argument is ignored.
 */
package com.tortenex.miki.fragment.video;

import android.widget.TextView;

import com.torlavio.androidlib.ui.OnItemClickListener;

class LikeClickListener implements OnItemClickListener<TextView> {
	final VideoFragment fragment;

	LikeClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onItemClick(TextView view, int position) {
		like(view, position);
	}

	// favorite video
	public void like(@SuppressWarnings("unused") TextView view, int position) {
		fragment.likeVideo(position);
	}
}
