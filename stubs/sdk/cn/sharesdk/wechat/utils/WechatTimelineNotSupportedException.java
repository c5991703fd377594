// Stand-in for ShareSDK's WechatTimelineNotSupportedException: the WeChat client cannot share to moments.
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Exception {
    public WechatTimelineNotSupportedException() {
        super("WeChat client does not support moments");
    }
}
