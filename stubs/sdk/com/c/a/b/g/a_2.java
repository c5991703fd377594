// Stand-in for the WeChat SDK's API interface (obfuscated name kept as PayHelper calls it).
package com.c.a.b.g;

public interface a_2 {
    /** Registers the app id with the WeChat client. */
    boolean a(String appId);

    /** Sends a pay request to the WeChat client; false when it cannot be sent. */
    boolean a(com.c.a.b.f.a_2 req);
}
