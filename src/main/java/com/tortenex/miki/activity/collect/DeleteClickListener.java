/*
 * Handles a tap on the delete dialog's text. It reads the entry at the stored position and sends a
 * cancel-favorite request with the entry's type, the current user's id and the entry's id. It then
 * closes the dialog.
 */
package com.tortenex.miki.activity.collect;

import android.app.Dialog;
import android.view.View;

import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.net.Collection;

class DeleteClickListener implements View.OnClickListener {
    final CollectionActivity activity;
    final int position;
    final Dialog dialog;

    DeleteClickListener(CollectionActivity activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        Collection collection = activity.collections.get(position);
        String type = collection.getPosi();
        String id = collection.getId();
        String userId = UserSession.getUser().getUid();

        // The entry object is passed on so that DeleteSubscriber can find it by value, even if
        // positions change before the reply arrives.
        activity.deleteSubscription = MikiRepository.getInstance(activity).cancelFavorite(type, userId, id)
                                     .subscribe(new DeleteSubscriber(this, collection));

        dialog.dismiss();
    }
}
