package com.google.firebase.components;

import com.google.firebase.r.b_2;

import java.util.Set;

/** Stand-in for the container that hands a component factory its dependencies. */
public interface ComponentContainer {
    <T> T a(Class<T> type);

    <T> T b(f0<T> qualified);

    <T> Set<T> c(Class<T> type);

    <T> b_2<T> e(Class<T> type);
}
