package com.google.android.gms.ads;

/** Stand-in for the banner listener; every event is empty unless overridden. */
public abstract class c_2 {
    /** Clicked. */
    public void a0() { }

    /** Closed. */
    public void e() { }

    /** Failed to load. */
    public void g(m error) { }

    /** Impression recorded. */
    public void h() { }

    /** Loaded. */
    public void i() { }

    /** Swipe-clicked. */
    public void n() { }

    /** Opened. */
    public void q() { }
}
