/*
 * Collects a contact string and feedback text and submits them through MikiRepository. The submit
 * menu item checks that the feedback is not empty, adds the logged-in user's uid if there is one,
 * and subscribes FeedbackSubscriber, which clears the fields on success. The Subscription is kept
 * so onDestroy can unsubscribe it; the subscriber resets it when the request ends.
 */
package com.tortenex.miki.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.common.CommonToolbarActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.torlavio.androidlib.util.RxUtils;
import com.torlavio.androidlib.util.ToastUtils;

import rx.Subscription;

public final class FeedbackActivity extends CommonToolbarActivity {

    /**
     * Package-private so FeedbackSubscriber can null it when the request completes or fails.
     */
    Subscription submitSubscription;

    @BindView(R.id.cn) EditText mContactEditText;
    @BindView(R.id.co) EditText mFeedbackEditText;

    public static Intent createIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    @Override protected void initFields(Bundle savedInstanceState) {}

    @Override protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
    }

    @Override public int getLayoutId() {
        return R.layout.a3;
    }

    @Override protected void loadData(Bundle savedInstanceState) {}

    /**
     * The stored subscription is null when no request is pending or the last one has already
     * ended.
     */
    @Override protected void onDestroy() {
        RxUtils.unsubscribe(submitSubscription);
        submitSubscription = null;
        super.onDestroy();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.a, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        if (item.getItemId() == R.id.gh) {
            submitFeedback();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    private void submitFeedback() {
        String contact = mContactEditText.getText().toString();
        String content = mFeedbackEditText.getText().toString();
        // Only the feedback text is required; an empty contact is sent as an empty string.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, R.string.cq);
        } else {
            showLoadingDialog();
            // Stays null for a signed-out user, so the feedback is submitted without a uid.
            String uid = null;
            if (UserSession.isLoggedIn()) {
                uid = UserSession.getUser().getUid();
            }
            submitSubscription = MikiRepository.getInstance(this)
                .submitFeedback(uid, contact, content)
                .subscribe(new FeedbackSubscriber(this));
        }
    }
}
