/*
 * Consumes one page response and drives the cache-then-network sequence. handlePictures stores the
 * next page index, replaces the list for page 1 or merges later pages into it, then notifies the
 * adapter. onCompleted and onError clear loadSubscription, and after a cache load they start a
 * network load of page 1.
 */
package com.tortenex.miki.fragment.picture;

import android.view.View;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.List;

import rx.Subscriber;

/**
 * Applies one page of pictures. fromCache is the flag passed to loadPictures.
 */
class PictureLoadSubscriber extends Subscriber<ResponseData<List<Picture>>> {
  final PictureFragment fragment;
  final boolean fromCache;
  final int page;

  PictureLoadSubscriber(PictureFragment fragment, boolean fromCache, int page) {
    this.fragment = fragment;
    this.fromCache = fromCache;
    this.page = page;
  }

  @Override
  public void onCompleted() {
    fragment.loadSubscription = null;
    if (fromCache) {
      fragment.loadPictures(1, false);
    } else {
      // A network load ends by stopping the refresh spinner. resetLoading runs in both branches,
      // so the endless listener can ask for more pages again.
      fragment.holder.mSwipeRefreshLayout.setRefreshing(false);
    }
    fragment.endlessListener.resetLoading();
  }

  @Override
  public void onError(Throwable e) {
    fragment.loadSubscription = null;
    if (fromCache) {
      fragment.loadPictures(1, false);
    } else {
      fragment.holder.mSwipeRefreshLayout.setRefreshing(false);
      // A failed network load shows the error text in the footer; tapping the footer calls
      // loadPictures again.
      fragment.footerHolder.mProgressBar.setVisibility(View.GONE);
      fragment.footerHolder.mLoadingText.setText(R.string.bm);
    }
    fragment.endlessListener.resetLoading();
  }

  @Override
  public void onNext(ResponseData<List<Picture>> responseData) {
    handlePictures(responseData);
  }

  public void handlePictures(ResponseData<List<Picture>> responseData) {
    fragment.nextPage = responseData.getNpi();
    // nextPage is copied before the success check, so even an unsuccessful response can mark the
    // end of the list.
    if (fragment.nextPage == -1) {
      fragment.footerHolder.mProgressBar.setVisibility(View.GONE);
      fragment.footerHolder.mLoadingText.setText(R.string.bz);
    }
    List<Picture> pictures = responseData.getData();
    if (!responseData.isSuccess() || pictures == null) return;
    // Page 1 replaces the whole list, so the network page 1 overwrites whatever the cache load
    // showed.
    if (page == 1) {
      fragment.pictures.clear();
      fragment.pictures.addAll(pictures);
      fragment.adapter.notifyDataSetChanged();
    } else {
      int updateCount = 0;
      int addStart = fragment.pictures.size();
      int addCount = 0;
      for (Picture picture : pictures) {
        // A picture already in the list, by equals, is replaced in place rather than added again,
        // so overlapping pages do not duplicate rows.
        int i = fragment.pictures.indexOf(picture);
        if (i < 0) {
          addCount++;
          fragment.pictures.add(picture);
        } else {
          updateCount++;
          fragment.pictures.set(i, picture);
        }
      }

      // Any replacement rebinds everything. Pure additions notify only a range, e.g. 10 items plus
      // 3 new gives notifyItemRangeInserted(10, 3).
      if (updateCount > 0) {
        fragment.adapter.notifyDataSetChanged();
      } else {
        if (addCount > 0) {
          fragment.adapter.notifyItemRangeInserted(addStart, addCount);
        }
      }
    }
  }
}
