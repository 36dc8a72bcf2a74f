package com.google.firebase.r;

/** Stand-in for a provider: a value made or looked up on demand. */
public interface b_2<T> {
    T get();
}
