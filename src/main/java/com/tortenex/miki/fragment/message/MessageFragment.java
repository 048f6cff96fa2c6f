/*
 * Shows the current user's messages as a paged list. onCreateView binds the views. loadData swaps
 * the loading placeholder for the inflated list layout, wires swipe refresh, endless scrolling,
 * the adapter and the footer, then requests page 1. Every load goes through loadMessages, which
 * allows one request at a time. MessageListSubscriber writes the results back into messages,
 * nextPage and the footer, and clears subscription when done. Pull to refresh, scrolling near the
 * end and tapping the footer all call loadMessages.
 */
package com.tortenex.miki.fragment.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.tortenex.miki.entity.net.Message;
import com.tortenex.miki.fragment.base.AnalyticsFragment;
import com.tortenex.miki.ui.DividerDecoration;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public final class MessageFragment extends AnalyticsFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        EndlessScrollListener.LoadMoreListener {
    /**
     * This list is shared by reference with the adapter, the scroll listener and
     * MessageListSubscriber, so it is changed in place and never reassigned.
     */
    final List<Message> messages = new ArrayList<>();
    @BindView(R.id.ft)
    LinearLayout mLoadingLayout;
    /**
     * Page to fetch next. MessageListSubscriber sets it from the response's npi, and -1 there
     * means no more pages, which loadMessages refuses.
     */
    int nextPage = 1;
    @BindView(R.id.e8)
    ViewStub mViewStub;
    private Unbinder unbinder;

    SwipeViewHolder swipeHolder;
    FooterViewHolder footerHolder;

    MessageAdapter adapter;

    EndlessScrollListener<Message> loadMoreListener;
    /**
     * Non-null while a request is in flight. MessageListSubscriber nulls it on completion or
     * error, and loadMessages checks it to block overlapping loads.
     */
    Subscription subscription;

    /**
     * Created once with the fragment rather than per view, so it outlives view recreation.
     */
    private final OnItemClickListener<View> itemClickListener = new MessageItemCallback(this);


    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initFields() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.az, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void loadData(View root) {
        // Replace the loading placeholder with the inflated list layout
        final ViewParent parent = mLoadingLayout.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mLoadingLayout);
        }

        // The swipe holder wraps the layout inflated from the stub, so its views exist only after
        // this call.
        swipeHolder = new SwipeViewHolder(mViewStub.inflate());
        swipeHolder.mSwipeRefreshLayout.setOnRefreshListener(this);
        swipeHolder.mSwipeRefreshLayout.setColorSchemeResources(R.color.a3);
        swipeHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeHolder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The scroll listener watches the same messages list and calls onLoadMore when more rows
        // are wanted.
        loadMoreListener = new EndlessScrollListener<>(messages, this);
        swipeHolder.mRecyclerView.addOnScrollListener(loadMoreListener);

        adapter = new MessageAdapter(getContext(), messages);
        swipeHolder.mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(itemClickListener);

        // This must come after the adapter is created, because addFooter calls
        // adapter.setFooterView.
        addFooter();
        swipeHolder.mRecyclerView.addItemDecoration(new DividerDecoration(getContext()));

        loadMessages(1);
    }

    private void addFooter() {
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.by, swipeHolder.mRecyclerView, false);
        footerHolder = new FooterViewHolder(footer);
        footerHolder.rootView.setOnClickListener(this);

        adapter.setFooterView(footer);
    }

    private void loadMessages(int page) {
        // For example, after a response with npi -1, nextPage is -1 and load-more does nothing. A
        // refresh while a load-more is still running is also ignored, because subscription is set.
        if (page != -1 && subscription == null) {
            String uid = UserSession.getUser().getUid();
            subscription = MikiRepository.getInstance(getContext())
                    .getMessages(uid, page)
                    .subscribe(new MessageListSubscriber(this, page));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A running request would hold these views; the next view's loadData starts it afresh.
        RxUtils.unsubscribe(subscription);
        subscription = null;
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the subscriber replace the whole list instead of merging into it.
        loadMessages(1);
    }

    @Override
    public void onLoadMore() {
        loadMessages(nextPage);
    }

    @Override
    public void onClick(View v) {
        // The footer acts as a retry button once an error has changed its text.
        if (v == footerHolder.rootView) {
            loadMessages(nextPage);
        }
    }

}
