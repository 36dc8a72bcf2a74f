package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the sign-in client. */
public class b_2 {
    private final Context app;

    b_2(Context app) {
        this.app = app;
    }

    /** The intent that opens the account picker. */
    public Intent w() {
        return new Intent(a_2.ACTION_PICK_ACCOUNT);
    }

    /** Signs in without asking: fails until an account was signed in on this device. */
    public c.b.a.b.g.i<GoogleSignInAccount> z() {
        GoogleSignInAccount account = a_2.c(app);
        if (account == null) {
            return c.b.a.b.g.l.d(new com.google.android.gms.common.api.b_2("Sign-in required"));
        }
        return c.b.a.b.g.l.e(account);
    }
}
