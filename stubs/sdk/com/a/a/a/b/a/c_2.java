// Stand-in for the obfuscated LRU memory cache (LruMemoryCache of Universal Image Loader);
// it is the real UIL 1.9.5 LruMemoryCache.
package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class c_2 extends LruMemoryCache {

    public c_2(int maxSize) {
        super(maxSize);
    }
}
