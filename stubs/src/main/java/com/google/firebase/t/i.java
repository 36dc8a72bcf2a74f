package com.google.firebase.t;

/** Stand-in for the user-agent publisher: the user agent of the libraries in use. */
public interface i {
    String a();
}
