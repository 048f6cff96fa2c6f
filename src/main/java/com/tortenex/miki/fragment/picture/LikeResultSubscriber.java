/*
 * Handles the answer to one like request: a successful true result marks the picture liked and
 * redraws its row. When the stream completes or fails, it clears the fragment's
 * favoriteSubscription, and that lets likePicture start another request.
 */
package com.tortenex.miki.fragment.picture;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.response.ResponseData;
import com.torlavio.androidlib.util.ToastUtils;

import rx.Subscriber;

class LikeResultSubscriber extends Subscriber<ResponseData<Boolean>> {
  final PictureFragment fragment;
  final Picture picture;
  final int position;

  LikeResultSubscriber(PictureFragment fragment, Picture picture, int position) {
    this.fragment = fragment;
    this.picture = picture;
    this.position = position;
  }

  @Override
  public void onCompleted() {
    fragment.favoriteSubscription = null;
  }

  @Override
  public void onError(Throwable e) {
    fragment.favoriteSubscription = null;
    ToastUtils.show(fragment.getContext(), R.string.ax);
  }

  @Override
  public void onNext(ResponseData<Boolean> booleanResponseData) {
    handleFavoriteResult(booleanResponseData);
  }

  public void handleFavoriteResult(ResponseData<Boolean> responseData) {
    // There are three outcomes, each with its own toast. A failed response shows the same message
    // as a stream error. A success with data true updates the picture. A success with false or
    // null data only shows a toast and leaves the picture unchanged.
    if (responseData.isSuccess()) {
      Boolean flag = responseData.getData();
      if (flag != null && flag) {
        picture.setFlag(true);
        fragment.adapter.notifyItemChanged(position);
        ToastUtils.show(fragment.getContext(), R.string.ck);
      } else {
        ToastUtils.show(fragment.getContext(), R.string.cj);
      }
    } else {
      ToastUtils.show(fragment.getContext(), R.string.ax);
    }
  }
}
