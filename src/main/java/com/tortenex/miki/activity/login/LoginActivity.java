/*
 * Lets the user sign in with a phone number and an SMS code, or through QQ, WeChat or Weibo.
 * initFields creates the three login helpers, initViews binds the views and attaches an input
 * watcher, and onClick dispatches on the view id. QQ and Weibo results come in through
 * onActivityResult; WeChat results arrive through onNewIntent. Each request keeps its Subscription
 * so that onDestroy can unsubscribe it, cancel the timer and release the helpers. countDown,
 * handleBindArray and loginWithThirdParty are package-private, so the listener and subscriber
 * classes in this package can reach them.
 */
package com.tortenex.miki.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.common.CommonSlideActivity;
import com.tortenex.miki.activity.protocol.ProtocolActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.UserEntity;
import com.torlavio.androidlib.util.RxUtils;
import com.torlavio.androidlib.util.StringUtil;
import com.torlavio.thirdlib.qq.QqLogin;
import com.torlavio.thirdlib.wechat.WeChatLoginManager;
import com.torlavio.thirdlib.weibo.WeiboLogin;

import rx.Subscription;

/**
 * Login by phone and SMS code, or through QQ, WeChat or Weibo. singleTask, because the WeChat
 * result comes back as a new intent.
 */
public final class LoginActivity extends CommonSlideActivity {

    /**
     * These fields are null until ButterKnife.bind runs in initViews.
     */
    @BindView(R.id.phone_edit_text)
    EditText mPhoneEditText;
    @BindView(R.id.code_edit_text)
    EditText mCodeEditText;
    @BindView(R.id.sms_button)
    Button mSmsButton;
    @BindView(R.id.login_button)
    Button mLoginButton;
    @BindView(R.id.d3)
    TextView mQqTextView;
    @BindView(R.id.d4)
    TextView mWechatTextView;
    @BindView(R.id.d2)
    TextView mWeiboTextView;
    QqLogin qqLogin;
    /**
     * Each one holds the most recent request of its kind, so onDestroy can unsubscribe it.
     */
    Subscription smsSubscription;
    Subscription bindSubscription;
    Subscription userInfoSubscription;
    private WeChatLoginManager weChatLogin;
    private WeiboLogin weiboLogin;
    /**
     * Stays null until countDown runs, which is why onDestroy checks it.
     */
    private SmsCountDownTimer timer;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a6;
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {
        // The QQ helper gets its onCreate call right away. Its onActivityResult and onDestroy
        // calls come later from this activity.
        qqLogin = new QqLogin(this, new QqLoginListener(this), "YOUR_QQ_APP_ID");
        qqLogin.onCreate();
        weChatLogin = new WeChatLoginManager(new WeChatLoginListener(this));
        // Registering here is paired with weChatLogin.onDestroy in onDestroy.
        weChatLogin.register(this);
        // The Weibo helper reuses the repository's OkHttpClient rather than building its own.
        weiboLogin = new WeiboLogin(this, new WeiboLoginListener(this), MikiRepository.getInstance(this).getOkHttpClient());
        weiboLogin.init("YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "all");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding has to come before the next lines, because the fields are null until it runs.
        ButterKnife.bind(this);
        // The login button starts disabled. One watcher instance is attached to both fields, so it
        // sees edits in either one.
        mLoginButton.setEnabled(false);
        PhoneInputWatcher watcher = new PhoneInputWatcher(this);
        mPhoneEditText.addTextChangedListener(watcher);
        mCodeEditText.addTextChangedListener(watcher);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    /**
     * These ids are the same set the ViewBinder wires with forwarding listeners.
     */
    @OnClick({R.id.sms_button, R.id.login_button, R.id.d3, R.id.d4, R.id.d2, R.id.protocol_text_view, R.id.close_image_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sms_button:
                String phone = mPhoneEditText.getText().toString();
                // An invalid number sends no request and shows no message here.
                if (StringUtil.isPhone(phone)) {
                    smsSubscription = MikiRepository.getInstance(this).sendVerifyCode(phone)
                            .subscribe(new SmsCodeSubscriber(this));
                }
                break;
            case R.id.login_button:
                // The loading dialog is shown before the request starts. The texts are sent as
                // typed, with no check in this branch.
                showLoadingDialog();
                bindSubscription = MikiRepository.getInstance(this)
                        .loginSdk(mPhoneEditText.getText().toString(), mCodeEditText.getText().toString())
                        .subscribe(new BindSubscriber(this));
                break;
            case R.id.d3:
                qqLogin.login();
                break;
            case R.id.d4:
                weChatLogin.login(this);
                break;
            case R.id.d2:
                weiboLogin.login();
                break;
            case R.id.protocol_text_view:
                startActivity(ProtocolActivity.createIntent(this));
                break;
            case R.id.close_image_view:
                finish();
                break;
        }
    }

    void countDown() {
        // Runs for 60000 ms with a 1000 ms interval, which makes 60 one-second ticks. The new
        // timer replaces the field that onDestroy cancels.
        timer = new SmsCountDownTimer(this, 60000, 1000);
        timer.start();
    }

    void handleBindArray(UserEntity user) {
        // Only stores the returned user in UserSession; nothing else on screen changes here.
        UserSession.updateUser(this, user);
    }

    void loginWithThirdParty(String nickname, String avatarUrl, String openId, int sex, String birthday) {
        // Shows the same loading dialog as the phone login before calling the repository.
        showLoadingDialog();
        userInfoSubscription = MikiRepository.getInstance(this)
                .loginThirdParty(nickname, avatarUrl, openId, sex, birthday)
                .subscribe(new UserInfoSubscriber(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both the QQ and Weibo helpers; WeChat does not use this path.
        qqLogin.onActivityResult(requestCode, resultCode, data);
        weiboLogin.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the intent that carries the latest WeChat result.
        setIntent(intent);
        weChatLogin.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Pending requests are dropped before super.onDestroy runs.
        RxUtils.unsubscribe(smsSubscription);
        RxUtils.unsubscribe(bindSubscription);
        RxUtils.unsubscribe(userInfoSubscription);
        // The timer is null if no code was ever requested, so the null check avoids a crash.
        if (timer != null) {
            timer.cancel();
        }
        qqLogin.onDestroy();
        weChatLogin.onDestroy();
        super.onDestroy();
    }
}
