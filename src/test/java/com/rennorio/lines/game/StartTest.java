/*
 * Checks start-up through one shared GameWindow: the Ball actors built for the board must match
 * the grid, the window width must choose the asset set, and GameClock must count, pause, cap and
 * reset. Preferences are forgotten before the window opens, so the first test sees a freshly
 * started game.
 */
package com.rennorio.lines.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.rennorio.lines.model.BallState;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.screen.Ball;
import com.rennorio.lines.screen.GameClock;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
    private static GameWindow window;

    @BeforeClass
    public static void open() {
        GameWindow.forgetPreferences();
        window = new GameWindow(480, 800);
    }

    @AfterClass
    public static void close() {
        window.close();
    }

    @Test
    public void startReachesTheGameScreenWithTheBoardBuiltFromTheGrid() {
        // 480 is the width given to the window in open.
        assertEquals(480, GameSettings.shortSide);
        int[] counts = window.call(() -> {
            GameScreen screen = window.screen();
            int normal = 0, small = 0;
            for (int row = 0; row < 9; row++) {
                for (int column = 0; column < 9; column++) {
                    // ballCells is flat, indexed row × 9 + column, and holds null exactly where
                    // the grid value is 0.
                    Ball ball = screen.ballCells.get(row * 9 + column);
                    int value = screen.grid[row][column];
                    assertEquals(value == 0, ball == null);
                    if (ball != null) {
                        // A positive value is a placed ball in NORMAL state; a negative one is an
                        // upcoming ball in SMALL state.
                        assertEquals(value > 0 ? BallState.NORMAL : BallState.SMALL, ball.state);
                        normal += value > 0 ? 1 : 0;
                        small += value < 0 ? 1 : 0;
                    }
                }
            }
            return new int[]{normal, small};
        });
        // A new game starts with 5 placed and 3 upcoming balls.
        assertEquals(5, counts[0]);
        assertEquals(3, counts[1]);
        assertTrue(window.calls().contains("banner true"));
        assertTrue(window.visible("Game") != null && window.visible("Undo") != null);
        int seconds = window.call(() -> window.screen().header.clock.seconds);
        // Sleeping 1.5 seconds guarantees at least one whole second for the clock to count.
        GameWindow.sleep(1500);
        assertTrue(window.call(() -> window.screen().header.clock.seconds) > seconds);
    }

    @Test
    public void windowWidthPicksTheAssetSet() {
        // 480 comes last so the window ends at its starting width.
        for (int width : new int[]{720, 1080, 480}) {
            window.run(() -> Gdx.graphics.setWindowedMode(width, 800));
            window.restart();
            assertEquals(width, GameSettings.shortSide);
            assertEquals(width, (int) window.call(() -> Assets.boardRegion.getRegionWidth()));
            assertEquals(width, window.call(() -> window.screen().getStage().getWidth()), 0);
        }
    }

    @Test
    public void clockTicksOncePerSecondUntilPausedOrAtItsMaximum() {
        String shown = window.call(() -> {
            GameClock clock = new GameClock();
            StringBuilder states = new StringBuilder();
            // Three 0.6-second ticks add up to 1.8 seconds, showing as 1 whole second.
            clock.tick(0.6f);
            clock.tick(0.6f);
            clock.tick(0.6f);
            states.append(clock.seconds).append(' ');
            // 3724 + 1 = 3725 = 1 h 02 min 05 s, shown as "10205".
            clock.seconds = 3724;
            clock.tick(1);
            states.append(digits(clock)).append(' ');
            // A paused clock ignores ticks.
            clock.paused = true;
            clock.tick(5);
            states.append(clock.seconds).append(' ');
            clock.paused = false;
            // 35999 is the maximum and stays after a tick.
            clock.seconds = 35999;
            clock.tick(5);
            states.append(clock.seconds).append(' ');
            clock.reset();
            // After reset: 0, then "00000", then false, giving "000000false".
            states.append(clock.seconds).append(digits(clock)).append(clock.paused);
            return states.toString();
        });
        assertEquals("1 10205 3725 35999 000000false", shown);
    }

    /** The five digits a clock shows, read from its glyphs. */
    private static String digits(GameClock clock) {
        StringBuilder digits = new StringBuilder();
        // Children 2 to 6 are read as the five digit glyphs, each looked up by identity in
        // timeRegions.
        for (int child = 2; child < 7; child++) {
            com.rennorio.lines.screen.Digit digit = (com.rennorio.lines.screen.Digit) clock.getChildren().get(child);
            digits.append(Assets.timeRegions.indexOf((TextureAtlas.AtlasRegion) digit.region, true));
        }
        return digits.toString();
    }
}
