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

    /**
     * Pull gestures are tracked along the vertical axis only.
     */
    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);

        // Kept in a field because both ready checks query it, so they depend on
        // createRefreshableView having already run.
        mLinearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        int tmpLastPosition = mLinearLayoutManager.fZ();

        // An adapter must be set before this check runs; an empty adapter gives -1 here.
        int tmpLastIndex = getRefreshableView().getAdapter().getItemCount() - 1;
        int tmpFirst = mLinearLayoutManager.fY();
        Logs.e(String.valueOf(tmpFirst));
        View tmpChildView = mLinearLayoutManager.getChildAt(tmpFirst);
        if (tmpChildView != null) {
            Logs.e(String.valueOf(tmpChildView.getBottom()));
        }
        // Ready only when fZ() equals the last adapter index; with 10 items it has to return 9.
        return tmpLastPosition == tmpLastIndex;
    }

    @Override
    protected boolean isReadyForPullStart() {
        int tmpFirst = mLinearLayoutManager.fX();
        boolean tmpFlag = true;
        // When fX() gives 0 the start is ready at once; otherwise the result depends on fW().
        if (tmpFirst != 0) {
            tmpFirst = mLinearLayoutManager.fW();
            if (tmpFirst == 0) {
                // first item only partly shown: ready when its top is not above the list's top
                View tmpChildView = mLinearLayoutManager.getChildAt(0);
                Logs.e(String.valueOf(tmpChildView.getTop()));
                Logs.e(String.valueOf(getRefreshableView().getTop()));
                tmpFlag = tmpChildView.getTop() >= getRefreshableView().getTop();
            } else {
                // -1 from both means no item is shown, as with an empty adapter: nothing to scroll.
                tmpFlag = tmpFirst == -1;
            }
        }
        return tmpFlag;

    }

    private boolean get() {
        int firstPos = mLinearLayoutManager.fX();
        int lastPos = mLinearLayoutManager.fW();
        // True when fX() gives 0, or gives -1 while fW() gives 0.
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
        // With no attached child the result is 0. For example, fW() of 2, a child height of 100
        // and ao() of 30 give 3 * 100 - 30 = 270.
        int result = firstItem == null ? 0 : (mLinearLayoutManager.fW() + 1) * firstItem.getHeight() - mLinearLayoutManager.ao(firstItem);
        if (firstItem != null) {
            Logs.e(String.valueOf(result));
        }
        return result;
    }
}
