package com.google.android.gms.ads.e0;

import com.google.android.gms.ads.m;

/** Stand-in for the interstitial load callback. */
public abstract class b_2 {
    /** Failed to load. */
    public void a(m error) { }

    /** Loaded. */
    public void b(a_2 interstitialAd) { }
}
