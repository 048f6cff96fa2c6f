/*
 * Shows the protocol page using only its layout and the base class's view setup. It reads no
 * extras, restores no state and loads no data, so createIntent needs nothing but a context.
 */
package com.tortenex.miki.activity.protocol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.common.CommonToolbarActivity;

/**
 * Protocol page activity.
 */
public final class ProtocolActivity extends CommonToolbarActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, ProtocolActivity.class);
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }
}
