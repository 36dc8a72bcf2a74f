/*
 * After the Game menu's Exit, the game thread must end, and the stored grid JSON must match the
 * grid read before exiting.
 */
package com.rennorio.lines.game;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Json;

import com.rennorio.lines.resource.PrefsStore;

import org.junit.Test;

public class ExitTest {
    @Test
    public void exitSavesTheRunningGameAndQuits() {
        GameWindow.forgetPreferences();
        GameWindow window = new GameWindow(480, 800);
        int[][] grid = window.grid();
        window.tap("Game");
        window.tap("Exit");
        window.awaitExit();
        assertEquals(new Json().toJson(grid), PrefsStore.prefs.getString("g_a_c"));
    }
}
