/*
 * Shows a pull-to-refresh list of pictures of one of two kinds, loaded page by page from
 * RemoteService. onCreateView builds the list once and starts the first load. loadPage is driven
 * by both refresh callbacks and a scroll listener; it replaces or extends the shared pictures list
 * and stores each fresh first page in the disk cache. loadCache reads that cache back when a load
 * fails with nothing shown. nextPage holds the page the server named as next, and loadSubscription
 * blocks overlapping requests. EventBus events then update single entries in place.
 */
package com.tortenex.miki.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.image.PictureInfoActivity;
import com.tortenex.miki.adapter.PictureAdapter;
import com.tortenex.miki.common.CommonFragment;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.net.ResponseEntity;
import com.tortenex.miki.entity.net.WebEntity;
import com.tortenex.miki.net.RemoteService;
import com.tortenex.miki.util.GsonUtil;
import com.tortenex.miki.util.SubscriptionUtil;
import com.torlavio.androidlib.cache.CacheManager;
import com.torlavio.androidlib.cache.IDiskCache;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.WrapperRecyclerAdapter;
import com.torlavio.androidlib.util.ConverterUtil;
import com.torlavio.androidlib.util.Logs;
import com.torlavio.androidlib.util.Toasts;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

public class PictureFragment extends CommonFragment implements WrapperRecyclerAdapter.OnItemClickListener {

    /**
     * Bundle key under which newInstance stores the kind and initFields reads it back.
     */
    private static final String TYPE_ARGS = "type.args";
    private View rootView;
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    RecyclerView recyclerView;
    /**
     * 0 selects the first kind and any other value the second, as mapped by getType.
     */
    private int type;
    private PictureAdapter pictureAdapter;
    /**
     * Backing list handed to PictureAdapter; it is changed in place and never reassigned, so each
     * change must be followed by a notify call on recyclerView's adapter.
     */
    final List<Picture> pictures = new ArrayList<>();
    /**
     * Page to request next; starts at 1, is overwritten by the Npi of each successful response,
     * and -1 stops further loads.
     */
    int nextPage = 1;
    /**
     * Non-null only while a request is pending; the subscriber's onCompleted and onError set it
     * back to null.
     */
    Subscription loadSubscription;

    IDiskCache diskCache;

    @Override
    protected void onResultOk() {

    }

    @Override
    protected void refreshData() {

    }

