/*
 * Receives one page of messages for MessageFragment and writes the result into the fragment's
 * shared state: nextPage, the messages list, the adapter and the footer. Page 1 replaces the list.
 * Later pages are merged, so messages already shown are updated in place and new ones are
 * appended. On completion or error it clears the fragment's subscription, stops the refresh
 * spinner and resets the scroll listener's loading flag, so another load can start. An error also
 * shows retry text in the footer and a toast.
 */
package com.tortenex.miki.fragment.message;

import android.view.View;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.event.MessageReadEvent;
import com.tortenex.miki.entity.net.Message;
import com.tortenex.miki.entity.response.ResponseData;
import com.torlavio.androidlib.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Subscriber;

class MessageListSubscriber extends Subscriber<ResponseData<List<Message>>> {
    /**
     * The page this subscriber was created for; it decides between replacing and merging.
     */
    final int page;
    final MessageFragment fragment;

    MessageListSubscriber(MessageFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onNext(ResponseData<List<Message>> response) {
        handleResponse(response);
    }

    @Override
    public void onCompleted() {
        fragment.subscription = null;
        fragment.swipeHolder.mSwipeRefreshLayout.setRefreshing(false);
        fragment.loadMoreListener.resetLoading();
    }

    @Override
    public void onError(Throwable e) {
        fragment.subscription = null;
        fragment.swipeHolder.mSwipeRefreshLayout.setRefreshing(false);

        // The progress bar is hidden and the text changed, so the footer reads as a retry; tapping
        // it makes MessageFragment.onClick reload nextPage.
        fragment.footerHolder.mProgressBar.setVisibility(View.GONE);
        fragment.footerHolder.mLoadingText.setText(R.string.bm);

        fragment.loadMoreListener.resetLoading();

        ToastUtils.show(fragment.getContext(), R.string.ax);
    }

    public void handleResponse(ResponseData<List<Message>> response) {
        // npi is stored before the success check, so an unsuccessful response still updates
        // nextPage.
        fragment.nextPage = response.getNpi();
        // -1 marks the last page: the footer shows its end text, and loadMessages will refuse -1
        // from then on.
        if (fragment.nextPage == -1) {
            fragment.footerHolder.mProgressBar.setVisibility(View.GONE);
            fragment.footerHolder.mLoadingText.setText(R.string.bz);
        }
        if (response.isSuccess()) {
            // Each successful load posts a MessageReadEvent on the default EventBus for its
            // subscribers.
            EventBus.getDefault().post(new MessageReadEvent(false, true, false));

            List<Message> messages = response.getData();
            if (page == 1) {
                fragment.messages.clear();
                fragment.messages.addAll(messages);
                fragment.adapter.notifyDataSetChanged();
            } else {
                // Merge the page: replace known messages, append unknown ones
                int oldSize = fragment.messages.size();
                // Counts items that replaced existing entries. `addCount` counts appended
                // items.
                int updateCount = 0;
                int addCount = 0;
                for (int index = 0, length = messages.size(); index < length; index++) {
                    Message message = messages.get(index);
                    // Matching uses Message.equals through indexOf, so each incoming message costs
                    // one scan of the current list.
                    int position = fragment.messages.indexOf(message);
                    if (position < 0) {
                        fragment.messages.add(message);
                        addCount++;
                    } else {
                        updateCount++;
                        fragment.messages.set(position, message);
                    }
                }

                // Any replacement changes scattered positions, so a full refresh is done. With
                // appends only, and for example oldSize 20 with 3 appended, the call is
                // `notifyItemRangeInserted(20, 3)`.
                if (updateCount > 0) {
                    fragment.adapter.notifyDataSetChanged();
                } else if (addCount > 0) {
                    fragment.adapter.notifyItemRangeInserted(oldSize, addCount);
                }
            }

            // Fewer than 10 items is also treated as the end even when npi is not -1; for example,
            // a page of 7 switches the footer to its end text.
            if (messages.size() < 10) {
                fragment.footerHolder.mProgressBar.setVisibility(View.GONE);
                fragment.footerHolder.mLoadingText.setText(R.string.bz);
            }
        }
    }
}
