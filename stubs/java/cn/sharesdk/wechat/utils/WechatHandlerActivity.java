// Plain stand-in for ShareSDK's WechatHandlerActivity, the base of the app's wxapi.WXEntryActivity.
// No WeChat here: the request is read from the starting Intent's extras, handed to the matching
// method, and the page finishes (it has no layout).
// - extra "wx_show" (String): WeChat shows a message from this app; the message carries a
//   WXAppExtendObject whose extInfo is that string -> onShowMessageFromWXReq(message).
// - extra "wx_get" (boolean true): WeChat asks this app for content -> onGetMessageFromWXReq with a
//   message without media.
// - neither: no request (e.g. WeChat only returning) -> onGetMessageFromWXReq(null).
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_SHOW = "wx_show";
    public static final String EXTRA_GET = "wx_get";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_SHOW)) {
            onShowMessageFromWXReq(new WXMediaMessage(new WXAppExtendObject(intent.getStringExtra(EXTRA_SHOW))));
        } else if (intent != null && intent.getBooleanExtra(EXTRA_GET, false)) {
            onGetMessageFromWXReq(new WXMediaMessage());
        } else {
            onGetMessageFromWXReq(null);
        }
        finish();
    }

    /** WeChat asks this app for content to send back. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows a message this app sent. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
