// Stand-in for the Umeng online configuration agent. There is no online configuration server
// here: every parameter is read from the system property "umeng.<key>" (for example
// -Dumeng.forced_update=1), "" when it is not set; updateOnlineConfig delivers nothing.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    // Nothing arrives, so there is nothing to log or to hand to a listener.
    public void setDebugMode(boolean debug) {
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
    }

    public void updateOnlineConfig(Context context) {
    }

    public String getConfigParams(Context context, String key) {
        return System.getProperty("umeng." + key, "");
    }
}
