/*
 * Declares a(), which f implements to return a String-typed result.
 */
package com.google.firebase.q;

public interface i {
    c.b.a.b.g.i<String> a();
}
