package com.google.android.gms.common.api;

/** Stand-in for the Play services API failure. */
public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
