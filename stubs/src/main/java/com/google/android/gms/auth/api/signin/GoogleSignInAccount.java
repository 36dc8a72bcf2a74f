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

    @Override
    public boolean equals(Object other) {
        return other instanceof GoogleSignInAccount && ((GoogleSignInAccount) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
