package com.google.android.gms.ads;

/** Stand-in for an ad request; this stand-in sends nothing over the network. */
public class f {
    /** Stand-in for the ad request builder. */
    public static class a_2 {
        public f c() {
            return new f();
        }
    }
}
