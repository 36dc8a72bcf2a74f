package com.google.android.gms.auth.api.signin;

/** Stand-in for a signed-in account: its name. */
public class GoogleSignInAccount {
    private final String name;

    public GoogleSignInAccount(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
