/*
 * Shows the current user's reminders as a paged list. onCreateView binds the views. loadData
 * configures swipe refresh, endless scrolling, the adapter with its click listener, the divider
 * and the footer, then requests page 1. All loads go through loadReminds, which skips page -1 and
 * starts no second request while subscription is set. Results go to a RemindLoadSubscriber built
 * with this fragment. Pull to refresh, scrolling near the end and footer taps each call
 * loadReminds.
 */
package com.tortenex.miki.fragment.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortenex.miki.R;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.common.EndlessScrollListener;
import com.tortenex.miki.common.FooterViewHolder;
import com.tortenex.miki.entity.net.Remind;
import com.tortenex.miki.fragment.base.AnalyticsFragment;
import com.tortenex.miki.ui.DividerDecoration;
import com.torlavio.androidlib.ui.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public final class RemindFragment extends AnalyticsFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EndlessScrollListener.LoadMoreListener {
    @BindView(R.id.db)
    RecyclerView mRecyclerView;
    @BindView(R.id.ck)
    SwipeRefreshLayout mSwipeRefreshLayout;

    FooterViewHolder footerHolder;
    RemindAdapter adapter;

    /**
     * Page to request next. When it holds -1, loadReminds does nothing, so further load-more calls
     * stop.
     */
    int nextPage = 1;
    /**
     * This list is shared by reference with the adapter and the scroll listener, so it is updated
     * in place and never reassigned.
     */
    final List<Remind> reminds = new ArrayList<>();
    private Unbinder unbinder;

    EndlessScrollListener<Remind> loadMoreListener;
    /**
     * While this is non-null, loadReminds starts no new request, so a refresh during a running
     * load is ignored.
     */
    Subscription subscription;

    private final OnItemClickListener<View> itemClickListener = new RemindItemClickListener(this);

    public static RemindFragment newInstance() {
        Bundle args = new Bundle();
        RemindFragment fragment = new RemindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initFields() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ci, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void loadData(View root) {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.a3);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        loadMoreListener = new EndlessScrollListener<>(reminds, this);
        mRecyclerView.addOnScrollListener(loadMoreListener);
        adapter = new RemindAdapter(getContext(), reminds);
        adapter.setItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerDecoration(getContext()));

        // This must run after the adapter is created, because addFooter hands the footer to
        // adapter.setFooterView.
        addFooter();

        loadReminds(1);
    }

    private void addFooter() {
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.by, mRecyclerView, false);
        footerHolder = new FooterViewHolder(footer);
        footerHolder.rootView.setOnClickListener(this);

        adapter.setFooterView(footer);
    }

    private void loadReminds(int page) {
        // For example, when nextPage is -1, onLoadMore and footer taps return without any request.
        if (page != -1 && subscription == null) {
            String uid = UserSession.getUser().getUid();
            subscription = MikiRepository.getInstance(getContext())
                    .getReminders(uid, page).subscribe(new RemindLoadSubscriber(this, page));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Page 1 reloads the list from its start.
        loadReminds(1);
    }

    @Override
    public void onLoadMore() {
        loadReminds(nextPage);
    }

    @Override
    public void onClick(View v) {
        // The footer is the only view that registers this fragment as its click listener, and this
        // check confirms the source.
        if (v == footerHolder.rootView) {
            loadReminds(nextPage);
        }
    }

}
