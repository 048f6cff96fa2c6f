/*
 * Both constructors run init(), so a view created in code and one inflated from XML get the same
 * settings before any page loads.
 */
package com.tortenex.miki.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The page view of the content screens, with JavaScript and DOM storage on for the page's
 * picture bridge.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The annotation only silences the lint warning about enabling JavaScript; it changes nothing
     * at run time.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
