/*
 * Shows a paged, pull-to-refresh video list and routes row taps to the video, comment, share and
 * like actions. loadData builds the list from a view stub and wires the adapter, footer and scroll
 * listener, then asks for page 1; VideoListSubscriber fills videos and nextPageIndex.
 * listSubscription and favoriteSubscription keep at most one list request and one like request in
 * flight. The subscribers and onDestroyView reset both fields to null.
 */
package com.tortenex.miki.fragment.video;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.common.EndlessScrollListener;
import com.tortenex.miki.common.FooterViewHolder;
import com.tortenex.miki.common.SwipeViewHolder;
import com.tortenex.miki.entity.event.FabShownEvent;
import com.tortenex.miki.entity.event.RefreshEvent;
import com.tortenex.miki.entity.net.Video;
import com.tortenex.miki.fragment.base.AnalyticsFragment;
import com.tortenex.miki.util.Analytics;
import com.tortenex.miki.util.DividerItemDecoration;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.RxUtils;
import com.torlavio.androidlib.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public final class VideoFragment extends AnalyticsFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EndlessScrollListener.LoadMoreListener {
	@BindView(R.id.ft) LinearLayout mLoadingLayout;
	@BindView(R.id.e8) ViewStub mViewStub;
	/**
	 * This one list is shared by the adapter, the scroll listener and every click listener, and it
	 * is only changed in place.
	 */
	final List<Video> videos = new ArrayList<>();
	/**
	 * Next page supplied by the server; -1 means there are no more pages, and loadVideos ignores
	 * page -1.
	 */
	int nextPageIndex = 1;
	VideoAdapter videoAdapter;
	EndlessScrollListener<Video> loadMoreListener;
	private LinearLayoutManager layoutManager;
	private Unbinder unbinder;
	SwipeViewHolder swipeHolder;
	FooterViewHolder footerHolder;
	private final OnItemClickListener<View> itemListener = new OpenVideoListener(this);
	private final OnItemClickListener<TextView> shareListener = new ShareClickListener(this);
	private final OnItemClickListener<TextView> commentListener = new CommentClickListener(this);
	private final OnItemClickListener<TextView> likeListener = new LikeClickListener(this);

	/**
	 * Stays non-null while a list request runs. Refresh, load-more and footer taps made during a
	 * load are dropped.
	 */
	Subscription listSubscription;
	Subscription favoriteSubscription;

	public static VideoFragment newInstance() {
		Bundle args = new Bundle();
		VideoFragment fragment = new VideoFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override protected void initFields() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.b1, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	/**
	 * Removing the loading layout and then inflating the stub swaps the placeholder for the list;
	 * ViewStub.inflate replaces the stub in its parent.
	 */
	@Override protected void loadData(View view) {
		Analytics.getInstance().trackPageVideo();

		if (mLoadingLayout != null) {
			ViewParent parent = mLoadingLayout.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(mLoadingLayout);
			}
		}
		swipeHolder = new SwipeViewHolder(mViewStub.inflate());
		swipeHolder.mSwipeRefreshLayout.setColorSchemeResources(R.color.a3);
		swipeHolder.mSwipeRefreshLayout.setOnRefreshListener(this);
		layoutManager = new LinearLayoutManager(getContext());
		swipeHolder.mRecyclerView.setLayoutManager(layoutManager);
		swipeHolder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		loadMoreListener = new EndlessScrollListener<>(videos, this);
		swipeHolder.mRecyclerView.addOnScrollListener(loadMoreListener);
		videoAdapter = new VideoAdapter(getContext(), videos);
		// The footer is set before setAdapter, so the first layout already includes it.
		addFooter();
		swipeHolder.mRecyclerView.setAdapter(videoAdapter);
		swipeHolder.mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
		videoAdapter.setItemListener(itemListener);
		videoAdapter.setShareListener(shareListener);
		videoAdapter.setCommentListener(commentListener);
		videoAdapter.setLikeListener(likeListener);
		// Loads page 1 from cache first; the subscriber then requests page 1 uncached, whether
		// this request succeeds or fails.
		loadVideos(1, true);
		EventBus.getDefault().register(this);
	}

	private void addFooter() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.by, swipeHolder.mRecyclerView, false);
		footerHolder = new FooterViewHolder(view);
		footerHolder.rootView.setOnClickListener(this);
		videoAdapter.setFooterView(view);
	}

	/**
	 * A logged-out user goes to login. A tap made while a like request runs is ignored without
	 * feedback. An already flagged video shows toast cs. Otherwise the hits request starts and
	 * FavoriteSubscriber handles the reply.
	 */
	final void likeVideo(int position) {
		Video video = videos.get(position);
		if (!UserSession.isLoggedIn()) {
			startActivity(LoginActivity.createIntent(getContext()));
		} else if (favoriteSubscription == null) {
			if (!video.isFlag()) {
				favoriteSubscription = MikiRepository.getInstance(getContext()).addVideoHits(UserSession.getUser().getUid(), video.getId())
						.subscribe(new FavoriteSubscriber(this, video, position));
			} else {
				ToastUtils.show(getContext(), R.string.cs);
			}
		}
	}

	final void loadVideos(int page, boolean fromCache) {
		// Example: after the last page the server returns npi -1, so onLoadMore and footer taps
		// call loadVideos(-1, false) and nothing is sent.
		if (listSubscription == null && page != -1) {
			listSubscription = MikiRepository.getInstance(getContext())
					.getVideos(UserSession.getUser().getUid(), page, fromCache)
					.subscribe(new VideoListSubscriber(this, fromCache, page));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshEvent(RefreshEvent event) {
		// Only events with position 3 are handled. If the first visible item is 100, the list
		// jumps straight to the top; at 40 or less it scrolls smoothly.
		if (event.getPosition() == 3 && swipeHolder != null) {
			if (layoutManager.findFirstVisibleItemPosition() > 40) {
				swipeHolder.mRecyclerView.scrollToPosition(0);
			} else {
				swipeHolder.mRecyclerView.smoothScrollToPosition(0);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVideoChangeEvent(Video video) {
		// indexOf matches through Video.equals, and a video that is not in the list is ignored.
		// The whole list is redrawn, not just the one row.
		int position = videos.indexOf(video);
		if (position >= 0) {
			videos.set(position, video);
			videoAdapter.notifyDataSetChanged();
		}
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The Bundle needs an ArrayList, so the list is copied. layoutManager stays null until
		// loadData runs.
		outState.putParcelableArrayList("video_list.state", new ArrayList<>(videos));
		if (layoutManager != null) {
			outState.putInt("current_position.state", layoutManager.findFirstVisibleItemPosition());
		}
	}

	@Override protected void onUserVisible(boolean isVisible) {
		if (isVisible && layoutManager != null) {
			// The floating button is hidden when the first visible item is 0 or 1, and shown
			// otherwise.
			if (layoutManager.findFirstVisibleItemPosition() < 2) {
				EventBus.getDefault().post(FabShownEvent.HIDE);
			} else {
				EventBus.getDefault().post(FabShownEvent.SHOWN);
			}
		}
	}

	@Override public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		// Unsubscribing keeps pending results from reaching the holders of a destroyed view.
		// Nulling both fields lets loadVideos and likeVideo start requests again once the view is
		// recreated.
		RxUtils.unsubscribe(listSubscription);
		RxUtils.unsubscribe(favoriteSubscription);
		listSubscription = null;
		favoriteSubscription = null;
		unbinder.unbind();
		super.onDestroyView();
	}

	@Override public void onLoadMore() {
		// Called by EndlessScrollListener near the end of the list; the subscriber calls
		// resetLoading when the request ends.
		loadVideos(nextPageIndex, false);
	}

	@Override public void onRefresh() {
		// Requests page 1 uncached; for page 1 the subscriber clears and refills the list and
		// stops the spinner on completion.
		loadVideos(1, false);
	}

	@Override public void onClick(View v) {
		// The fragment listens only to the footer, which acts as a load-more and retry button.
		if (v == footerHolder.rootView) {
			loadVideos(nextPageIndex, false);
		}
	}
}
