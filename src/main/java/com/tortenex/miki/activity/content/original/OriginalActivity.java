/*
 * Shows one Original as a scrolling list: a header with its banner, avatar image, title, pseudonym
 * and description, then paged OriginalInfo entries, then a footer that reports loading. initFields
 * reads the Original from the intent, initViews builds the list around the shared infos list, and
 * loadData registers for events and asks for the first page. Refresh, scroll-end and footer taps
 * all go through loadInfos, which lets only one request run at a time and hands results to
 * OriginalInfoSubscriber. Event-bus updates replace matching entries in place, and onDestroy
 * cancels any pending request and unregisters.
 */
package com.tortenex.miki.activity.content.original;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.common.CommonToolbarActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.common.EndlessScrollListener;
import com.tortenex.miki.common.FooterViewHolder;
import com.tortenex.miki.entity.net.Original;
import com.tortenex.miki.entity.net.OriginalInfo;
import com.torlavio.androidlib.util.RxUtils;
import com.torlavio.androidlib.ui.DividerItemDecoration;
import com.torlavio.androidlib.ui.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public final class OriginalActivity extends CommonToolbarActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        EndlessScrollListener.LoadMoreListener,
        OnItemClickListener<View> {

    /**
     * createIntent stores the Original under this key and initFields reads it back, so both must
     * use the same key.
     */
    private static final String EXTRA_KEY_ORIGINAL = "original.extra";

    @BindView(R.id.db)
    RecyclerView mRecyclerView;

    @BindView(R.id.ck)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * addHeader and every request read this, so it must be set before initViews and loadInfos run.
     * A missing extra leaves it null.
     */
    private Original original;

    OriginalInfoAdapter adapter;
    EndlessScrollListener<OriginalInfo> loadMoreListener;
    FooterViewHolder footerViewHolder;

    /**
     * The adapter and the scroll listener share this list by reference, so changes made here are
     * what both of them see. It is never reassigned.
     */
    final List<OriginalInfo> infos = new ArrayList<>();

    /**
     * The next page to request. It starts at 1, and loadInfos treats -1 as meaning there are no
     * more pages. Nothing in this class changes it after it is set.
     */
    int page = 1;

    /**
     * Non-null while a request is pending. loadInfos refuses to start another request until this
     * is cleared.
     */
    Subscription subscription;

    @Override
    public int getLayoutId() {
        return R.layout.a_;
    }

    public static Intent createIntent(final Context context,
                                      final Original original) {
        final Intent result = new Intent(context, OriginalActivity.class);
        result.putExtra(EXTRA_KEY_ORIGINAL, original);
        return result;
    }

    @Override
    protected void initFields(final Bundle savedInstanceState) {
        Intent intent = getIntent();
        original = intent.getParcelableExtra(EXTRA_KEY_ORIGINAL);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.a2);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter must exist before addHeader and addFooter hand it their views. addFooter
        // also creates the footer holder that loadInfos writes to.
        adapter = new OriginalInfoAdapter(this, infos);
        addHeader();
        mRecyclerView.setAdapter(adapter);
        addFooter();
        // The scroll listener gets the same infos list and this activity as its LoadMoreListener.
        loadMoreListener = new EndlessScrollListener<>(infos, this);
        mRecyclerView.addOnScrollListener(loadMoreListener);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter.setItemClickListener(this);
    }

    private void addHeader() {
        // The view is inflated with the list as its parent but not attached, so its layout params
        // come from the RecyclerView while the adapter decides where it goes.
        View headerView = getLayoutInflater().inflate(R.layout.b5, mRecyclerView, false);
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(headerView);
        // The banner and sculpture strings go straight into Uri.parse, so a null value would make
        // it throw here.
        headerViewHolder.mImageDraweeView.setImageURI(Uri.parse(original.getBanner()));
        headerViewHolder.mHeadDraweeView.setImageURI(Uri.parse(original.getSculpture()));
        headerViewHolder.mTitleTextView.setText(original.getTitle());
        headerViewHolder.mDescriptionTextView.setText(original.getDesc());
        headerViewHolder.mNameTextView.setText(original.getPseudonym());
        adapter.setHeaderView(headerView);
    }

    @Override
    protected void loadData(final Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The first load reads the cache only when nothing is listed yet. The same flag goes
        // to both the repository and the subscriber.
        loadInfos(page, infos.isEmpty());
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops a late result from reaching views of a destroyed activity.
        // Nulling the field keeps the pending-request check in loadInfos consistent.
        RxUtils.unsubscribe(subscription);
        subscription = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void addFooter() {
        View footerView = getLayoutInflater().inflate(R.layout.by, mRecyclerView, false);
        footerViewHolder = new FooterViewHolder(footerView);
        footerViewHolder.rootView.setOnClickListener(this);
        adapter.setFooterView(footerView);
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page 1 with fromCache false, whatever the current page is. If
        // a load is still running, the guard in loadInfos drops the refresh.
        loadInfos(1, false);
    }

    @Override
    public void onLoadMore() {
        loadInfos(page, false);
    }

    // A page of -1 means nothing more to load; only one request runs at a time.
    final void loadInfos(final int requestedPage, final boolean fromCache) {
        if (requestedPage == -1 || subscription != null) {
            return;
        }
        // The footer switches to its loading state before the request starts. The subscriber is
        // handed the page and the flag to act on the result.
        footerViewHolder.mProgressBar.setVisibility(View.VISIBLE);
        footerViewHolder.mLoadingText.setText(R.string.br);
        // The uid comes from the current UserSession user on every request, together with the id
        // of the Original taken from the intent.
        subscription = MikiRepository.getInstance(this)
                .getOriginalDetails(UserSession.getUser().getUid(),
                        original.getId(),
                        requestedPage,
                        fromCache
                )
                .subscribe(new OriginalInfoSubscriber(this, fromCache, requestedPage));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOriginalInfoChangeEvent(final OriginalInfo changeInfo) {
        // indexOf relies on OriginalInfo.equals, so an event replaces any entry equal to it, not
        // only the same object. Events with no match are ignored. ThreadMode.MAIN makes the list
        // and adapter change on the main thread.
        int index = infos.indexOf(changeInfo);
        if (index >= 0) {
            infos.set(index, changeInfo);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(final View v) {
        // Only the footer registers this activity as its click listener, so a footer tap requests
        // the current page again through the same guard.
        if (v == footerViewHolder.rootView) {
            loadInfos(page, false);
        }
    }

    @Override
    public void onItemClick(final View view, final int position) {
        // position is used directly as an index into infos, so it must be the data position, not a
        // row position that counts the header.
        startActivity(
                OriginalInfoActivity.newIntent(this, infos.get(position))
        );
    }

    /**
     * Holds the header row's views. addHeader creates it once and uses it only to fill those views
     * from the Original.
     */
    static final class HeaderViewHolder {

        @BindView(R.id.eg)
        SimpleDraweeView mImageDraweeView;

        @BindView(R.id.dq)
        SimpleDraweeView mHeadDraweeView;

        @BindView(R.id.dy)
        TextView mTitleTextView;

        @BindView(R.id.ed)
        TextView mNameTextView;

        @BindView(R.id.eh)
        TextView mDescriptionTextView;

        HeaderViewHolder(final View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
