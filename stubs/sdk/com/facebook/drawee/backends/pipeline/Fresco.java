package com.facebook.drawee.backends.pipeline;

import android.content.Context;

/**
 * Stand-in for Fresco's entry point (Fresco.initialize). The stand-in SimpleDraweeView loads
 * through Universal Image Loader, which MainApplication configures, so there is nothing to set up.
 */
public class Fresco {

    public static void initialize(Context context) {
    }
}
