/*
 * Turns raw clicks from the adapter's row views into position-based callbacks. The listeners are
 * read from the adapter at click time, so setters called after rows are bound still take effect.
 * The TextView casts hold because ids ex, ey and er are bound as TextView fields in
 * VideoAdapter.ViewHolder.
 */
package com.tortenex.miki.fragment.video;

import android.view.View;
import android.widget.TextView;

import com.tortenex.miki.R;

/**
 * Dispatches by view id. The tag holds the position set in bindItemViewHolder. Unknown ids and null
 * listeners drop the click.
 */
class AdapterClickListener implements View.OnClickListener {
	final VideoAdapter adapter;

	AdapterClickListener(VideoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.f3:
				if (adapter.itemListener != null) {
					// The tag is the Integer boxed by setTag(position), so this cast unboxes it.
					int position = (int) v.getTag();
					adapter.itemListener.onItemClick(v, position);
				}
				break;
			case R.id.ex:
				if (adapter.shareListener != null) {
					int position = (int) v.getTag();
					adapter.shareListener.onItemClick((TextView) v, position);
				}
				break;
			case R.id.ey:
				if (adapter.likeListener != null) {
					int position = (int) v.getTag();
					adapter.likeListener.onItemClick((TextView) v, position);
				}
				break;
			case R.id.er:
				if (adapter.commentListener != null) {
					int position = (int) v.getTag();
					adapter.commentListener.onItemClick((TextView) v, position);
				}
				break;
		}
	}
}
