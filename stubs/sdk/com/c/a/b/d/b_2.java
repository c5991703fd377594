// Stand-in for the WeChat SDK's base response class (obfuscated name kept as the project's
// subclasses com.c.a.b.e.c_2.a_2, com.c.a.b.e.d.a_2 and com.c.a.b.f.b_2 extend it).
package com.c.a.b.d;

import android.os.Bundle;

public abstract class b_2 {
    /** error code */
    public int a;
    /** error string */
    public String b;
    /** transaction */
    public String c;

    /** response type */
    public abstract int a();

    public void a(Bundle bundle) {
        a = bundle.getInt("_wxapi_baseresp_errcode");
        b = bundle.getString("_wxapi_baseresp_errstr");
        c = bundle.getString("_wxapi_baseresp_transaction");
    }
}
