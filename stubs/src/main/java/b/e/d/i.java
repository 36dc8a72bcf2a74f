package b.e.d;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

/** Stand-in for the androidx user check, handed on to android.os.UserManager. */
public final class i {
    private i() { }

    /** True when the user's storage is unlocked; always so before Android 7. */
    public static boolean a(Context context) {
        if (Build.VERSION.SDK_INT < 24) {
            return true;
        }
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
