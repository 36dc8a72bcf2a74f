/*
 * Global mutable settings shared through static fields. orientation and platform are fixed, while
 * shortSide or longSide choose asset folders, viewport sizes and font sizes.
 */
package com.rennorio.lines.resource;

import com.rennorio.lines.model.GameType;
import com.rennorio.lines.model.Orientation;
import com.rennorio.lines.model.Platform;
import com.rennorio.lines.model.Theme;

public class GameSettings {

    public static boolean hasSavedGame = false;

    /**
     * Only 480 and 720 have their own branches elsewhere; any other value uses the 1080-sized
     * assets.
     */
    public static int shortSide = 480;
    public static int longSide = 800;
    public static float scale = 1f;

    public static GameType gameType = GameType.LINES;
    public static int score = 0;
    public static GameType defaultGameType = GameType.LINES;

    public static Theme ballTheme = Theme.POOL;
    public static int background = 3;

    public static String playerName = "";
    public static float soundVolume = 1f;

    public static final Orientation orientation = Orientation.PORTRAIT;
    public static final Platform platform = Platform.android;
}
