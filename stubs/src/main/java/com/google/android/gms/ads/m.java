package com.google.android.gms.ads;

/** Stand-in for an ad load error. */
public class m extends a_2 {
    public m(int code, String message) {
        super(code, message);
    }
}
