package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK entry point: starting it only reports that it is ready. */
public class MobileAds {
    public static void a(Context context, com.google.android.gms.ads.d0.c_2 listener) {
        listener.a(new com.google.android.gms.ads.d0.b_2());
    }
}
