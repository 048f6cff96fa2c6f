/*
 * Shows feedback replies in a pull-to-refresh list. The replies arrive as a Parcelable list in the
 * arguments and are copied into responses in initFields; after onCreateView binds the views,
 * loadData swaps the loading layout for the inflated stub, wires the SwipeRefreshLayout and
 * RecyclerView to an adapter over that list, and posts a MessageReadEvent on the default EventBus.
 * A pull to refresh asks the repository for the current user's replies and hands the result to a
 * FeedbackResponseSubscriber given this fragment; its subscription is released in onDestroyView.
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
import com.tortenex.miki.common.SwipeViewHolder;
import com.tortenex.miki.entity.event.MessageReadEvent;
import com.tortenex.miki.entity.net.FeedbackResponse;
import com.tortenex.miki.fragment.base.AnalyticsFragment;
import com.tortenex.miki.ui.DividerDecoration;
import com.torlavio.androidlib.util.RxUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

public final class FeedbackResponseFragment extends AnalyticsFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key under which newInstance stores the reply list and initFields reads it.
     */
    private static final String FEEDBACK_RESPONSE_ARGS = "feedback_response.args";

    private Unbinder unbinder;

    @BindView(R.id.ft)
    LinearLayout mLoadingLayout;

    @BindView(R.id.e8)
    ViewStub mViewStub;

    /**
     * Final and filled only by addAll in this class, this list is handed to the adapter in
     * loadData as the same object.
     */
    final List<FeedbackResponse> responses = new ArrayList<>();

    SwipeViewHolder swipeViewHolder;

    FeedbackResponseAdapter adapter;

    /**
     * Holds the refresh request so onDestroyView can release it; it is null until the first
     * refresh.
     */
    Subscription subscription;

    public static FeedbackResponseFragment newInstance(List<FeedbackResponse> responses) {

        Bundle args = new Bundle();
        // putParcelableArrayList needs an ArrayList, so the incoming List is copied; an empty list
        // is stored as an empty ArrayList.
        args.putParcelableArrayList(FEEDBACK_RESPONSE_ARGS, new ArrayList<>(responses));
        FeedbackResponseFragment fragment = new FeedbackResponseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initFields() {
        List<FeedbackResponse> feedbackResponses = getArguments()
                .getParcelableArrayList(FEEDBACK_RESPONSE_ARGS);
        // A missing list falls back to an empty one, so the adapter always receives a non-null
        // list.
        responses.addAll(feedbackResponses == null ? Collections.emptyList() : feedbackResponses);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ax, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void loadData(View rootView) {
        // Replace the loading placeholder with the list inflated from the stub.
        ViewParent parent = mLoadingLayout.getParent();
        // The placeholder is removed only when its parent is a ViewGroup; otherwise it stays in
        // place beside the list.
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mLoadingLayout);
        }
        // A ViewStub can be inflated only once, because inflate replaces it in its parent, so
        // loadData must run at most once per created view.
        swipeViewHolder = new SwipeViewHolder(mViewStub.inflate());
        swipeViewHolder.mSwipeRefreshLayout.setOnRefreshListener(this);
        swipeViewHolder.mSwipeRefreshLayout.setColorSchemeResources(R.color.a3);
        swipeViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeViewHolder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares the responses list, so the rows show whatever initFields put there.
        adapter = new FeedbackResponseAdapter(responses);
        swipeViewHolder.mRecyclerView.setAdapter(adapter);
        swipeViewHolder.mRecyclerView.addItemDecoration(new DividerDecoration(getContext()));
        // Posted after the list is set up, so subscribers hear of it once per loadData call.
        EventBus.getDefault().post(new MessageReadEvent(false, false, true));
    }

    @Override
    public void onDestroyView() {
        // Unbinding first nulls mLoadingLayout and mViewStub; the refresh subscription is then
        // handed to RxUtils.unsubscribe and cleared before super runs.
        unbinder.unbind();
        RxUtils.unsubscribe(subscription);
        subscription = null;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // UserSession.getUser() must return a user here, since its uid is read without a check;
        // each pull replaces the stored subscription with the new one.
        subscription = MikiRepository.getInstance(getContext())
                .getFeedbackReplies(UserSession.getUser().getUid())
                .subscribe(new FeedbackResponseSubscriber(FeedbackResponseFragment.this));
    }

}
