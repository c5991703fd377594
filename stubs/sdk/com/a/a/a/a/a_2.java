// Stand-in for the obfuscated disk cache type (DiskCache of Universal Image Loader) that the
// image loader's d() returns; reads the real UIL 1.9.5 disk cache.
package com.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

public class a_2 {

    private final DiskCache cache;

    public a_2(DiskCache cache) {
        this.cache = cache;
    }

    public File a(String imageUri) {
        return cache.get(imageUri);
    }
}
