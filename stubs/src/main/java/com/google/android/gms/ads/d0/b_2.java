package com.google.android.gms.ads.d0;

/** Stand-in for the ads SDK's initialisation status; this stand-in has no adapters to report. */
public class b_2 {
}
