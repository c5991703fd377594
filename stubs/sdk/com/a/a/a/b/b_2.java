// Stand-in for the obfuscated memory cache type (MemoryCache of Universal Image Loader) that the
// image loader's b() returns; puts go to the real UIL 1.9.5 memory cache.
package com.a.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

public class b_2 {

    private final MemoryCache cache;

    public b_2(MemoryCache cache) {
        this.cache = cache;
    }

    public boolean a(String key, Bitmap bitmap) {
        return cache.put(key, bitmap);
    }
}