    /**
     * The kind travels as a fragment argument rather than a constructor parameter, so it is still
     * there when the fragment is re-created from its arguments.
     */
    public static PictureFragment newInstance(int type) {
        PictureFragment fragment = new PictureFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_ARGS, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initFields() {
        // A missing argument falls back to 0, the first kind.
        type = getArguments().getInt(TYPE_ARGS, 0);

        if ( diskCache == null )
            diskCache = CacheManager.getDiskCache(getContext());

        // Pairs with the unregister in onDestroy; the two @Subscribe handlers below receive events
        // only in between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // A view already built is reused: it is detached from its old parent so it can be attached
        // again, and the adapter, listeners and initial load are not set up a second time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.common_pull_to_refresh_recycler_view, container, false);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.pull_to_refresh_recycler_view);
        recyclerView = mPullToRefreshRecyclerView.getRefreshableView();

        // BOTH lets both callbacks of mOnRefreshListener2 fire, one reloading page 1 and the other
        // continuing with nextPage.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.setOnRefreshListener(mOnRefreshListener2);

        pictureAdapter = new PictureAdapter(pictures);

        // The adapter is wrapped, so later notify calls go through recyclerView.getAdapter(), the
        // wrapper, rather than pictureAdapter.
        recyclerView.setAdapter(new ScaleInAnimationAdapter(pictureAdapter, 0.6f));
        pictureAdapter.setOnItemClickListener(this);


        final int margin = getResources().getDimensionPixelOffset(R.dimen.offset_card_margin);
        // Adds a margin above the item at pos 0 and below the item at the adapter's last pos;
        // items in between keep zero offsets.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                int pos = parent.aa(view);

                if (pos == 0) {
                    outRect.set(0, margin, 0, 0);
                } else if (pos == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(0, 0, 0, margin);
                }

            }
        });

        recyclerView.a(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Loads ahead when fY equals the second-to-last index, e.g. 18 for 20 pictures,
                // unless there are no more pages or a request is already pending.
                if (nextPage != -1 && layoutManager.fY() == pictures.size() - 2 && loadSubscription == null) {
                    loadPage(nextPage);
                }

            }
        });

        // Reports a page event tagged with the current kind's key.
        MobclickAgent.i(getContext().getApplicationContext(),"page",getType());

        // Requests page 1, since nextPage still holds its initial value when the view is first
        // built.
        loadPage(nextPage);

        return rootView;
    }

    final private PullToRefreshBase.OnRefreshListener2<RecyclerView> mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void b(final PullToRefreshBase<RecyclerView> refreshView) {
            // Reloads from page 1, which replaces the whole list and rewrites the cache in
            // handleResult.
            loadPage(1);
        }

        @Override
        public void c(final PullToRefreshBase<RecyclerView> refreshView) {

            // Continues with the page the server last named; -1 ends in the no-more-pages toast
            // instead of a request.
            loadPage(nextPage);
        }
    };

    final void loadPage(final int page) {

        // A call while a request is pending only ends the refresh state, so the control leaves its
        // refreshing look while the pending request still delivers.
        if (loadSubscription != null) {
            Toasts.show(getContext(), R.string.is_loading_text);
            mPullToRefreshRecyclerView.onRefreshComplete();
        }else if (page==-1){
            // -1 means there are no more pages
            Toasts.show(getContext(),R.string.hint_no_loading_more);
            mPullToRefreshRecyclerView.onRefreshComplete();
        } else {
            // The Subscription is stored so the guard above, the scroll listener and onDestroy can
            // see the pending request.
            loadSubscription = RemoteService.getInstance(getContext()).getPictures(getType(), page, false).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                    mPullToRefreshRecyclerView.onRefreshComplete();
                    loadSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    Logs.e(e.getMessage());
                    Toasts.show(getContext(), R.string.loading_failure);
                    mPullToRefreshRecyclerView.onRefreshComplete();
                    loadSubscription = null;

                    // Cached data is used only when nothing is listed, so a failed later page
                    // leaves the current list untouched.
                    if (pictures.isEmpty())
                        loadCache();
                }

                @Override
                public void onNext(Object entity) {
                    handleResult((ResponseEntity<List<Picture>>) entity);
                }

                public void handleResult(ResponseEntity<List<Picture>> entity) {
                    if ( !entity.isSuccess() ){
                        Toasts.show(getContext(), R.string.toast_login_error);
                    }
                    else {
                        // Stores the response's Npi as the page for the next call.
                        nextPage = entity.getNpi();

                        // Page 1 replaces the list and writes it to the cache under the kind's
                        // key; other pages append, e.g. with 20 listed and 20 returned the insert
                        // is notified at 20 for 20 items.
                        if (page == 1) {
                            pictures.clear();
                            diskCache.put(getType(), GsonUtil.toJson(entity.getData()));
                            pictures.addAll(entity.getData());
                            recyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            int start = pictures.size();
                            pictures.addAll(entity.getData());
                            recyclerView.getAdapter().notifyItemRangeInserted(start, entity.getData().size());
                        }
                    }

                }
            });
        }

    }


    /**
     * Maps type 0 to one key and every other value to the other; the key serves as request
     * parameter, cache key and analytics tag.
     */
    final String getType(){
        return type == 0 ? "meizi" : "qutu";
    }

    /**
     * Reached only from onError when the list is empty, so inserting from 0 matches the cached
     * entries' positions; an empty or absent cache entry adds nothing.
     */
    final void loadCache(){
        String cache = diskCache.get(getType());
        if ( !TextUtils.isEmpty(cache)){
            List<Picture> pics = GsonUtil.fromJsonList(cache, Picture[].class);
            pictures.addAll(pics);
            recyclerView.getAdapter().notifyItemRangeInserted(0, pics.size());
        }
    }

    @Override
    public void onDestroy() {
        // loadSubscription is cleared only when unsubscribeQuietly reports success.
        if (SubscriptionUtil.unsubscribeQuietly(loadSubscription)) {
            loadSubscription = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {

        // Records a hit tagged "image" for the tapped picture before its detail screen is opened.
        RemoteService.getInstance(getContext().getApplicationContext()).recordHits("image",pictures.get(position).getId());

        startActivity(PictureInfoActivity.createIntent(getActivity(), "image", pictures.get(position)));

        MobclickAgent.i(getContext().getApplicationContext(), "click", "go_" + getType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureInfoChanged(Picture pictureDetail) {

        Logs.e(GsonUtil.toJson(pictureDetail));
        int index;
        // Matching relies on Picture's equals, so an event for a picture not in this list changes
        // nothing. A match is replaced by a new Picture copied from the event's fields, and only
        // that row is redrawn.
        if ((index = pictures.indexOf(pictureDetail)) >= 0) {
            Logs.e(GsonUtil.toJson(pictures.get(index)));
            pictures.set(index, new Picture(pictureDetail.getId(),  pictureDetail.getSrc(), pictureDetail.getReply(), pictureDetail.getHits(), pictureDetail.getUp(), pictureDetail.getDown(), pictureDetail.getShare()));
            recyclerView.getAdapter().notifyItemChanged(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureInfoChanged(WebEntity webEntity) {
        for ( int i = 0 ;  i < pictures.size(); ++i) {
            Picture pic = pictures.get(i);
            // Every entry whose id equals the event's srcId as a string gets its reply count
            // raised by one, e.g. "7" becomes "8".
            if ( pic.getId().equals(String.valueOf(webEntity.getSrcId())) ) {
                int reply = ConverterUtil.convert2Int(pic.getReply(), 0) + 1;
                pic.setReply(String.valueOf(reply));
                recyclerView.getAdapter().notifyItemChanged(i);
            }
        }
    }
}
