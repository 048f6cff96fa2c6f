/*
 * Opens the video screen when a row body is tapped, looking the video up by position in the
 * fragment's shared list.
 */
package com.tortenex.miki.fragment.video;

import android.view.View;

import com.tortenex.miki.activity.content.video.VideoActivity;
import com.tortenex.miki.entity.net.Video;
import com.torlavio.androidlib.ui.OnItemClickListener;

class OpenVideoListener implements OnItemClickListener<View> {
	final VideoFragment fragment;

	OpenVideoListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onItemClick(View view, int position) {
		Video video = fragment.videos.get(position);
		fragment.startActivity(VideoActivity.createIntent(fragment.getContext(), video));
	}
}
