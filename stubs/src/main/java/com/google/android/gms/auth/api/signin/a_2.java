package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.b_2;

/**
 * Stand-in for the sign-in entry point. The sign-in intent stands for the account picker, whose
 * result carries the picked account's name (or an error message) as extras; the last account
 * signed in is remembered in the app's preferences.
 */
public final class a_2 {
    /** The picker's action and the extras of its result. */
    public static final String ACTION_PICK_ACCOUNT = "com.google.android.gms.auth.PICK_ACCOUNT";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_ERROR = "error";

    private static final String PREFERENCES = "signin";
    private static Context app;

    private a_2() { }

    public static com.google.android.gms.auth.api.signin.b_2 a(Activity activity, GoogleSignInOptions options) {
        app = activity.getApplicationContext();
        return new com.google.android.gms.auth.api.signin.b_2(app);
    }

    /** The last account signed in on this app, or null. */
    public static GoogleSignInAccount c(Context context) {
        String name = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(EXTRA_ACCOUNT, null);
        return name == null ? null : new GoogleSignInAccount(name);
    }

    /** Reads the picker's result: its account, or an API failure when it holds none. */
    public static c.b.a.b.g.i<GoogleSignInAccount> d(Intent result) {
        String name = result == null ? null : result.getStringExtra(EXTRA_ACCOUNT);
        if (name == null) {
            return c.b.a.b.g.l.d(new b_2(result == null ? null : result.getStringExtra(EXTRA_ERROR)));
        }
        app.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(EXTRA_ACCOUNT, name).apply();
        return c.b.a.b.g.l.e(new GoogleSignInAccount(name));
    }
}
