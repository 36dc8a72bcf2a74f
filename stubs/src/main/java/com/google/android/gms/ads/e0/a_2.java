package com.google.android.gms.ads.e0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;

/**
 * Stand-in for the interstitial ad: a load completes at once; showing it reports showed,
 * impression and dismissed, and an ad is shown at most once.
 */
public class a_2 {
    private l callback;
    private boolean shown;

    /** Loads an interstitial; a request without an ad unit fails. */
    public static void b(Context context, String adUnitId, f request, b_2 callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            callback.a(new m(1, "Missing ad unit"));
        } else {
            callback.b(new a_2());
        }
    }

    public void c(l callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void e(Activity activity) {
        if (callback == null) {
            shown = true;
            return;
        }
        if (shown) {
            callback.c(new com.google.android.gms.ads.a_2(0, "The ad has already been shown"));
            return;
        }
        shown = true;
        callback.e();
        callback.d();
        callback.b();
    }
}
