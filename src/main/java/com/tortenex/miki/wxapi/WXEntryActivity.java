package com.tortenex.miki.wxapi;

import com.torlavio.thirdlib.wechat.WXEntryBaseActivity;

/**
 * WeChat delivers login and share results only to <applicationId>.wxapi.WXEntryActivity.
 */
public class WXEntryActivity extends WXEntryBaseActivity {
}
