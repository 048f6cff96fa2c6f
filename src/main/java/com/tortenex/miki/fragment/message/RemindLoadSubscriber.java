/*
 * Receives one response of reminds for a message list and applies it to the owning fragment's
 * list, adapter, footer and refresh state. onNext hands the response to parseRemindPage.
 * onCompleted and onError both clear the fragment's subscription field, stop the swipe indicator
 * and reset the load-more listener; onError also switches the footer to an error text and shows a
 * toast.
 */
package com.tortenex.miki.fragment.message;

import android.view.View;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.event.MessageReadEvent;
import com.tortenex.miki.entity.net.Remind;
import com.tortenex.miki.entity.response.ResponseData;
import com.torlavio.androidlib.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * Handles one page of reminds for RemindFragment. A page of 1 replaces the whole list; any
 * other value merges the page into the list already shown.
 */
class RemindLoadSubscriber extends Subscriber<ResponseData<List<Remind>>> {

  final int            page;
  final RemindFragment fragment;

  RemindLoadSubscriber(RemindFragment fragment, int page) {
    this.fragment = fragment;
    this.page = page;
  }

  @Override public void onNext(ResponseData<List<Remind>> data) {
    parseRemindPage(data);
  }

  @Override public void onCompleted() {
    fragment.subscription = null;
    fragment.mSwipeRefreshLayout.setRefreshing(false);
    fragment.loadMoreListener.resetLoading();
  }

  @Override public void onError(Throwable e) {
    fragment.subscription = null;
    fragment.mSwipeRefreshLayout.setRefreshing(false);
    fragment.footerHolder.mProgressBar.setVisibility(View.GONE);
    fragment.footerHolder.mLoadingText.setText(R.string.bm);
    fragment.loadMoreListener.resetLoading();
    ToastUtils.show(fragment.getContext(), R.string.ax);
  }

  public void parseRemindPage(ResponseData<List<Remind>> data) {
    // The next-page index is stored before the success check, so an npi of -1 shows the
    // end-of-list footer even when the response is not successful.
    fragment.nextPage = data.getNpi();
    if (fragment.nextPage == -1) {
      // no more
      fragment.footerHolder.mProgressBar.setVisibility(View.GONE);
      fragment.footerHolder.mLoadingText.setText(R.string.bz);
    }

    if (data.isSuccess()) {
      // Each successful page, the first or a later one, posts a MessageReadEvent.
      EventBus.getDefault().post(new MessageReadEvent(true, false, false));
      List<Remind> items = data.getData();

      if (page == 1) {
        fragment.reminds.clear();
        fragment.reminds.addAll(items);
        fragment.adapter.notifyDataSetChanged();
      } else {
        int originSize = fragment.reminds.size();
        int addCount = 0;
        int updateCount = 0;
        // Later pages are merged by equality. With 20 reminds shown and a page of 10 in which 2
        // already appear, those 2 are replaced in place and 8 are appended, so updateCount is 2
        // and the whole list is redrawn.
        for (int i = 0; i < items.size(); i++) {
          Remind remind = items.get(i);
          int pos = fragment.reminds.indexOf(remind);
          if (pos < 0) {
            fragment.reminds.add(remind);
            addCount++;
          } else {
            updateCount++;
            fragment.reminds.set(pos, remind);
          }
        }

        if (updateCount > 0) {
          // Update items are not guaranteed to be the last one.
          fragment.adapter.notifyDataSetChanged();
        } else if (addCount > 0) {
          // For example, 20 old items plus 5 new ones gives an insert at 20 with a count of 5.
          fragment.adapter.notifyItemRangeInserted(originSize, addCount);
        }
      }

      // A page shorter than 10 items also ends the list, whatever npi says; for example, a page of
      // 7 items shows the end footer even when npi is not -1.
      if (items.size() < 10) {
        // no more
        fragment.footerHolder.mProgressBar.setVisibility(View.GONE);
        fragment.footerHolder.mLoadingText.setText(R.string.bz);
      }
    }
  }
}
