/*
 * Opens the detail screen for a tapped entry, picked by the entry's posi type. It first copies the
 * entry's fields into a new News, Picture, Video or OriginalInfo object. Each object gets flag
 * true and the entry's sourcetime as lasttime. A type outside the five matched strings opens
 * nothing.
 */
package com.tortenex.miki.activity.collect;

import android.view.View;

import com.tortenex.miki.activity.content.news.NewsActivity;
import com.tortenex.miki.activity.content.original.OriginalInfoActivity;
import com.tortenex.miki.activity.content.picture.PictureActivity;
import com.tortenex.miki.activity.content.video.VideoActivity;
import com.tortenex.miki.entity.net.Collection;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.net.OriginalInfo;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.net.Video;
import com.torlavio.androidlib.util.NumberUtils;
import com.torlavio.androidlib.ui.OnItemClickListener;

class ItemClickListener implements OnItemClickListener<View> {
    final CollectionActivity activity;

    ItemClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(View view, int position) {
        Collection collection = activity.collections.get(position);
        if ("quwen".equals(collection.getPosi())) {
            News news = new News();
            news.setId(collection.getId());
            news.setImg(collection.getImg());
            news.setTitle(collection.getTitle());
            news.setUrl(collection.getUrl());
            // News stores reply as an int, so the string goes through NumberUtils.parseInt with 0
            // given as the default.
            news.setReply(NumberUtils.parseInt(collection.getReply(), 0));
            news.setLasttime(collection.getSourcetime());
            // The activity's event handlers drop an entry when an event with its id arrives with
            // flag false, so each object starts out with flag true.
            news.setFlag(true);
            news.setSharelink(collection.getSharelink());
            activity.startActivity(NewsActivity.createIntent(activity, news));
        } else if ("qutu".equals(collection.getPosi()) || "meizi".equals(collection.getPosi())) {
            Picture picture = new Picture();
            picture.setId(collection.getId());
            // For pictures the entry's img goes into src and no title is copied.
            picture.setSrc(collection.getImg());
            picture.setReply(collection.getReply());
            picture.setLasttime(collection.getSourcetime());
            picture.setFlag(true);
            picture.setSharelink(collection.getSharelink());
            activity.startActivity(PictureActivity.createIntent(activity, collection.getPosi(), picture));
        } else if ("vidio".equals(collection.getPosi())) {
            Video video = new Video();
            video.setId(collection.getId());
            video.setTitle(collection.getTitle());
            video.setImg(collection.getImg());
            // For videos the entry's url becomes src, while img is copied as img.
            video.setSrc(collection.getUrl());
            video.setReply(collection.getReply());
            video.setLasttime(collection.getSourcetime());
            video.setFlag(true);
            video.setSharelink(collection.getSharelink());
            activity.startActivity(VideoActivity.createIntent(activity, video));
        } else if ("forbesdetail".equals(collection.getPosi())) {
            OriginalInfo info = new OriginalInfo();
            info.setId(collection.getId());
            info.setTitle(collection.getTitle());
            info.setImg(collection.getImg());
            info.setUrl(collection.getUrl());
            info.setReply(collection.getReply());
            info.setLasttime(collection.getSourcetime());
            info.setFlag(true);
            info.setSharelink(collection.getSharelink());
            activity.startActivity(OriginalInfoActivity.newIntent(activity, info));
        }
    }
}
