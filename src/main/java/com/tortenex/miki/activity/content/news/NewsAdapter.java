/*
 * Feeds a RecyclerView whose row 0 is a web view showing mUrl, row 1 a static layout, and every
 * later row a news item, so adapter positions run two ahead of list indices. The web row holder is
 * created once and cached, which lets setUrl and refresh reach its web view directly. Data rows
 * store their list index as a view tag and share one click listener that forwards to
 * itemClickListener.
 */
package com.tortenex.miki.activity.content.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.ui.X5WebView;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

public final class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final List<News> news;
    /**
     * Exposed to page scripts under the name in R.string.ak when the web view is set up.
     */
    private final Object jsInterface;
    private final WebViewClient webViewClient;
    private final WebChromeClient webChromeClient;

    private String mUrl;
    /**
     * The only web row holder; it is kept so setUrl and refresh can reach the web view outside
     * binding.
     */
    private WebViewHolder cachedWebHolder;

    private final View.OnClickListener clickListener = new ItemClickListener(this);

    /**
     * Package-visible so ItemClickListener can read it; while it is null, row clicks do nothing.
     */
    OnItemClickListener<View> itemClickListener;

    public NewsAdapter(Context context,
                List<News> news,
                String url, Object jsInterface,
                WebViewClient webViewClient,
                WebChromeClient chromeClient) {
        inflater = LayoutInflater.from(context);
        this.news = news;
        mUrl = url;
        this.jsInterface = jsInterface;
        this.webViewClient = webViewClient;
        this.webChromeClient = chromeClient;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            // Returning the cached holder keeps a single web view, with its loaded page, for the
            // adapter's lifetime instead of inflating a new one.
            if (cachedWebHolder == null) {
                cachedWebHolder = createWebViewHolder(parent);
            }
            holder = cachedWebHolder;
        } else if (viewType == 1) {
            holder = createPlainViewHolder(parent);
        } else {
            holder = createDataViewHolder(parent);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            WebViewHolder webViewHolder = (WebViewHolder) holder;
            webViewHolder.mWebView.requestFocus();
            // A row bound again keeps the page it already shows.
            if (!mUrl.equals(webViewHolder.mWebView.getUrl())) {
                webViewHolder.mWebView.loadUrl(mUrl);
            }
        } else if (viewType != 1) {
            // Position 2 maps to news index 0; for example, position 5 shows news.get(3).
            News news = this.news.get(position - 2);
            DataViewHolder dataHolder = (DataViewHolder) holder;
            dataHolder.mImageDraweeView.setImageURI(Uri.parse(news.getImg()));
            dataHolder.mTitleTextView.setText(news.getTitle());

            // The tag holds the list index, not the adapter position, and ItemClickListener passes
            // it on unchanged.
            dataHolder.itemView.setTag(position - 2);
            dataHolder.itemView.setOnClickListener(clickListener);
        }
    }

    public void setUrl(String url) {
        mUrl = url;
        // Before the web row exists, only mUrl changes, and the first bind loads it.
        if (cachedWebHolder != null) {
            cachedWebHolder.mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 holds the web page, position 1 a static row, the rest are news items
        int type;
        switch (position) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            default:
                type = 2;
                break;
        }
        return type;
    }

    public void setItemClickListener(OnItemClickListener<View> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Adds two for the web and static rows, so an empty news list still gives a count of 2.
        return news.size() + 2;
    }

    private DataViewHolder createDataViewHolder(ViewGroup parent) {
        return new DataViewHolder(inflater.inflate(R.layout.bk, parent, false));
    }

    private PlainViewHolder createPlainViewHolder(ViewGroup parent) {
        return new PlainViewHolder(inflater.inflate(R.layout.b7, parent, false));
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private WebViewHolder createWebViewHolder(ViewGroup parent) {
        // Clients and the script bridge are attached here only, since this runs once per adapter.
        WebViewHolder holder = new WebViewHolder(inflater.inflate(R.layout.b8, parent, false));
        holder.mWebView.setWebViewClient(webViewClient);
        holder.mWebView.setWebChromeClient(webChromeClient);
        holder.mWebView.addJavascriptInterface(jsInterface,
                parent.getResources().getString(R.string.ak));
        return holder;
    }

    public void refresh() {
        if (cachedWebHolder != null) {
            // Does nothing before the web row has been created.
            cachedWebHolder.mWebView.reload();
        }
    }

    static class WebViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ej)
        X5WebView mWebView;

        public WebViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class PlainViewHolder extends RecyclerView.ViewHolder {
        public PlainViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.eg)
        SimpleDraweeView mImageDraweeView;

        @BindView(R.id.dy)
        TextView mTitleTextView;

        public DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
