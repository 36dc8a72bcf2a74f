package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Stand-in for the games entry point. */
public final class c_2 {
    private c_2() { }

    /** The leaderboards client for the signed-in account. */
    public static f a(Activity activity, GoogleSignInAccount account) {
        return new f(account);
    }
}
