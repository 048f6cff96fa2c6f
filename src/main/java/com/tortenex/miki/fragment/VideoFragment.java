/*
 * Shows a pull-to-refresh list of videos loaded page by page from RemoteService. onCreateView
 * builds the list once and requests page 1. loadPage serves both refresh callbacks and a scroll
 * listener, and handleResult replaces or extends the shared videos list. nextPage carries the
 * server's next page number between calls, and loadSubscription keeps at most one request open.
 * The first page is cached under the key "video" and read back by loadCache when a load fails with
 * an empty list. EventBus events update details and reply counts of listed videos, and a tap opens
 * a web page for the video.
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
import android.view.animation.AccelerateInterpolator;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.web.WebActivity;
import com.tortenex.miki.adapter.VideoAdapter;
import com.tortenex.miki.common.CommonFragment;
import com.tortenex.miki.entity.net.ResponseEntity;
import com.tortenex.miki.entity.net.Video;
import com.tortenex.miki.entity.net.WebEntity;
import com.tortenex.miki.net.RemoteService;
import com.tortenex.miki.util.GsonUtil;
import com.torlavio.androidlib.cache.CacheManager;
import com.torlavio.androidlib.cache.IDiskCache;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.WrapperRecyclerAdapter;
import com.torlavio.androidlib.util.ConverterUtil;
import com.torlavio.androidlib.util.Logs;
import com.torlavio.androidlib.util.RxUtils;
import com.torlavio.androidlib.util.Toasts;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

public class VideoFragment extends CommonFragment implements WrapperRecyclerAdapter.OnItemClickListener {

    private View rootView;
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    RecyclerView recyclerView;
    private VideoAdapter videoAdapter;

    /**
     * Backing list shared with VideoAdapter; it is changed in place, so each change is followed by
     * a notify on recyclerView's adapter.
     */
    final List<Video> videos = new ArrayList<>();
    /**
     * Next page to request; replaced by each response's Npi, and -1 turns loadPage into a toast.
     */
    int nextPage = 1;

    /**
     * Set while a request is pending and cleared in onCompleted, onError and onDestroy; loadPage
     * and the scroll listener check it to avoid overlapping requests.
     */
    Subscription loadSubscription;

    IDiskCache diskCache;

    /**
     * Takes no arguments, because the list has a single kind fixed by getVideos and the "video"
     * cache key.
     */
    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    protected void initFields() {

        if ( diskCache == null )
            diskCache = CacheManager.getDiskCache(getContext());

        // Pairs with the unregister in onDestroy; the two onVideoInfoChanged handlers receive
        // events only in between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Reusing the built view keeps the list, adapter and listeners; it is detached from any
        // old parent so it can be attached again.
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


        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.setOnRefreshListener(mOnRefreshListener2);
        videoAdapter = new VideoAdapter(getActivity(), videos);
        videoAdapter.setOnItemClickListener(this);
        // This animator runs for the insert and change notifications sent from handleResult and
        // the event handlers.
        recyclerView.setItemAnimator(new SlideInRightAnimator(new AccelerateInterpolator()));

        final int margin = getResources().getDimensionPixelOffset(R.dimen.offset_card_margin);
        // Top margin on pos 0 and bottom margin on the adapter's last pos; inner items get no
        // offset.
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
        // Notify calls elsewhere go through recyclerView.getAdapter(), which is this wrapper
        // rather than videoAdapter itself.
        recyclerView.setAdapter(new ScaleInAnimationAdapter(videoAdapter, 0.6f));

        // The first load runs before the scroll listener is added, with nextPage still at 1.
        loadPage(nextPage);

        recyclerView.a(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Prefetches when fY equals the second-to-last index, e.g. 8 for 10 videos, unless
                // there are no more pages or a request is pending.
                if (nextPage != -1 && layoutManager.fY() == videos.size() - 2 && loadSubscription == null){
                    loadPage(nextPage);
                }
            }
        });


        // Reports a page event tagged "video".
        MobclickAgent.i(getContext().getApplicationContext(), "page", "video");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Ends the refresh state before the view is torn down, since onCreateView may later reuse
        // the same rootView.
        mPullToRefreshRecyclerView.onRefreshComplete();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A pending page request would otherwise call back into the destroyed fragment.
        RxUtils.unsubscribe(loadSubscription);
        loadSubscription = null;
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoInfoChanged(Video videoDetail) {

        int index;
        // Relies on Video's equals to find the entry, so unmatched events change nothing. A match
        // is replaced by a new Video built from the event's fields, and only that row is redrawn.
        if ((index = videos.indexOf(videoDetail)) >= 0) {
            videos.set(index, new Video(videoDetail.getId(), videoDetail.getTitle(), videoDetail.getImg(), videoDetail.getSrc(), videoDetail.getReply(), videoDetail.getHits(), videoDetail.getUp(), videoDetail.getDown(), videoDetail.getShare(), videoDetail.getLasttime()));
            recyclerView.getAdapter().notifyItemChanged(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoInfoChanged(WebEntity webEntity) {
        for (int i = 0; i < videos.size(); ++i) {
            Video video = videos.get(i);
            // Only events whose posi is "vidio" (the tag set in onItemClick) and whose srcId
            // matches the video's id as a string raise the reply count by one, e.g. "3" to "4".
            if (video.getId().equals(String.valueOf(webEntity.getSrcId())) && webEntity.getPosi().equals("vidio")) {
                int reply = ConverterUtil.convert2Int(video.getReply(), 0) + 1;
                video.setReply(String.valueOf(reply));
                recyclerView.getAdapter().notifyItemChanged(i);
            }
        }
    }

    final private PullToRefreshBase.OnRefreshListener2<RecyclerView> mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void b(final PullToRefreshBase<RecyclerView> refreshView) {
            // Restarts at page 1, which clears the list and rewrites the cache.
            loadPage(1);
        }

        @Override
        public void c(final PullToRefreshBase<RecyclerView> refreshView) {
            // Continues from nextPage; -1 shows the no-more-pages toast instead of sending a
            // request.
            loadPage(nextPage);
        }
    };

    final void loadPage(final int page) {

        // While a request is pending, a new call only ends the refresh state, and the pending
        // request still delivers its page.
        if (loadSubscription != null) {
            Toasts.show(getContext(), R.string.is_loading_text);
            mPullToRefreshRecyclerView.onRefreshComplete();
        }else if (page==-1){
            // -1 means there are no more pages
            Toasts.show(getContext(), R.string.hint_no_loading_more);
            mPullToRefreshRecyclerView.onRefreshComplete();
        } else {
            // Keeps the Subscription so the guard above, the scroll listener and onDestroy can
            // reach the pending request.
            loadSubscription = RemoteService.getInstance(getContext()).getVideos(false, page).subscribe(new Subscriber() {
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

                    // Cached items are used only when nothing is listed, so a failed later page
                    // keeps what is already shown.
                    if (videos.isEmpty())
                        loadCache();
                }

                public void handleResult(ResponseEntity<List<Video>> entity) {
                    // The response's Npi becomes the page for the next call.
                    nextPage = entity.getNpi();
                    // Page 1 replaces the list and stores it as the cache; other pages append,
                    // e.g. with 10 listed and 10 returned the insert covers positions 10 to 19.
                    if ( page == 1) {
                        videos.clear();
                        diskCache.put("video", GsonUtil.toJson(entity.getData()));
                        videos.addAll(entity.getData());
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        int start = videos.size();
                        videos.addAll(entity.getData());
                        recyclerView.getAdapter().notifyItemRangeInserted(
                                start, entity.getData().size());
                    }

                }

                @Override
                public void onNext(Object entity) {
                    handleResult((ResponseEntity<List<Video>>) entity);
                }
            });
        }

    }

    /**
     * Reads the first page cached by handleResult; an empty or absent entry adds nothing. The
     * whole list is redrawn rather than a range inserted.
     */
    final void loadCache(){
        String cache = diskCache.get("video");
        if ( !TextUtils.isEmpty(cache)){
            List<Video> pics = GsonUtil.fromJsonList(cache, Video[].class);
            videos.addAll(pics);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {

        Video video = videos.get(position);
        // Records a hit tagged "vidio" for the tapped video.
        RemoteService.getInstance(getContext().getApplicationContext()).recordHits("vidio", video.getId());
        // The WebEntity carries the same "vidio" tag and the video id as an int, which
        // onVideoInfoChanged later compares, as a string, with the listed ids.
        startActivity(WebActivity.newIntent(getActivity(), new WebEntity(String.format("http://api.videos.example/jt100/showvodio?vid=%s", video.getId()), video.getTitle(), video.getImg(), "vidio", ConverterUtil.convert2Int(video.getId(), 0))));
    }

    @Override
    protected void onResultOk() {

    }

    @Override
    protected void refreshData() {

    }
}
