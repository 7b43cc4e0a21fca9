// Plain stand-in for the WeChat media message ShareSDK hands to WechatHandlerActivity: its media
// object (null for a message without media).
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** What a message carries. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
