package com.google.firebase.t;

import e.a_2;

public final class f {
    /**
     * Returns null rather than throwing when e.a_2 is missing at runtime.
     */
    public static String a() {
        try {
            return a_2.o.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
