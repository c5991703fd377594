// Stand-in for the Umeng update dialog button listener; the app only ever passes null.
package com.umeng.update;

public interface UmengDialogButtonListener {
}
