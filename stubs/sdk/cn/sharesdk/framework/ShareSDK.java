// Stand-in for the ShareSDK entry point (cn.sharesdk.framework.ShareSDK): only the members the app calls.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static Context appContext;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void stopSDK(Context context) {
        appContext = null;
    }

    /** A new platform for the name, or null for a name this stand-in does not know. */
    public static Platform getPlatform(Context context, String name) {
        Context c = context != null ? context : appContext;
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(c);
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat(c);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(c);
        }
        return null;
    }
}
