/*
 * Feeds a RecyclerView whose first row is a single web view showing a page URL, whose second row
 * is a fixed placeholder, and whose remaining rows show the image and title of each OriginalInfo
 * in the shared list. The web view holder is built once with the supplied clients and JavaScript
 * object and then reused, so the loaded page survives rebinds. setUrl and refresh act on that
 * holder directly. Each data row carries its list index as a tag and shares one
 * ContentAdapterClickListener created around this adapter.
 */
package com.tortenex.miki.activity.content.original;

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
import com.tortenex.miki.entity.net.OriginalInfo;
import com.tortenex.miki.ui.X5WebView;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

public final class OriginalContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;

    /**
     * The caller's list is read on every bind and count, so the caller must notify the adapter
     * after changing it.
     */
    private final List<OriginalInfo> infos;

    /**
     * Null until the first view of type 0 is created. After that, every request for type 0 returns
     * this same holder.
     */
    private WebViewHolder webViewHolder;

    /**
     * Must be non-null whenever row 0 is bound, because onBindViewHolder calls equals on it.
     */
    private String mUrl;

    /**
     * Registered on the web view under a name read from string resources when the holder is built.
     * Because the field is final, it cannot be swapped later.
     */
    private final Object jsInterface;

    private final WebViewClient webViewClient;
    private final WebChromeClient webChromeClient;

    private final View.OnClickListener onClickListener = new ContentAdapterClickListener(this);

    OnItemClickListener<View> itemClickListener;

    public OriginalContentAdapter(final Context context,
                                  final List<OriginalInfo> infos,
                                  final String url,
                                  final Object jsInterface,
                                  final WebViewClient webViewClient,
                                  final WebChromeClient webChromeClient) {
        inflater = LayoutInflater.from(context);
        this.infos = infos;
        this.mUrl = url;
        this.jsInterface = jsInterface;
        this.webViewClient = webViewClient;
        this.webChromeClient = webChromeClient;
    }

    // Position 0 is the web view, position 1 a placeholder, the rest are data items.
    @Override
    public int getItemViewType(final int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == 0) {
            // Reusing one holder keeps a single web view together with the page it has loaded.
            if (webViewHolder == null) {
                webViewHolder = createWebViewHolder(parent);
            }
            return webViewHolder;
        }
        if (viewType == 1) {
            return createPlaceholderViewHolder(parent);
        }
        return createDataViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            WebViewHolder webViewHolder = (WebViewHolder) holder;
            // A bind of row 0 loads mUrl only when the page shows another one, so a full data-set
            // change keeps the page.
            webViewHolder.mWebView.requestFocus();
            if (!mUrl.equals(webViewHolder.mWebView.getUrl())) {
                webViewHolder.mWebView.loadUrl(mUrl);
            }
        } else if (itemViewType != 1) {
            // Two fixed rows come first, so position 2 maps to index 0 of infos. With three infos,
            // getItemCount is 5, and positions 2, 3 and 4 read indexes 0, 1 and 2.
            final OriginalInfo info = infos.get(position - 2);
            final DataViewHolder dataViewHolder = (DataViewHolder) holder;
            dataViewHolder.mImageDraweeView.setImageURI(Uri.parse(info.getImg()));
            dataViewHolder.mTitleTextView.setText(info.getTitle());
            // The tag is the index into infos, not the adapter position, so whoever reads it gets
            // a data index.
            dataViewHolder.itemView.setTag(position - 2);
            // One listener instance serves every data row, and the tag set above tells the rows
            // apart.
            dataViewHolder.itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Loads the new URL at once if the web view exists; otherwise the first bind of row 0 loads
     * it. A later bind then finds that URL already showing and does not load it again.
     */
    public void setUrl(final String mUrl) {
        this.mUrl = mUrl;
        if (webViewHolder != null) {
            webViewHolder.mWebView.loadUrl(this.mUrl);
        }
    }

    public void setItemClickListener(final OnItemClickListener<View> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Always at least 2, so an empty list still shows the web view row and the placeholder
        // row.
        return infos.size() + 2;
    }

    private DataViewHolder createDataViewHolder(final ViewGroup host) {
        return new DataViewHolder(
                inflater.inflate(R.layout.bk,
                        host,
                        false
                )
        );
    }

    private PlaceholderViewHolder createPlaceholderViewHolder(final ViewGroup host) {
        return new PlaceholderViewHolder(
                inflater.inflate(R.layout.b7,
                        host,
                        false
                )
        );
    }

    /**
     * The clients and the JavaScript object are attached only here, so they stay in effect for the
     * whole life of the single web view.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private WebViewHolder createWebViewHolder(final ViewGroup host) {
        final WebViewHolder webViewHolder = new WebViewHolder(
                inflater.inflate(R.layout.b8,
                        host,
                        false
                )
        );
        webViewHolder.mWebView.setWebViewClient(webViewClient);
        webViewHolder.mWebView.setWebChromeClient(webChromeClient);
        webViewHolder.mWebView.addJavascriptInterface(
                jsInterface,
                host.getResources().getString(R.string.ak)
        );
        return webViewHolder;
    }

    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(final View itemView) {
            super(itemView);
        }
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.eg)
        SimpleDraweeView mImageDraweeView;

        @BindView(R.id.dy)
        TextView mTitleTextView;

        public DataViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class WebViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ej)
        X5WebView mWebView;

        public WebViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Reloads the current page in place without touching the data rows. It does nothing until the
     * web view row has been created.
     */
    public void refresh() {
        if (webViewHolder != null) {
            webViewHolder.mWebView.reload();
        }
    }
}
