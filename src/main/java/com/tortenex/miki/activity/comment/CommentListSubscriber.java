/*
 * Takes one page of comments for BaseCommentActivity and merges it into the activity's list.
 * handleResponse stores the next page index and marks the footer when that index is -1. For page 1
 * it replaces the whole list; for later pages it updates known entries in place and appends new
 * ones. onCompleted and onError both clear commentSubscription, stop the refresh spinner and reset
 * the load-more helper so another load can start, and onError also puts a message in the footer.
 */
package com.tortenex.miki.activity.comment;

import android.view.View;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.CommentEntity;
import com.tortenex.miki.entity.response.ResponseData;
import com.torlavio.androidlib.util.Logger;

import java.util.List;

import rx.Subscriber;

class CommentListSubscriber extends Subscriber<ResponseData<List<CommentEntity>>> {
    final int page;
    final BaseCommentActivity activity;

    CommentListSubscriber(BaseCommentActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onNext(ResponseData<List<CommentEntity>> data) {
        handleResponse(data);
    }

    @Override
    public void onCompleted() {
        activity.commentSubscription = null;
        activity.mSwipeRefreshLayout.setRefreshing(false);
        activity.loadMoreHelper.resetLoading();
    }

    @Override
    public void onError(Throwable e) {
        activity.commentSubscription = null;
        activity.mSwipeRefreshLayout.setRefreshing(false);
        activity.footerHolder.mProgressBar.setVisibility(View.GONE);
        activity.footerHolder.mLoadingText.setText(R.string.bm);
        activity.loadMoreHelper.resetLoading();
    }

    public void handleResponse(ResponseData<List<CommentEntity>> data) {
        Logger.e(data.toString());
        activity.nextPageIndex = data.getNpi();
        // The next index is stored before the success check, so the footer follows it even when
        // the response carries no usable data.
        if (activity.nextPageIndex == -1) {
            activity.footerHolder.mProgressBar.setVisibility(View.GONE);
            activity.footerHolder.mLoadingText.setText(R.string.bz);
        }
        if (!data.isSuccess() || data.getData() == null) return;
        List<CommentEntity> comments = data.getData();
        if (page == 1) {
            // 第一次刷新
            activity.comments.clear();
            activity.comments.addAll(comments);
            activity.commentAdapter.notifyDataSetChanged();
        } else {
            int size = activity.comments.size();
            int update = 0, add = 0;
            // 判断是否已经存在，如果当前列表已经存在，更新列表内容
            for (int i = 0; i < comments.size(); i++) {
                CommentEntity item = comments.get(i);
                // List.indexOf matches with CommentEntity.equals, so an entry fetched again
                // replaces the old one at its index instead of appearing twice.
                int index = activity.comments.indexOf(item);
                if (index < 0) {
                    activity.comments.add(item);
                    add++;
                } else {
                    update++;
                    activity.comments.set(index, item);
                }
            }
            // Any in-place update triggers a full refresh; only a page of all-new items gets a
            // range insert. For example, 10 rows plus 5 new ones inserts rows 10 to 14.
            if (update > 0) {
                activity.commentAdapter.notifyDataSetChanged();
            } else if (add > 0) {
                // The list has no header, so the new rows start at the old size.
                activity.commentAdapter.notifyItemRangeInserted(size, add);
            }
        }
        Logger.e(activity.comments.toString());
    }
}
