package com.google.android.gms.auth.api.signin;

/** Stand-in for the sign-in options; v is the games sign-in. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions v = new GoogleSignInOptions();
}
