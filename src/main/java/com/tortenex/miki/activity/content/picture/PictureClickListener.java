/*
 * Routes taps from picture rows and recommended rows to the adapter's listeners. It chooses the
 * listener by view id and reads the item index that the adapter stored in the view's tag.
 */
package com.tortenex.miki.activity.content.picture;

import android.view.View;

import com.tortenex.miki.R;

class PictureClickListener
        implements View.OnClickListener{

    final PictureAdapter adapter;

    PictureClickListener(PictureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.eg) {
            if(adapter.imageClickListener != null){
                int position = (int) view.getTag();
                adapter.imageClickListener.onItemClick(view, position);
            }
        }
        // The recommended row's itemView carries this listener, so this branch fires only when
        // that view's id is f1.
        if(id == R.id.f1){
            if(adapter.recommendedClickListener != null){
                int position = (int) view.getTag();
                adapter.recommendedClickListener.onItemClick(view, position);
            }
        }
    }
}
