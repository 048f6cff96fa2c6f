/*
 * Shows one picture set: a header with title and time, the set's images and recommended pictures
 * in one RecyclerView, plus collect, comment, share and back actions. The picture and its type
 * come from intent extras or the saved-state bundle, and onNewIntent swaps in a new picture on the
 * same screen. Two requests fill the pictures and recommendations lists handed to the adapter,
 * each through a subscriber built with this activity. A collect request is started in the same
 * way. EventBus events carrying an equal Picture replace the current one and refresh the collect
 * icon and comment count.
 */
package com.tortenex.miki.activity.content.picture;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.comment.PictureCommentActivity;
import com.tortenex.miki.activity.common.CommonContentActivity;
import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.net.Picture;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.NumberUtils;
import com.torlavio.androidlib.util.RxUtils;
import com.torlavio.androidlib.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public final class PictureActivity extends CommonContentActivity
		implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Bound fields are package-visible because PictureActivity$$ViewBinder writes and clears them
	 * directly.
	 */
	@BindView(R.id.ey)
	ImageView mCollectImageView;
	@BindView(R.id.ev)
	TextView mCountTextView;
	@BindView(R.id.db)
	RecyclerView mRecyclerView;
	@BindView(R.id.ck)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.ga)
	ImageView mCommentArrowImageView;
	@BindView(R.id.gd)
	RelativeLayout mRefreshLayout;
	@BindView(R.id.fu)
	ProgressBar mProgressBar;
	@BindView(R.id.ge)
	TextView mRefreshTextView;
	@BindView(R.id.gf)
	TextView mRefreshLabelTextView;
	@BindView(R.id.gg)
	Button mRefreshButton;

	/**
	 * Built in initViews from the picture's title and time and the two lists below; onNewIntent
	 * updates its header through setHeaderData.
	 */
	PictureAdapter adapter;

	/**
	 * Both lists are final and passed to the adapter's constructor; onNewIntent empties them in
	 * place and then notifies the adapter.
	 */
	final List<Picture> pictures = new ArrayList<>();
	final List<Picture> recommendations = new ArrayList<>();

	private final OnItemClickListener<View> imageClickListener =
			new GalleryItemClickListener(this);
	private final OnItemClickListener<View> recommendedClickListener =
			new RecommendedItemClickListener(this);

	/**
	 * The same two keys are used again by readIntent and by the saved-state bundle, so all three
	 * must stay in step.
	 */
	public static Intent createIntent(final Context context,
	                                  final String type, final Picture picture) {
		final Intent intent = new Intent(context, PictureActivity.class);
		intent.putExtra("type.extra", type);
		intent.putExtra("picture.extra", picture);
		return intent;
	}

	/**
	 * collectPicture starts a request only while favoriteSubscription is null, so that field
	 * guards against a second collect request.
	 */
	Picture picture;
	Subscription favoriteSubscription;
	Subscription recommendedSubscription;
	Subscription listSubscription;

	String type;
	@Override
	protected void initFields(final Bundle savedInstanceState) {
		super.initFields(savedInstanceState);
		// A null bundle means a fresh start, so the values come from the intent; otherwise they
		// come from what onSaveInstanceState stored.
		if(savedInstanceState == null) {
			readIntent(getIntent());
		}else{
			picture = savedInstanceState.getParcelable("picture.extra");
			type = savedInstanceState.getString("type.extra");
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("picture.extra", picture);
		outState.putString("type.extra", type);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Binding has to happen before refreshStatus and the setup below, which all use the bound
		// views.
		ButterKnife.bind(this);

		refreshStatus();
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setEnabled(false);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.a3);

		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		adapter = new PictureAdapter(this, picture.getTitle(), picture.getLasttime(), pictures,
				recommendations);
		mRecyclerView.setAdapter(adapter);
		adapter.setImageClickListener(imageClickListener);
		adapter.setRecommendedClickListener(recommendedClickListener);
		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void loadData(final Bundle savedInstanceState) {
		loadAllData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.a9;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPictureChangeEvent(final Picture picture) {
		if(this.picture.equals(picture)) {
			this.picture = picture;
			refreshStatus();
		}
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);

		// Reuses this screen for the new picture. The previous picture's requests are dropped, and
		// both lists are emptied and the adapter notified before the reload, so items from the
		// previous picture don't stay on screen.
		RxUtils.unsubscribe(favoriteSubscription);
		RxUtils.unsubscribe(recommendedSubscription);
		RxUtils.unsubscribe(listSubscription);
		// Only favoriteSubscription is nulled here; the other two fields are overwritten when
		// loadAllData starts new requests.
		favoriteSubscription = null;
		readIntent(intent);
		// Scrolls back to the top so the new picture's header is in view before the emptied list
		// reloads.
		mRecyclerView.scrollToPosition(0);
		refreshStatus();
		adapter.setHeaderData(picture.getTitle(), picture.getLasttime());
		pictures.clear();
		recommendations.clear();
		adapter.notifyDataSetChanged();

		showLoading();
		loadAllData();
	}
	@OnClick({R.id.ep, R.id.ex, R.id.ey, R.id.g_, R.id.gb, R.id.gg})
	public void onClick(final View view) {
        switch(view.getId()) {
            // Opens the comments with a shared-element transition on the arrow image, named by
            // string b7; the scale-up path below passes false instead of true.
            case R.id.ep: {
                final Intent commentIntent
                        = PictureCommentActivity.createIntent(this, picture, true);
                final Bundle bundle = ActivityOptionsCompat
                        .makeSceneTransitionAnimation
                                (this, mCommentArrowImageView,
                                        getString(R.string.b7)).toBundle();
                ActivityCompat.startActivity(this, commentIntent, bundle);
                break;
            }

            case R.id.ey: {
                collectPicture();
                break;
            }

            case R.id.ex: {
                final String title;

                // Example: an empty title with type "qutu" uses string b_, while an empty title
                // with any other type, null included, uses b8; the constant-first equals cannot
                // throw on a null type.
                if (!TextUtils.isEmpty(picture.getTitle())) {
                    title = picture.getTitle();
                } else if ("qutu".equals(type)) {
                    title = getString(R.string.b_);
                } else {
                    title = getString(R.string.b8);
                }
                ShareActivity.start(this,
                        picture.getId(), "image",
                        title, "",
                        picture.getSrc(),
                        picture.getSharelink());
                break;
            }

            case R.id.g_:
                ActivityCompat.finishAfterTransition(this);
                break;

            // Retry shows the loading overlay again and re-runs the same two requests as
            // loadAllData.
            case R.id.gg:
                showLoading();
                requestList();
                requestRecommended();
                break;
            case R.id.gb:
                // From Lollipop on, the comment screen scales up from the tapped view's centre;
                // for example, a 120 by 80 px view starts at 60, 40, with the view's full size as
                // the start size. Older versions start it plainly with the y and z animation pair.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final Intent commentIntent =
                            PictureCommentActivity.createIntent(this, picture, false);
                    final Bundle bundle =
                            ActivityOptionsCompat.makeScaleUpAnimation
                                    (view, view.getWidth() >> 1, view.getHeight() >> 1,
                                            view.getWidth(), view.getHeight()).toBundle();
                    ActivityCompat.startActivity(this, commentIntent, bundle);
                } else {
                    startActivity(PictureCommentActivity.createIntent(this, picture, false));
                    overridePendingTransition(R.anim.y, R.anim.z);
                }
                break;
        }
    }

	private void collectPicture() {
		// A logged-out user is sent to login and no request is made.
		if(!UserSession.isLoggedIn()) {
			startActivity(LoginActivity.createIntent(this));
			return;
		}

		// While a request is pending, extra taps do nothing; an already-flagged picture only shows
		// the c s toast and sends no request.
		if(favoriteSubscription == null) {
			if(!picture.isFlag()) {
				favoriteSubscription =
						MikiRepository.getInstance(this)
								.addImageHits(UserSession.getUser().getUid(), picture.getId())
								.subscribe(new CollectResultSubscriber(this));
			} else {
				ToastUtils.show(this,R.string.cs);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Pending requests are unsubscribed and the bus unregistered before super.onDestroy, so
		// the subscribers and event handler stop being fed for this activity.
		RxUtils.unsubscribe(favoriteSubscription);
		RxUtils.unsubscribe(recommendedSubscription);
		RxUtils.unsubscribe(listSubscription);
		favoriteSubscription = null;
		recommendedSubscription = null;
		listSubscription = null;
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Shared by first start and onNewIntent; it overwrites the current type and picture.
	 */
	private void readIntent(final Intent intent) {
		type = intent.getStringExtra("type.extra");
		picture = intent.getParcelableExtra("picture.extra");
	}

	private void refreshStatus() {
		mCollectImageView.setSelected(picture.isFlag());
		// The reply string is parsed with 0 as the default. Example: "7" shows 7; "250" is 100 or
		// more, so string c1 is shown instead; a count of 0 hides the badge.
		final int commentCount = NumberUtils.parseInt(picture.getReply(), 0);
		if(commentCount == 0) {
			mCountTextView.setVisibility(View.GONE);
		} else if(commentCount < 100) {
			mCountTextView.setVisibility(View.VISIBLE);
			mCountTextView.setText(String.valueOf(commentCount));
		} else {
			mCountTextView.setVisibility(View.VISIBLE);
			mCountTextView.setText(R.string.c1);
		}
	}
	/**
	 * The two requests are started one after the other, and neither waits for the other.
	 */
	private void loadAllData() {
		requestList();
		requestRecommended();
	}

	/**
	 * Uses the current user's uid with the type and picture id; the result goes to
	 * RecommendedPageSubscriber.
	 */
	private void requestRecommended() {
		recommendedSubscription =
				MikiRepository.getInstance(this)
						.getPictures(UserSession.getUser().getUid(), type, picture.getId())
						.subscribe(new RecommendedPageSubscriber(this));
	}

	/**
	 * Requests only by picture id, so type and user do not affect this list.
	 */
	private void requestList() {
		listSubscription =
				MikiRepository.getInstance(this)
						.listPictures(picture.getId())
						.subscribe(new PicturePageSubscriber(this));
	}

	/**
	 * Shows the overlay with the spinner and loading text, and hides the error label and retry
	 * button.
	 */
	private void showLoading() {
		mRefreshLayout.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		mRefreshTextView.setVisibility(View.VISIBLE);
		mRefreshLabelTextView.setVisibility(View.GONE);
		mRefreshButton.setVisibility(View.GONE);
	}

	/**
	 * Package-visible, unlike showLoading. It keeps mRefreshLayout visible and swaps the spinner
	 * and loading text for the error label and the retry button.
	 */
	final void showError() {
		mProgressBar.setVisibility(View.GONE);
		mRefreshTextView.setVisibility(View.GONE);
		mRefreshLabelTextView.setVisibility(View.VISIBLE);
		mRefreshButton.setVisibility(View.VISIBLE);
	}

	// Pull-to-refresh is disabled in initViews, so nothing happens here.
	@Override
	public void onRefresh() {
	}
}
