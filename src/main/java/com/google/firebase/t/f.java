package com.google.firebase.t;

import kotlin.KotlinVersion;

public final class f {
    /**
     * Returns null rather than throwing when KotlinVersion is missing at runtime.
     */
    public static String a() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
