package com.rennorio.lines;

import android.app.ActionBar;
import android.view.Window;

public class ImmersiveUi {
    public static void enableImmersiveMode(Window window, ActionBar actionbar) {
        // 5895 is sticky immersive: hidden navigation and status bars, low profile, plus the
        // matching layout flags.
        window.getDecorView().setSystemUiVisibility(5895);
        if (actionbar != null) {
            actionbar.hide();
        }
    }
}
