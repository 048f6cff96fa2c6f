/*
 * Screen showing the app's version name and a link to the protocol screen. initViews lets the
 * parent class set up first, then binds the annotated views and fills in the version, so the bound
 * fields are usable only after that call. Tapping the protocol text starts ProtocolActivity.
 */
package com.tortenex.miki.activity.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.common.CommonToolbarActivity;
import com.tortenex.miki.activity.protocol.ProtocolActivity;
import com.torlavio.androidlib.util.AppUtils;

public final class AboutActivity extends CommonToolbarActivity {

    @BindView(R.id.ci)
    TextView mProtocolTextView;

    @BindView(R.id.ch)
    TextView mVersionTextView;

    /**
     * Builds an explicit intent that callers use to start this screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.z;
    }

    @Override
    protected void initFields(Bundle bundle) {
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must come before the setText below, since binding is what assigns mVersionTextView;
        // without it the field is still null.
        ButterKnife.bind(this);
        this.mVersionTextView.setText(AppUtils.getVersionName(this));
    }

    @Override
    protected void loadData(Bundle bundle) {
    }

    /**
     * Wired to the protocol text view by the generated binder.
     */
    @OnClick(R.id.ci)
    public void onClick() {
        startActivity(ProtocolActivity.createIntent(this));
    }
}
