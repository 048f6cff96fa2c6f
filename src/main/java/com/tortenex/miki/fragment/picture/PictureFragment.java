/*
 * Shows one category of pictures in a paged, pull-to-refresh list and handles open, share, comment
 * and like taps on its rows. loadData swaps the loading layout for the stub's content, wires up
 * the adapter, footer, endless scroll listener and row listeners, then starts a cached page-1
 * load. loadPictures allows only one loadSubscription at a time, and PictureLoadSubscriber fills
 * the shared pictures list and clears that field. Likes follow the same pattern through
 * favoriteSubscription and LikeResultSubscriber.
 */
package com.tortenex.miki.fragment.picture;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.tortenex.miki.entity.event.FabShownEvent;
import com.tortenex.miki.entity.event.RefreshEvent;
import com.tortenex.miki.entity.net.Picture;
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

public final class PictureFragment extends AnalyticsFragment implements SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener, EndlessScrollListener.LoadMoreListener {

  private LinearLayoutManager layoutManager;
  String category;
  /**
   * The next page to request, copied from each response's npi. A value of -1 marks the end of the
   * list, and loadPictures then ignores the request.
   */
  int nextPage = 1;
  /**
   * Shared with the adapter, the endless scroll listener and the subscribers; each change made
   * here must be followed by an adapter notify call.
   */
  final List<Picture> pictures = new ArrayList<>();
  private final OnItemClickListener<View> pictureClickListener = new OpenPictureListener(this);
  private final OnItemClickListener<TextView> shareListener = new SharePictureListener(this);
  private final OnItemClickListener<TextView> commentListener = new CommentPictureListener(this);
  private final OnItemClickListener<TextView> likeListener = new LikePictureListener(this);

  PictureAdapter adapter;
  PictureHolder holder;
  FooterViewHolder footerHolder;
  EndlessScrollListener<Picture> endlessListener;
  /**
   * Non-null while a page load is running; loadPictures starts nothing else until the subscriber
   * sets it back to null.
   */
  Subscription loadSubscription;
  /**
   * Non-null while a like request is running, so further like taps are ignored until
   * LikeResultSubscriber completes or fails.
   */
  Subscription favoriteSubscription;
  @BindView(R.id.ft) LinearLayout mLoadingLayout;
  @BindView(R.id.e8) ViewStub mViewStub;
  private Unbinder unbinder;

