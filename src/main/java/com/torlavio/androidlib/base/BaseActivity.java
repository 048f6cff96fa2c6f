/*
 * Template for activities: onCreate fixes the setup order, and subclasses fill in the three
 * abstract steps. The class also owns one progress dialog with a fixed message. It is created on
 * the first show and reused after that. Each show applies the requested cancelable flag, and hide
 * does nothing if the dialog was never created.
 */
package com.torlavio.androidlib.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base class for activity
 * <p/>
 * onCreate calls initFields, initViews and loadData in that order; initFields runs before any
 * content view is set.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are ready before initViews, so view setup can use them.
        initFields(savedInstanceState);
        initViews();
        loadData(savedInstanceState);
    }

    protected abstract void initFields(Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void loadData(Bundle savedInstanceState);

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setIndeterminate(true);
            loadingDialog.setMessage("加载中…");
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
