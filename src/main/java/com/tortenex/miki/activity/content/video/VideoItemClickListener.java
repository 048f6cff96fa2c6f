package com.tortenex.miki.activity.content.video;

import android.view.View;

import com.tortenex.miki.entity.net.Video;
import com.torlavio.androidlib.ui.OnItemClickListener;

class VideoItemClickListener implements OnItemClickListener<View>  {
    final VideoActivity activity;

    VideoItemClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is the row tag set in VideoAdapter.bindItemViewHolder, an index into videos.
        Video video = activity.videos.get(position);
        // Starts VideoActivity again. If the current instance is reused, onNewIntent switches it
        // to this video.
        activity.startActivity(VideoActivity.createIntent(activity, video));
    }
}
