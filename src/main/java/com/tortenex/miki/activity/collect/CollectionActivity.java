/*
 * Shows the signed-in user's paged list of collected entries, with pull-to-refresh, loading on
 * scroll and on a footer tap, and opening or deleting an entry from its row. initViews wires the
 * list, adapter, footer and listeners and registers for bus events, then loadData requests page 1.
 * The adapter, scroll listener and helper classes all share the one collections list; they change
 * it and then notify the adapter. The subscribers report back by writing nextPageIndex and
 * clearing the subscription fields, and loadPage reads those fields as its guards.
 */
package com.tortenex.miki.activity.collect;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.common.CommonToolbarActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.common.EndlessScrollListener;
import com.tortenex.miki.common.FooterViewHolder;
import com.tortenex.miki.entity.net.Collection;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.net.OriginalInfo;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.net.Video;
import com.torlavio.androidlib.util.RxUtils;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.ui.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public final class CollectionActivity extends CommonToolbarActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, EndlessScrollListener.LoadMoreListener {
    public static Intent newIntent(Context context) {
        return new Intent(context, CollectionActivity.class);
    }

    @BindView(R.id.db)
    RecyclerView mRecyclerView;
    @BindView(R.id.ck)
    SwipeRefreshLayout mSwipeRefreshLayout;

    EndlessScrollListener<Collection> loadMoreListener;
    FooterViewHolder footerViewHolder;

    CollectionAdapter adapter;
    /**
     * Page to request next, copied from each response's npi by LoadSubscriber; -1 means there are
     * no more pages and makes loadPage return at once.
     */
    int nextPageIndex;
    /**
     * The same list object is handed to the scroll listener and the adapter, so every change to it
     * must be followed by an adapter notify call.
     */
    final List<Collection> collections = new ArrayList<>();

    /**
     * Non-null while a page load is running; LoadSubscriber clears it on completion or error, and
     * loadPage sends nothing while it is set.
     */
    Subscription loadSubscription;
    Subscription deleteSubscription;

    private final OnItemClickListener<View> itemClickListener = new ItemClickListener(this);
    private final OnItemLongClickListener<View> itemLongClickListener = new ItemLongClickListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.a2;
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // The view fields used below stay null until this binding runs.
        ButterKnife.bind(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.a3);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        loadMoreListener = new EndlessScrollListener<>(collections, this);
        mRecyclerView.addOnScrollListener(loadMoreListener);

        adapter = new CollectionAdapter(this, collections);
        mRecyclerView.setAdapter(adapter);
        initFooter();

        adapter.setItemClickListener(itemClickListener);
        adapter.setItemLongClickListener(itemLongClickListener);

        // Registering enables the @Subscribe handlers below; onDestroy unregisters, so the bus
        // does not keep calling a destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Called from ItemLongClickListener; tapping the dialog's text view sends the delete request
     * for the entry at this position and closes the dialog.
     */
    final void showDeleteDialog(int position) {
        Dialog dialog = new Dialog(this, R.style.cu);
        dialog.setContentView(R.layout.aj);
        TextView textView = (TextView) dialog.findViewById(R.id.dz);
        textView.setOnClickListener(new DeleteClickListener(this, position, dialog));
        dialog.show();
    }

    /**
     * The footer view is handed to the adapter and uses this activity as its click listener, so a
     * tap reaches onClick.
     */
    private void initFooter() {
        View view = getLayoutInflater().inflate(R.layout.by, mRecyclerView, false);
        footerViewHolder = new FooterViewHolder(view);
        footerViewHolder.rootView.setOnClickListener(this);
        adapter.setFooterView(view);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadPage(1);
    }

    /**
     * A request that arrives while another load is running is dropped, not queued, so requesting a
     * page again relies on a later scroll, refresh or footer tap.
     */
    private void loadPage(int page) {
        if (page == -1) {
            return;
        }
        if (loadSubscription == null) {
            String userId = UserSession.getUser().getUid();

            loadSubscription = MikiRepository.getInstance(this).getCollections(userId, page)
                              .subscribe(new LoadSubscriber(this, page));
        }
    }

    /**
     * Both requests are unsubscribed before super.onDestroy so that their subscribers no longer
     * write to this activity's fields or views.
     */
    @Override protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        RxUtils.unsubscribe(loadSubscription);
        loadSubscription = null;

        RxUtils.unsubscribe(deleteSubscription);
        deleteSubscription = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureChangeEvent(Picture picture) {
        // Removes each picture entry (posi meizi or qutu) whose id matches an event that arrives
        // with flag false. Decrementing i and size after a removal re-checks the entry that moved
        // into the freed slot: removing index 2 of 5 next examines the new index 2 with size 4.
        for (int i = 0, size = collections.size(); i < size; i++) {
            Collection collection = collections.get(i);
            if (picture.getId().equals(collection.getId()) && ("meizi".equals(collection.getPosi()) ||
                                                               "qutu".equals(collection.getPosi()))) {
                if (!picture.isFlag()) {
                    collections.remove(i);
                    adapter.notifyDataSetChanged();
                    i--;
                    size--;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOriginalInfoChangeEvent(OriginalInfo original) {
        for (int i = 0, size = collections.size(); i < size; i++) {
            Collection collection = collections.get(i);
            // Same removal as for pictures, here for OriginalInfo events and forbesdetail entries.
            if (original.getId().equals(collection.getId()) && "forbesdetail".equals(collection.getPosi())) {
                if (!original.isFlag()) {
                    collections.remove(i);
                    adapter.notifyDataSetChanged();
                    i--;
                    size--;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChangeEvent(Video video) {
        for (int i = 0, size = collections.size(); i < size; i++) {
            Collection collection = collections.get(i);
            if (video.getId().equals(collection.getId()) && "vidio".equals(collection.getPosi())) {
                if (!video.isFlag()) {
                    collections.remove(i);
                    adapter.notifyDataSetChanged();
                    i--;
                    size--;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsChangeEvent(News news) {
        for (int i = 0, size = collections.size(); i < size; i++) {
            Collection collection = collections.get(i);
            if (news.getId().equals(collection.getId()) && "quwen".equals(collection.getPosi())) {
                if (!news.isFlag()) {
                    collections.remove(i);
                    adapter.notifyDataSetChanged();
                    i--;
                    size--;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    @Override
    public void onClick(View v) {
        // Only the footer's root view uses this listener, and a tap there requests nextPageIndex,
        // for example after a failed load.
        if (v == footerViewHolder.rootView) {
            loadPage(nextPageIndex);
        }
    }

    /**
     * Called by the scroll listener near the end of the list; going through loadPage keeps the -1
     * check and the running-load check.
     */
    @Override
    public void onLoadMore() {
        loadPage(nextPageIndex);
    }
}
