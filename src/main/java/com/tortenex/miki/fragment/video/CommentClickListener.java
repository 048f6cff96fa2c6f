package com.tortenex.miki.fragment.video;

import android.view.View;
import android.widget.TextView;

import com.tortenex.miki.activity.comment.VideoCommentActivity;
import com.tortenex.miki.entity.net.Video;
import com.torlavio.androidlib.ui.OnItemClickListener;

/**
 * Raw OnItemClickListener, so onItemClick receives a View. The cast to TextView holds because only
 * the comment TextView is routed here.
 */
class CommentClickListener implements OnItemClickListener {
	final VideoFragment fragment;

	CommentClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onItemClick(View view, int position) {
		openComments((TextView) view, position);
	}

	public void openComments(@SuppressWarnings("unused") TextView view, int position) {
		// Reads the video from the fragment's list at the tapped row's bound position.
		Video video = fragment.videos.get(position);
		fragment.startActivity(VideoCommentActivity.createIntent(fragment.getContext(), video, false));
	}
}
