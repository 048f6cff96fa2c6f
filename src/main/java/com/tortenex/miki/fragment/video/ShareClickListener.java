/*
 * Hands the tapped video's id, title, image and share link to ShareActivity.start, together with
 * the fixed string "vidio" and an empty string.
 */
package com.tortenex.miki.fragment.video;

import android.widget.TextView;

import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.entity.net.Video;
import com.torlavio.androidlib.ui.OnItemClickListener;

/**
 * Shares the tapped video.
 */
class ShareClickListener implements OnItemClickListener<TextView> {
	final VideoFragment fragment;

	ShareClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onItemClick(TextView view, int position) {
		share(view, position);
	}

	public void share(@SuppressWarnings("unused") TextView view, int position) {
		Video video = fragment.videos.get(position);
		// getActivity returns null once the fragment is detached, so this relies on taps arriving
		// while it is attached.
		ShareActivity.start(fragment.getActivity(), video.getId(), "vidio", video.getTitle(), "", video.getImg(), video.getSharelink());
	}
}
