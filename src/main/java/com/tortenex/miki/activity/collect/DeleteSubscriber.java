/*
 * Handles the cancel-favorite reply. A successful reply whose data is true removes the entry from
 * the activity's list and notifies the adapter of that one removal. The completion and error
 * callbacks clear the activity's delete subscription. A failed request or an unsuccessful reply
 * shows one toast, and a successful reply with false or null data shows another.
 */
package com.tortenex.miki.activity.collect;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.Collection;
import com.tortenex.miki.entity.response.ResponseData;
import com.torlavio.androidlib.util.ToastUtils;

import rx.Subscriber;

class DeleteSubscriber extends Subscriber<ResponseData<Boolean>> {
    final Collection collection;
    final DeleteClickListener parent;

    DeleteSubscriber(DeleteClickListener parent, Collection collection) {
        this.parent = parent;
        this.collection = collection;
    }

    @Override public void onNext(ResponseData<Boolean> responseData) {
        handleResponse(responseData);
    }

    @Override public void onCompleted() {
        parent.activity.deleteSubscription = null;
    }

    @Override public void onError(Throwable e) {
        parent.activity.deleteSubscription = null;
        ToastUtils.show(parent.activity, R.string.ax);
    }

    public void handleResponse(ResponseData<Boolean> responseData) {
        if (responseData.isSuccess()) {
            Boolean data = responseData.getData();
            if (data != null && data) {
                // The entry is looked up again rather than by the dialog's position, so the right
                // row is removed even if the list changed meanwhile; -1 means it is already gone.
                int index = parent.activity.collections.indexOf(collection);
                if (index >= 0) {
                    parent.activity.collections.remove(index);
                    parent.activity.adapter.notifyItemRemoved(index);
                }
            } else {
                ToastUtils.show(parent.activity, R.string.cg);
            }
        } else {
            ToastUtils.show(parent.activity, R.string.ax);
        }
    }
}
