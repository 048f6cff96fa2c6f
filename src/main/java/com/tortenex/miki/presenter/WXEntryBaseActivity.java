/*
 * Receives WeChat SDK callbacks in an activity that subclasses extend, and turns them into results
 * for WeChatLoginPresenter and WeChatSharePresenter. initFields and onNewIntent pass the launching
 * intent to the WeChat API, which then calls onResp. A share response is mapped to success, cancel
 * or error and delivered at once. A successful authorization instead starts a background thread
 * that trades the code for a token and then fetches the user profile over HTTPS. Every path closes
 * this activity and starts the presenter's configured activity with the outcome, and finish adds a
 * fade transition.
 */
package com.tortenex.miki.presenter;

import android.content.Intent;

import com.google.gson.Gson;
import com.tortenex.miki.presenter.entity.WeChatTokenInfo;
import com.tortenex.miki.presenter.entity.WeChatUserInfo;
import com.torlavio.androidlib.base.BaseActivity;
import com.torlavio.androidlib.util.CloseUtil;
import com.torlavio.androidlib.util.Logs;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public abstract class WXEntryBaseActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Package-private and used by the background thread to parse both HTTP replies.
     */
    final Gson gson;
    private IWXAPI api;

    public WXEntryBaseActivity() {
        this.gson = new Gson();
    }

    @Override
    protected void initFields() {
        this.api = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        this.api.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onReq(final BaseReq baseReq) {
    }

    @Override
    public void onResp(final BaseResp baseResp) {
        // Other response types, and every request through onReq, are ignored and the activity
        // stays open.
        if (baseResp instanceof SendAuth.Resp) {
            this.handleAuthResp((SendAuth.Resp) baseResp);
        } else if (baseResp instanceof SendMessageToWX.Resp) {
            this.handleShareResp((SendMessageToWX.Resp) baseResp);
        }
    }

    private void handleShareResp(final SendMessageToWX.Resp resp) {
        this.finish();
        // Code 0 counts as success and -2 as cancel, the same codes handleAuthResp uses; any other
        // code is reported as a failed share.
        switch (resp.errCode) {
            case 0: {
                WeChatSharePresenter.deliverResult(this, true, false);
                break;
            }
            case -2: {
                WeChatSharePresenter.deliverResult(this, false, true);
                break;
            }
            default: {
                WeChatSharePresenter.deliverResult(this, false, false);
                break;
            }
        }
    }

    private void handleAuthResp(final SendAuth.Resp resp) {
        switch (resp.errCode) {
            case 0: {
                // The activity stays open here until the network thread posts its result back to
                // the UI thread.
                this.requestAccessToken(resp.code);
                break;
            }
            case -2: {
                this.finish();
                // A null user and a null error together tell the login presenter the user
                // cancelled.
                WeChatLoginPresenter.deliverResult(this, null, null);
                break;
            }
            default: {
                this.finish();
                // Any other error code is reported as a RuntimeException with no message.
                WeChatLoginPresenter.deliverResult(this, null, new RuntimeException());
                break;
            }
        }
    }

    // Exchanges the auth code for an access token, then loads the user's profile with it.
    private void requestAccessToken(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so finally can disconnect whichever connections were
                // opened.
                HttpsURLConnection tokenConnection = null;
                HttpsURLConnection userInfoConnection = null;
                // Tracks the reader that is currently open so finally closes it if parsing throws;
                // it is reset to null after the token reader closes, so that reader is not closed
                // twice.
                BufferedReader currentReader = null;
                // appid and secret come from WeChatLoginPresenter.configure, so configure must run
                // before any login completes.
                String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WeChatLoginPresenter.getAppId() + "&secret=" + WeChatLoginPresenter.getAppSecret() + "&code=" + code + "&grant_type=authorization_code";
                try {
                    tokenConnection = (HttpsURLConnection) new URL(accessTokenUrl).openConnection();

                    configureConnection(tokenConnection);
                    tokenConnection.setRequestProperty("Connection", "Keep-Alive");
                    final BufferedReader tokenReader = currentReader = new BufferedReader(new InputStreamReader(tokenConnection.getInputStream()));
                    // For an empty body Gson returns null, so the getOpenId call below throws
                    // NullPointerException and the RuntimeException branch of the catch handles
                    // it.
                    WeChatTokenInfo tokenInfo = gson.fromJson(tokenReader, WeChatTokenInfo.class);
                    tokenReader.close();
                    currentReader = null;
                    // An errcode reply carries no openid.
                    if (tokenInfo.getOpenId() == null) {
                        throw new IOException("WeChat auth failed");
                    }
                    // The same variable now holds the profile URL, built from the token and open
                    // id.
                    accessTokenUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + tokenInfo.getAccessToken() + "&openid=" + tokenInfo.getOpenId();
                    userInfoConnection = (HttpsURLConnection) new URL(accessTokenUrl).openConnection();
                    configureConnection(userInfoConnection);
                    userInfoConnection.setRequestProperty("Connection", "Close");
                    final BufferedReader userInfoReader = currentReader = new BufferedReader(new InputStreamReader(userInfoConnection.getInputStream()));
                    final WeChatUserInfo userInfo = gson.fromJson(userInfoReader, WeChatUserInfo.class);
                    Logs.e(gson.toJson(userInfo));
                    // finish and the delivery run on the main thread; the profile reader is left
                    // for finally to close.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            WeChatLoginPresenter.deliverResult(WXEntryBaseActivity.this, userInfo, null);
                        }
                    });
                } catch (final IOException | RuntimeException ex) {
                    Logs.e(ex);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            WeChatLoginPresenter.deliverResult(WXEntryBaseActivity.this, null, new RuntimeException(ex));
                        }
                    });
                } finally {
                    CloseUtil.quietClose(currentReader);
                    if (tokenConnection != null) {
                        tokenConnection.disconnect();
                    }
                    if (userInfoConnection != null) {
                        userInfoConnection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Applies the same request settings to both calls; a ProtocolException from setRequestMethod
     * is only printed and the connection keeps its defaults.
     */
    private void configureConnection(final HttpsURLConnection conn) {
        try {
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", this.getApplicationInfo().packageName);
            conn.setRequestProperty("Accept", "text/*");
        } catch (ProtocolException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the latest launch before it is handled.
        this.setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path in this activity calls finish, so each one fades.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