  public static PictureFragment newInstance(String category) {

    Bundle args = new Bundle();
    args.putString("type.args", category);
    PictureFragment fragment = new PictureFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initFields() {
    // Falls back to "qutu" when no category argument was given; newInstance stores the category
    // under this same key.
    category = getArguments().getString("type.args", "qutu");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.b0, container, false);
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override
  protected void loadData(View root) {
    Analytics.getInstance().trackPage(category);
    if (mLoadingLayout != null) {
      ViewParent parent = mLoadingLayout.getParent();
      if (parent != null && parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeView(mLoadingLayout);
      }
    }
    View contentView = mViewStub.inflate();
    holder = new PictureHolder(contentView);
    holder.mSwipeRefreshLayout.setColorSchemeResources(R.color.a3);
    holder.mSwipeRefreshLayout.setOnRefreshListener(this);
    layoutManager = new LinearLayoutManager(getContext());
    holder.mRecyclerView.setLayoutManager(layoutManager);
    holder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    adapter = new PictureAdapter(getContext(), pictures);
    // initFooter has to run after the adapter and holder exist, because it attaches the footer to
    // the adapter and inflates it against the recycler view.
    initFooter();
    holder.mRecyclerView.setAdapter(adapter);
    holder.mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
    endlessListener = new EndlessScrollListener<>(pictures, this);
    holder.mRecyclerView.addOnScrollListener(endlessListener);
    adapter.setPictureClickListener(pictureClickListener);
    adapter.setShareListener(shareListener);
    adapter.setCommentListener(commentListener);
    adapter.setLikeListener(likeListener);
    // The first load reads the cache. Its subscriber then starts a second page-1 load from the
    // network.
    loadPictures(1, true);
    EventBus.getDefault().register(this);
  }

  private void initFooter() {
    View footer = LayoutInflater.from(getContext())
        .inflate(R.layout.by, holder.mRecyclerView, false);
    footerHolder = new FooterViewHolder(footer);
    footerHolder.rootView.setOnClickListener(this);
    adapter.setFooterView(footer);
  }

  final void likePicture(int position) {
    Picture picture = pictures.get(position);
    // Logged-out users are sent to login instead. A tap made while a like request is running is
    // dropped silently, and an already liked picture only gets a toast.
    if (!UserSession.isLoggedIn()) {
      startActivity(LoginActivity.createIntent(getContext()));
    } else {
      if (favoriteSubscription == null) {
        if (!picture.isFlag()) {
          favoriteSubscription = MikiRepository.getInstance(getContext())
              .addImageHits(UserSession.getUser().getUid(), picture.getId())
              .subscribe(new LikeResultSubscriber(this, picture, position));
        } else {
          ToastUtils.show(getContext(), R.string.cs);
        }
      }
    }
  }

  final void loadPictures(int page, boolean fromCache) {
    // Page -1 is the end marker that handlePictures copies from npi, so load-more and footer taps
    // stop at the end. A load that is already running turns this call into a no-op, and that
    // includes a refresh.
    if (loadSubscription == null && page != -1) {
      loadSubscription = MikiRepository.getInstance(getContext())
          .getImages(category, UserSession.getUser().getUid(), page, fromCache)
          .subscribe(new PictureLoadSubscriber(this, fromCache, page));
    }
  }

  @Override
  public void onLoadMore() {
    loadPictures(nextPage, false);
  }

  @Override
  public void onRefresh() {
    loadPictures(1, false);
  }

  @Override
  public void onClick(View view) {
    loadPictures(nextPage, false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshEvent(RefreshEvent event) {
    if (holder != null) {
      int position = event.getPosition();
      // Reacts only when the event position matches this fragment's category, 2 for "qutu" or 4
      // for "meizi"; any other pair is ignored.
      if ((position == 2 && "qutu".equals(category)) || (position == 4 && "meizi".equals(category))) {
        // Past 40 rows the list jumps to the top at once instead of running a long animated
        // scroll; nearer rows scroll smoothly.
        if (layoutManager.findFirstVisibleItemPosition() > 40) {
          holder.mRecyclerView.scrollToPosition(0);
        } else {
          holder.mRecyclerView.smoothScrollToPosition(0);
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPictureChangeEvent(Picture picture) {
    // indexOf relies on Picture.equals, so the incoming object replaces the stored picture it
    // equals; a picture not in the list is ignored.
    int index = pictures.indexOf(picture);
    if (index >= 0) {
      pictures.set(index, picture);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onUserVisible(boolean visible) {
    if (visible && layoutManager != null) {
      // Posts HIDE while the first visible row is 0 or 1, and SHOWN otherwise.
      if (layoutManager.findFirstVisibleItemPosition() < 2) {
        EventBus.getDefault().post(FabShownEvent.HIDE);
      } else {
        EventBus.getDefault().post(FabShownEvent.SHOWN);
      }
    }
  }

  @Override
  public void onDestroyView() {
    // Unsubscribing both requests and nulling the fields stops the subscribers from touching the
    // holder, footer or adapter once the view is gone.
    EventBus.getDefault().unregister(this);
    RxUtils.unsubscribe(loadSubscription);
    RxUtils.unsubscribe(favoriteSubscription);
    loadSubscription = null;
    favoriteSubscription = null;
    unbinder.unbind();
    super.onDestroyView();
  }

  static class PictureHolder {
    @BindView(R.id.ck) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.db) RecyclerView mRecyclerView;

    PictureHolder(View itemView) {
      ButterKnife.bind(this, itemView);
    }
  }

}
