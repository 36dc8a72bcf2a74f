/*
 * Hides the system bars, lays the window out full-screen and hides the action bar when one is
 * given.
 */
package com.rennorio.lines;

import android.app.ActionBar;
import android.view.View;
import android.view.Window;

public class ImmersiveUi {
    public static void enableImmersiveMode(Window window, ActionBar actionbar) {
        // The LAYOUT_ flags size content as if the bars were absent, so bars reappearing under
        // IMMERSIVE_STICKY do not resize the view.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Null is allowed for activities without an action bar.
        if (actionbar != null) {
            actionbar.hide();
        }
    }
}
