package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for an ad size in dp. */
public class g {
    /** The fixed 320 x 50 banner. */
    public static final g i = new g(320, 50);

    final int width;
    final int height;

    g(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An adaptive banner size for the given width: the height is about a sixth of it, 50 to 90. */
    public static g a(Context context, int width) {
        return new g(width, Math.max(50, Math.min(90, width / 6)));
    }
}
