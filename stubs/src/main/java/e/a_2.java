package e;

import kotlin.KotlinVersion;

/** Stand-in for the Kotlin runtime's version holder, handed on to kotlin-stdlib. */
public final class a_2 {
    /** The version of the Kotlin runtime on the class path. */
    public static final KotlinVersion o = KotlinVersion.CURRENT;

    private a_2() { }
}
