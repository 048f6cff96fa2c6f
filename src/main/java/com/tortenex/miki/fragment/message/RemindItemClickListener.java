/*
 * Turns a tapped remind row into the matching content screen. onItemClick reads the Remind at the
 * tapped position from the fragment's reminds list and picks a branch by its posi string. It then
 * copies the remind's fields into a new News, Picture, Video or OriginalInfo object and starts the
 * activity built from that object with the fragment's context.
 */
package com.tortenex.miki.fragment.message;

import android.view.View;

import com.tortenex.miki.activity.content.news.NewsActivity;
import com.tortenex.miki.activity.content.original.OriginalInfoActivity;
import com.tortenex.miki.activity.content.picture.PictureActivity;
import com.tortenex.miki.activity.content.video.VideoActivity;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.net.OriginalInfo;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.net.Remind;
import com.tortenex.miki.entity.net.Video;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.NumberUtils;

class RemindItemClickListener implements OnItemClickListener<View> {

  final RemindFragment fragment;

  RemindItemClickListener(RemindFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The position must be a valid index into fragment.reminds. A posi value that matches none of
   * the branches, including null, starts nothing, because each comparison calls equals on the
   * literal rather than on the value.
   */
  @Override public void onItemClick(View view, int position) {
    Remind remind = fragment.reminds.get(position);
    if ("quwen".equals(remind.getPosi())) {
      News news = new News();
      news.setId(remind.getAid());
      news.setImg(remind.getImg());
      news.setTitle(remind.getTitle());
      news.setUrl(remind.getUrl());
      news.setLasttime(remind.getSourcetime());
      news.setFlag(remind.isFlag());
      // News stores the reply count as an int, so the remind's reply value is parsed with 0 given
      // as the fallback; the other three types take the value unconverted.
      news.setReply(NumberUtils.parseInt(remind.getReply(), 0));
      news.setSharelink(remind.getSharelink());

      fragment.startActivity(NewsActivity.createIntent(fragment.getContext(), news));

    } else if ("qutu".equals(remind.getPosi()) || "meizi".equals(remind.getPosi())) {

      Picture picture = new Picture();
      picture.setId(remind.getAid());
      picture.setSrc(remind.getImg());
      picture.setFlag(remind.isFlag());
      picture.setReply(remind.getReply());
      picture.setSharelink(remind.getSharelink());
      picture.setLasttime(remind.getSourcetime());

      fragment.startActivity(
          PictureActivity.createIntent(fragment.getContext(), remind.getPosi(), picture));
    } else if ("vidio".equals(remind.getPosi())) {
      Video video = new Video();
      video.setId(remind.getAid());
      video.setTitle(remind.getTitle());
      video.setImg(remind.getImg());
      // The remind's url becomes the video's src rather than a url field.
      video.setSrc(remind.getUrl());
      video.setFlag(remind.isFlag());
      video.setReply(remind.getReply());
      video.setSharelink(remind.getSharelink());
      video.setLasttime(remind.getSourcetime());

      fragment.startActivity(VideoActivity.createIntent(fragment.getContext(), video));
    } else if ("forbesdetail".equals(remind.getPosi())) {
      OriginalInfo info = new OriginalInfo();
      info.setId(remind.getAid());
      info.setImg(remind.getImg());
      info.setTitle(remind.getTitle());
      info.setUrl(remind.getUrl());
      info.setLasttime(remind.getSourcetime());
      info.setFlag(remind.isFlag());
      info.setReply(remind.getReply());
      info.setSharelink(remind.getSharelink());

      fragment.startActivity(OriginalInfoActivity.newIntent(fragment.getContext(), info));
    }
  }
}
