// Stand-in for the obfuscated image loader configuration and its builder
// (ImageLoaderConfiguration of Universal Image Loader); holds a real UIL 1.9.5 configuration.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {

    final ImageLoaderConfiguration config;

    e_2(ImageLoaderConfiguration config) {
        this.config = config;
    }

    public static class a_2 {
        private final ImageLoaderConfiguration.Builder builder;

        public a_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public a_2 a(int threadPoolSize) {
            builder.threadPoolSize(threadPoolSize);
            return this;
        }

        public a_2 b(int threadPriority) {
            builder.threadPriority(threadPriority);
            return this;
        }

        public a_2 a(com.a.a.a.b.a.c_2 memoryCache) {
            builder.memoryCache(memoryCache);
            return this;
        }

        public a_2 c(int diskCacheSize) {
            builder.diskCacheSize(diskCacheSize);
            return this;
        }

        /**
         * Debug logs. (Not denyCacheImageMultipleSizesInMemory: its fuzzy cache needs keys with a
         * size suffix, and AdvertisingFragment puts plain URLs into the memory cache.)
         */
        public a_2 a() {
            builder.writeDebugLogs();
            return this;
        }

        public a_2 a(com.a.a.a.a.b.c_2 fileNameGenerator) {
            builder.diskCacheFileNameGenerator(fileNameGenerator);
            return this;
        }

        public e_2 b() {
            return new e_2(builder.build());
        }
    }
}
