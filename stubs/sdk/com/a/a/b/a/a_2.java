// Stand-in for the obfuscated load failure reason (FailReason of Universal Image Loader);
// wraps the real UIL 1.9.5 FailReason.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class a_2 {

    final FailReason reason;

    public a_2(FailReason reason) {
        this.reason = reason;
    }
}
