/*
 * Maps a tapped comment button's position to a video in the fragment's list and starts the comment
 * screen for that video.
 */
package com.tortenex.miki.fragment.video;

import android.widget.TextView;

import com.tortenex.miki.activity.comment.VideoCommentActivity;
import com.tortenex.miki.entity.net.Video;
import com.torlavio.androidlib.ui.OnItemClickListener;

/**
 * Opens the comment screen for the tapped video.
 */
class CommentClickListener implements OnItemClickListener<TextView> {
	final VideoFragment fragment;

	CommentClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onItemClick(TextView view, int position) {
		openComments(view, position);
	}

	public void openComments(@SuppressWarnings("unused") TextView view, int position) {
		// The position indexes fragment.videos, the same list the adapter binds rows from; the
		// false flag goes to createIntent as it stands.
		Video video = fragment.videos.get(position);
		fragment.startActivity(VideoCommentActivity.createIntent(fragment.getContext(), video, false));
	}
}
