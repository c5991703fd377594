/*
 * Starts shares to Sina Weibo, WeChat chats and WeChat Moments through ShareSDK and reports each
 * outcome as a toast. ShareSDK calls ShareListener, which turns completion, error or cancel into a
 * Message with what set to 1, 0 or 2. It posts that Message through UIHandler to
 * ShareResultHandler, so the toast is shown from that callback rather than from the SDK's
 * listener. The context given at construction is used both to get the platforms and to read the
 * toast strings.
 */
package com.alrino.user.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.e.alrino.user.R;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class ShareHelper {
    private Context context;
    /**
     * Created once per helper and shared by every listener the helper creates.
     */
    private Handler.Callback callback;

    public ShareHelper(Context context) {
        this.context = context;
        callback = new ShareResultHandler();
    }

    /**
     * 新浪微博分享。
     */
    public void shareSinaWeibo(String text, String imageUrl) {
        // The Weibo and Moments shares show a starting toast; the chat share does not.
        DialogUtils.showToast("新浪微博分享启动中……");

        // Logs the image URL under the "az-lib" tag, but only when logging is active.
        AppLogger.logDebugLib( imageUrl);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.text = text;
        sp.setImageUrl(imageUrl);

        Platform weibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        // Each share gets a new listener, and all of them report to the same callback.
        weibo.setPlatformActionListener(new ShareListener());
        weibo.share(sp);
    }


    /**
     * 微信会话分享。
     */
    public void shareWechat(String text, String url, String imageUrl) {

        Wechat.ShareParams sp = new Wechat.ShareParams();
        // A web-page share: the recipient sees the title, text and image with a link to url.
        sp.shareType = Platform.SHARE_WEBPAGE;
        // The chat share always uses the app name as its title, while the Moments share takes its
        // title from the caller.
        sp.title = context.getString(R.string.app_name);
        sp.text = text;
        sp.url = url;
        sp.imageUrl = imageUrl;

        Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
        wechat.setPlatformActionListener(new ShareListener());
        wechat.share(sp);
    }

    /**
     * 微信朋友圈分享。
     */
    public void shareWechatMoments(String title, String text, String url, String imageUrl) {
        DialogUtils.showToast("微信分享启动中……");

        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.shareType = Platform.SHARE_WEBPAGE;
        sp.title = title;
        sp.text = text;
        sp.url = url;
        sp.imageUrl = imageUrl;

        Platform moments = ShareSDK.getPlatform(context, WechatMoments.NAME);
        moments.setPlatformActionListener(new ShareListener());
        moments.share(sp);


    }

    /**
     * 分享结果处理。
     */
    public class ShareResultHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: { // onError
                    // Both WeChat-specific errors show the same unavailable message; any other
                    // error shows the generic failure text.
                    if (msg.obj instanceof WechatClientNotExistException) {
                        DialogUtils.showToast(context.getResources().getString(R.string.wechat_unavailable));
                    } else if (msg.obj instanceof WechatTimelineNotSupportedException) {
                        DialogUtils.showToast(context.getResources().getString(R.string.wechat_unavailable));
                    } else {
                        DialogUtils.showToast(context.getResources().getString(R.string.failed_to_share));
                    }
                }
                break;
                case 1: { // onComplete
                    DialogUtils.showToast(context.getResources().getString(R.string.success_to_share));

                }
                break;
                case 2: { // onCancel
                    DialogUtils.showToast(context.getResources().getString(R.string.cancel_to_share));
                }
                break;
            }
            return false;
        }
    }

    public class ShareListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            Message msg = Message.obtain();
            msg.what = 1;
            // The platform is placed in obj, but ShareResultHandler reads obj only for errors.
            msg.obj = plat;
            UIHandler.sendMessage(msg, callback);
        }

        @Override
        public void onError(Platform plat, int action, Throwable error) {
            // The full stack trace goes to standard error whether or not logging is active; the
            // short form goes through AppLogger.
            error.printStackTrace();
            AppLogger.logDebugLib("分享错误：" + error);
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = error;
            UIHandler.sendMessage(msg, callback);
        }

        @Override
        public void onCancel(Platform plat, int action) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = plat;
            UIHandler.sendMessage(msg, callback);
        }
    }
}
