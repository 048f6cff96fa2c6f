package com.tortenex.miki.fragment.video;

import android.view.View;
import android.widget.TextView;

import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.entity.net.Video;
import com.torlavio.androidlib.ui.OnItemClickListener;

/**
 * Raw OnItemClickListener, so onItemClick receives a View. The cast to TextView holds because only
 * the share TextView is routed here.
 */
class ShareClickListener implements OnItemClickListener {
	final VideoFragment fragment;

	ShareClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onItemClick(View view, int position) {
		share((TextView) view, position);
	}

	public void share(@SuppressWarnings("unused") TextView view, int position) {
		// Reads the video from the fragment's list at the tapped row's bound position.
		Video video = fragment.videos.get(position);
		ShareActivity.start(fragment.getActivity(), video.getId(), "vidio", video.getTitle(), "", video.getImg(), video.getSharelink());
	}
}
