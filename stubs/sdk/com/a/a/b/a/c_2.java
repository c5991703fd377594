// Stand-in for the obfuscated image loading listener (ImageLoadingListener of Universal Image
// Loader): started, failed, complete, cancelled. d_2 adapts it to the real UIL listener.
package com.a.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

public interface c_2 {

    void a(String imageUri, View view);

    void a(String imageUri, View view, a_2 failReason);

    void a(String imageUri, View view, Bitmap loadedImage);

    void b(String imageUri, View view);
}
