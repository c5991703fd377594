// Stand-in for the obfuscated image loader class (ImageLoader of Universal Image Loader); every
// call hands on to the real UIL 1.9.5 ImageLoader.
package com.a.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    public static d_2 a() {
        return INSTANCE;
    }

    public void a(e_2 config) {
        ImageLoader.getInstance().init(config.config);
    }

    public void a(String uri, ImageView imageView, c_2 options, com.a.a.b.a.c_2 listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options,
                listener == null ? null : new ListenerAdapter(listener));
    }

    public com.a.a.a.b.b_2 b() {
        return new com.a.a.a.b.b_2(ImageLoader.getInstance().getMemoryCache());
    }

    public void c() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    public com.a.a.a.a.a_2 d() {
        return new com.a.a.a.a.a_2(ImageLoader.getInstance().getDiskCache());
    }

    private static class ListenerAdapter implements ImageLoadingListener {
        private final com.a.a.b.a.c_2 listener;

        ListenerAdapter(com.a.a.b.a.c_2 listener) {
            this.listener = listener;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            listener.a(imageUri, view);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            listener.a(imageUri, view, new com.a.a.b.a.a_2(failReason));
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            listener.a(imageUri, view, loadedImage);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            listener.b(imageUri, view);
        }
    }
}
