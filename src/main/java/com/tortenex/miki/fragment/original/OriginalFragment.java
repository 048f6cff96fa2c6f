/*
 * Fragment that shows a paged list of Original items with pull-to-refresh, endless scrolling and a
 * tappable footer. loadData removes the loading layout, inflates the swipe list from a ViewStub,
 * wires up the adapter, footer and scroll listener, and starts a cache read of page 1.
 * OriginalPageSubscriber then fills originals, updates nextPage and chains a network reload. Only
 * one request runs at a time: subscription stays non-null while a load is active, and loadPage
 * ignores calls until the subscriber clears it. EventBus delivers scroll-to-top requests and
 * changed items while the view exists.
 */
package com.tortenex.miki.fragment.original;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortenex.miki.R;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.common.EndlessScrollListener;
import com.tortenex.miki.common.FooterViewHolder;
import com.tortenex.miki.common.SwipeViewHolder;
import com.tortenex.miki.entity.event.FabShownEvent;
import com.tortenex.miki.entity.event.RefreshEvent;
import com.tortenex.miki.entity.net.Original;
import com.tortenex.miki.fragment.base.AnalyticsFragment;
import com.tortenex.miki.util.Analytics;
import com.tortenex.miki.util.DividerItemDecoration;
import com.torlavio.androidlib.util.RxUtils;
import com.torlavio.androidlib.ui.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public final class OriginalFragment extends AnalyticsFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, EndlessScrollListener.LoadMoreListener {

    OriginalAdapter adapter;
    FooterViewHolder footerHolder;

    final List<Original> originals = new ArrayList<>();
    private final OnItemClickListener<View> itemClickListener = new OriginalItemClickListener(this);

    /**
     * The page that the next load-more call or footer tap asks for. Each response's npi sets it,
     * and a value of -1 stops any further loads.
     */
    int nextPage = 1;

    @BindView(R.id.ft)
    LinearLayout mLoadingLayout;
    @BindView(R.id.e8)
    ViewStub mViewStub;
    SwipeViewHolder swipeHolder;
    private LinearLayoutManager layoutManager;

    private Unbinder unbinder;

    /**
     * Acts as a lock for loadPage. It is non-null while a request runs, and the subscriber clears
     * it when the request ends.
     */
    Subscription subscription;
    EndlessScrollListener<Original> loadMoreListener;

    public static OriginalFragment newInstance() {
        Bundle args = new Bundle();
        OriginalFragment fragment = new OriginalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initFields() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.b1, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void loadData(View contentView) {
        Analytics.getInstance().trackPageOriginal();
        // The placeholder loading layout is detached from its parent before the real list is
        // inflated, so it stops showing.
        if (mLoadingLayout != null) {
            ViewParent parent = mLoadingLayout.getParent();
            if (parent != null) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mLoadingLayout);
                }
            }
        }
        // A ViewStub can be inflated only once, so this step depends on a freshly created view.
        swipeHolder = new SwipeViewHolder(mViewStub.inflate());
        swipeHolder.mSwipeRefreshLayout.setColorSchemeResources(R.color.a3);
        swipeHolder.mSwipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        swipeHolder.mRecyclerView.setLayoutManager(layoutManager);

        // Shares the originals list with the adapter and reports back to this fragment's
        // onLoadMore.
        loadMoreListener = new EndlessScrollListener<>(originals, this);
        swipeHolder.mRecyclerView.addOnScrollListener(loadMoreListener);

        adapter = new OriginalAdapter(getContext(), originals);
        // addFooter uses both adapter and swipeHolder, so it has to run after both exist.
        addFooter();

        swipeHolder.mRecyclerView.setAdapter(adapter);
        swipeHolder.mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        adapter.setItemClickListener(itemClickListener);
        // The first load passes fromCache true, so when it ends OriginalPageSubscriber requests
        // page 1 again with false.
        loadPage(1, true);
        // Registers last, once layoutManager and adapter exist, because the event handlers use
        // both.
        EventBus.getDefault().register(OriginalFragment.this);
    }

    final void loadPage(int page, boolean fromCache) {
        // A call made while a request is active is dropped, not queued. Page -1 is ignored as
        // well, so a scroll after the last page does nothing.
        if (subscription == null) {
            if (page != -1) {
                MikiRepository repository = MikiRepository.getInstance(getContext());
                String uid = UserSession.getUser().getUid();
                subscription = repository.getOriginals(uid, page, fromCache).subscribe(new OriginalPageSubscriber(this, fromCache, page));
            }
        }
    }

    private void addFooter() {
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.by, swipeHolder.mRecyclerView, false);
        footerHolder = new FooterViewHolder(footerView);
        footerHolder.rootView.setOnClickListener(this);
        adapter.setFooterView(footerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Acts only on events with position 1, and only once the list exists. Beyond row 40 it
        // jumps to the top instead of smooth-scrolling the whole way.
        if (event.getPosition() == 1 && swipeHolder != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if (firstVisibleItem > 40) {
                swipeHolder.mRecyclerView.scrollToPosition(0);
            } else {
                swipeHolder.mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOriginalChangeEvent(Original original) {
        // The posted Original is matched through equals; if no match is in the list, the event is
        // ignored.
        int position = originals.indexOf(original);
        if (position >= 0) {
            originals.set(position, original);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        if (isVisibleToUser && layoutManager != null) {
            // Posts FabShownEvent.HIDE while the first or second row is at the top, otherwise
            // SHOWN. layoutManager is null until loadData runs.
            if (layoutManager.findFirstVisibleItemPosition() < 2) {
                EventBus.getDefault().post(FabShownEvent.HIDE);
            } else {
                EventBus.getDefault().post(FabShownEvent.SHOWN);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering and unsubscribing come first, so no event or response reaches views that
        // unbind is about to null. Clearing subscription lets a later loadPage start.
        EventBus.getDefault().unregister(OriginalFragment.this);
        RxUtils.unsubscribe(subscription);
        subscription = null;
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 from the network, which replaces the whole list.
        loadPage(1, false);
    }

    @Override
    public void onLoadMore() {
        loadPage(nextPage, false);
    }

    @Override
    public void onClick(View v) {
        // A footer tap retries or continues with nextPage, for example after an error left
        // R.string.bm in the footer.
        if (v == footerHolder.rootView) {
            loadPage(nextPage, false);
        }
    }
}
