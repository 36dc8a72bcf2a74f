package com.google.android.gms.ads;

/** Stand-in for the full-screen ad callback; every event is empty unless overridden. */
public abstract class l {
    /** Clicked. */
    public void a() { }

    /** Dismissed. */
    public void b() { }

    /** Failed to show. */
    public void c(a_2 error) { }

    /** Impression recorded. */
    public void d() { }

    /** Showed full-screen content. */
    public void e() { }
}
