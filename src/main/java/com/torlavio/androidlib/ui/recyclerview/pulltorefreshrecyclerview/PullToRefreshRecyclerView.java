/*
 * Pull-to-refresh view built on the library's PullToRefreshBase around a vertical RecyclerView,
 * deciding when a pull from the top or bottom may begin. createRefreshableView builds the list and
 * keeps its LinearLayoutManager in a field, which every readiness check then queries, so those
 * checks rely on it having run first. The Logs calls only trace positions and never change a
 * result.
 */
package com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torlavio.androidlib.util.Logs;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    private static final String TAG = PullToRefreshRecyclerView.class.getSimpleName();

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * Set only in createRefreshableView; null before then.
     */
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);

        mLinearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Ready for a bottom pull when this equals the adapter's last index, e.g. 20 items gives
        // lastIndex 19; an empty adapter gives -1. getAdapter() must be non-null here.
        int lastPosition = mLinearLayoutManager.fZ();

        int lastIndex = getRefreshableView().getAdapter().getItemCount() - 1;
        int position = mLinearLayoutManager.fY();
        Logs.e(String.valueOf(position));
        View child = mLinearLayoutManager.getChildAt(position);
        if (child != null) {
            Logs.e(String.valueOf(child.getBottom()));
        }
        return lastPosition == lastIndex;
    }

    @Override
    protected boolean isReadyForPullStart() {
        int firstPosition = mLinearLayoutManager.fX();
        boolean ready = true;
        // A 0 from fX() leaves ready true at once; otherwise fW() decides.
        if (firstPosition != 0) {
            firstPosition = mLinearLayoutManager.fW();
            if (firstPosition == 0) {
                // first item only partly shown: ready when its top is not above the list's top
                View firstChild = mLinearLayoutManager.getChildAt(0);
                Logs.e(String.valueOf(firstChild.getTop()));
                Logs.e(String.valueOf(getRefreshableView().getTop()));
                ready = firstChild.getTop() >= getRefreshableView().getTop();
            } else {
                // -1 from both means no item is shown, as with an empty adapter: nothing to scroll.
                ready = firstPosition == -1;
            }
        }
        return ready;

    }

    /**
     * True when fX() is 0, or when fX() is -1 while fW() is 0.
     */
    private boolean isAtTop() {
        int firstPos = mLinearLayoutManager.fX();
        int lastPos = mLinearLayoutManager.fW();
        boolean isTop = false;
        if (firstPos == 0 || (firstPos == -1 && lastPos == 0)) { //返回-1表示自定义Layoutmanager中没有View，或还没有构建
            isTop = true;
        }
        if (isTop) {
            Logs.e(String.valueOf(firstPos));
        }

        return isTop;
    }

    private int getScrolledDistance() {
        View firstItem = getRefreshableView().getChildAt(0);
        // Counts the rows up to fW() at the first child's height, so it holds only for
        // equal-height rows, then subtracts ao(firstItem), e.g. fW() 2, height 100 and ao 250 give
        // 3 * 100 - 250 = 50; with no child it is 0.
        int result = firstItem == null ? 0 : (mLinearLayoutManager.fW() + 1) * firstItem.getHeight() - mLinearLayoutManager.ao(firstItem);
        if (firstItem != null) {
            Logs.e(String.valueOf(result));
        }
        return result;
    }
}
