/*
 * Turns a tap on a message row into navigation. It reads the message at the tapped index from the
 * fragment's list and builds the content object that matches the message's posi value. It copies
 * id, image, title, link, time, reply, flag and share link into that object, then starts the
 * matching activity. A posi value outside the four branches does nothing.
 */
package com.tortenex.miki.fragment.message;

import android.view.View;

import com.tortenex.miki.activity.content.news.NewsActivity;
import com.tortenex.miki.activity.content.original.OriginalInfoActivity;
import com.tortenex.miki.activity.content.picture.PictureActivity;
import com.tortenex.miki.activity.content.video.VideoActivity;
import com.tortenex.miki.entity.net.Message;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.net.OriginalInfo;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.net.Video;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.NumberUtils;

class MessageItemCallback implements OnItemClickListener<View> {

    final MessageFragment fragment;

    MessageItemCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView, int pos) {
        // pos is the int that MessageItemClickHandler read from the row tag, and it indexes
        // messages directly.
        Message message = fragment.messages.get(pos);
        // Open the content screen matching the message's source section
        if ("quwen".equals(message.getPosi())) {
            News news = new News();
            news.setId(message.getAid());
            news.setImg(message.getImg());
            news.setTitle(message.getTitle());
            news.setUrl(message.getUrl());
            news.setLasttime(message.getSourcetime());
            // News is the only branch that converts reply through NumberUtils.parseInt, with 0 as
            // the default; the other branches pass getReply() straight through.
            news.setReply(NumberUtils.parseInt(message.getReply(), 0));
            news.setFlag(message.isFlag());
            news.setSharelink(message.getSharelink());
            fragment.startActivity(NewsActivity.createIntent(fragment.getContext(), news));
        } else if ("qutu".equals(message.getPosi()) || "meizi".equals(message.getPosi())) {
            Picture picture = new Picture();
            picture.setId(message.getAid());
            // For pictures the message image goes into src, since Picture is given no separate img
            // or url here.
            picture.setSrc(message.getImg());
            picture.setFlag(message.isFlag());
            picture.setReply(message.getReply());
            picture.setSharelink(message.getSharelink());
            picture.setLasttime(message.getSourcetime());
            fragment.startActivity(PictureActivity.createIntent(fragment.getContext(), message.getPosi(), picture));
        } else if ("vidio".equals(message.getPosi())) {
            Video video = new Video();
            video.setId(message.getAid());
            video.setTitle(message.getTitle());
            video.setImg(message.getImg());
            // For video the message url goes into src, not url.
            video.setSrc(message.getUrl());
            video.setFlag(message.isFlag());
            video.setReply(message.getReply());
            video.setSharelink(message.getSharelink());
            video.setLasttime(message.getSourcetime());
            fragment.startActivity(VideoActivity.createIntent(fragment.getContext(), video));
        } else if ("forbesdetail".equals(message.getPosi())) {
            OriginalInfo info = new OriginalInfo();
            info.setId(message.getAid());
            info.setImg(message.getImg());
            info.setTitle(message.getTitle());
            info.setUrl(message.getUrl());
            info.setLasttime(message.getSourcetime());
            info.setReply(message.getReply());
            info.setFlag(message.isFlag());
            info.setSharelink(message.getSharelink());
            fragment.startActivity(OriginalInfoActivity.newIntent(fragment.getContext(), info));
        }
    }
}
