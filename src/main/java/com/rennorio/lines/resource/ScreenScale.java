/*
 * Scales pixel sizes and picks per-resolution values based on GameSettings.platform and
 * GameSettings.shortSide.
 */
package com.rennorio.lines.resource;

public class ScreenScale {
    /**
     * Example: on Android a shortSide of 1080 falls to the default, so 40 becomes round(90.0) =
     * 90; iOS has no 480 case, so a 480 screen multiplies by 3.
     */
    public static int scaleForPlatform(int original) {
        switch (GameSettings.platform) {
            case android:
                switch (GameSettings.shortSide) {
                    case 480:
                        return original;
                    case 720:
                    case 768:
                        return Math.round(original * 1.5f);
                    default:
                        return Math.round(original * 2.25f);
                }
            case ios:
                switch (GameSettings.shortSide) {
                    case 720:
                    case 768:
                        return Math.round(original * 1.5f);
                    case 1080:
                        return Math.round(original * 2.25f);
                    default:
                        return original * 3;

                }
        }
        // Reached for any platform other than android or ios, giving a size of 0.
        return 0;
    }

    /**
     * A shortSide of 480 picks res1, 720 or 768 picks res2, and anything else picks res3.
     */
    public static int pickForResolution(int res1, int res2, int res3) {
        switch (GameSettings.shortSide) {
            case 480:
                return res1;
            case 720:
            case 768:
                return res2;
            default:
                return res3;
        }
    }
}
