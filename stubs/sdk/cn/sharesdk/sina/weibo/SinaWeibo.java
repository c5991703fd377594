// Stand-in for ShareSDK's Sina Weibo platform (cn.sharesdk.sina.weibo.SinaWeibo); client package com.sina.weibo.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(context, "com.sina.weibo");
    }

    @Override
    protected Throwable clientMissing() {
        return new IllegalStateException("Weibo client is not installed");
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
