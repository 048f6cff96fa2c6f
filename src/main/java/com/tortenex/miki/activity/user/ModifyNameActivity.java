/*
 * Lets the user change their display name. A caller builds the launch intent with
 * createNameIntent, initFields reads the current name from it, and initViews puts that name in the
 * edit box. On confirm, a changed and trimmed name goes to RemoteService.checkUsername. The status
 * code delivered to onNext decides the outcome: either App.user and preferences are updated, a
 * ProfileChangedEvent is posted and the name is returned as the result, or only a toast is shown.
 * The pending request is kept in a field so onDestroy can cancel it.
 */
package com.tortenex.miki.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.tortenex.miki.R;
import com.tortenex.miki.app.App;
import com.tortenex.miki.common.CommonActivity;
import com.tortenex.miki.entity.event.ProfileChangedEvent;
import com.tortenex.miki.net.RemoteService;
import com.tortenex.miki.util.SharePrefUtil;
import com.tortenex.miki.util.SubscriptionUtil;
import com.torlavio.androidlib.util.Logs;
import com.torlavio.androidlib.util.Toasts;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

public class ModifyNameActivity extends CommonActivity implements View.OnClickListener {

    @Bind(R.id.cancel_image_view)
    ImageView mCancelImageView;
    @Bind(R.id.confirm_image_view)
    ImageView mConfirmImageView;
    @Bind(R.id.name_edit_text)
    EditText mNameEditText;

    @Bind(R.id.title_text_view)
    TextView mTitleTextView;

    private String mName;

    Subscription subscription;

    /**
     * "name.extra" is the key initFields reads back. Pass a non-null name, because initViews and
     * onClick call methods on it.
     */
    public static Intent createNameIntent(Context context, String name) {
        Intent intent = new Intent(context, ModifyNameActivity.class);
        intent.putExtra("name.extra", name);
        return intent;
    }

    @Override
    protected void initFields() {
        mName = getIntent().getStringExtra("name.extra");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_modify_name);
        // The fields are filled from the layout set just above, before any of them is used in this
        // method.
        mCancelImageView= (ImageView) findViewById(R.id.cancel_image_view);;
        mConfirmImageView=(ImageView) findViewById(R.id.confirm_image_view);
        mNameEditText = (EditText) findViewById(R.id.name_edit_text);
        mTitleTextView =(TextView) findViewById(R.id.title_text_view);
        mTitleTextView.setText(R.string.title_modify_name_text);
        mNameEditText.setText(mName);
        // Places the cursor after the last character; for the name "miki" the selection index is
        // 4.
        mNameEditText.setSelection(mName.length());
        mCancelImageView.setOnClickListener(this);
        mConfirmImageView.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        if (v == mCancelImageView) {
            // 0 is the value of Activity.RESULT_CANCELED.
            setResult(0);
            finish();
        } else if (v == mConfirmImageView) {
            // Because of the trim, an entry of "  miki " compares equal to an unchanged "miki" and
            // closes the screen without a request.
            final String newName = mNameEditText.getText().toString().trim();
            if (mName.equals(newName)) {
                finish();
                return;
            }
            // The dialog is hidden only in onCompleted or onError. A success in onNext finishes
            // the activity without hiding it here.
            showLoadingDialog(true);
            // The Subscription is kept so onDestroy can cancel a request still running. Both
            // terminal callbacks reset it to null.
            subscription= RemoteService.getInstance(this).checkUsername(newName)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            subscription = null;
                            hideLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            subscription = null;
                            hideLoadingDialog();
                            Toasts.show(getApplicationContext(),"用户名修改失败");
                        }

                        @Override
                        public void onNext(Object o) {
                            // The cast assumes the observable emits the status code as an Integer.
                            handleUpdateResult((Integer) o);
                        }

                        // status codes returned by the server for the rename request
                        public void handleUpdateResult(Integer status) {
                            Logs.e(String.valueOf(status));
                            // 100 is the only code that saves the name. Codes 103 and 100 close
                            // the screen, while 0, 101, 102 and 999 leave it open for another try.
                            // Any other code is only logged.
                            switch (status) {
                                case 100:
                                    // App.user is updated before saveUser, so the saved copy
                                    // already carries the new name.
                                    App.user.setName(newName);
                                    SharePrefUtil.getInstance(getApplicationContext()).saveUser(App.user);
                                    EventBus.getDefault().post(new ProfileChangedEvent());
                                    Toasts.show(getApplicationContext(),"用户名修改成功");
                                    Intent intent=new Intent();
                                    intent.putExtra("name.result",newName);
                                    // -1 is the value of Activity.RESULT_OK. The caller reads the
                                    // new name under "name.result".
                                    setResult(-1,intent);
                                    finish();
                                    break;
                                case 0:
                                    Toasts.show(getApplicationContext(),"用户名修改失败");
                                    break;
                                case 101:
                                    Toasts.show(getApplicationContext(),"用户名不允许使用");
                                    break;
                                case 102:
                                    Toasts.show(getApplicationContext(),"用户名格式不正确");
                                    break;
                                case 103:
                                    Toasts.show(getApplicationContext(),"用户名已存在");
                                    finish();
                                    break;
                                case 999:
                                    Toasts.show(getApplicationContext(),"未知错误");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    protected void initBroadcasts() {

    }

    @Override
    protected void onDestroy() {
        // The field is cleared only when unsubscribeQuietly returns true. It is already null if
        // the request ended through onCompleted or onError.
        if (SubscriptionUtil.unsubscribeQuietly(subscription)) {
            subscription = null;
        }
        super.onDestroy();
    }
}
