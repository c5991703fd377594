// Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform): a share checks that the
// platform's client app is installed, opens it when it has a launch intent, and reports through
// the listener (onError when the client is missing, onComplete otherwise). No network.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String clientPackage;
    private PlatformActionListener listener;

    protected Platform(Context context, String clientPackage) {
        this.context = context;
        this.clientPackage = clientPackage;
    }

    /** The error reported when the client app is not installed. */
    protected abstract Throwable clientMissing();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(clientPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, clientMissing());
            }
            return;
        }
        Intent launch = pm.getLaunchIntentForPackage(clientPackage);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        public String text;
        public String title;
        public String url;
        public String imageUrl;
        public int shareType;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
