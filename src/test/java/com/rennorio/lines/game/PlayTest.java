package com.rennorio.lines.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rennorio.lines.model.GameState;
import com.rennorio.lines.model.GameType;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.PrefsStore;
import com.rennorio.lines.screen.Ball;
import com.rennorio.lines.screen.Cell;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class PlayTest {
    private static GameWindow window;
    private static final float GRID_LEFT = 10, GRID_BOTTOM = 70, CELL = 460 / 9f;

    @BeforeClass
    public static void open() {
        GameWindow.forgetPreferences();
        window = new GameWindow(480, 800);
    }

    @AfterClass
    public static void close() {
        window.close();
    }

    @Before
    public void newStartWithEmptyTables() {
        window.run(() -> {
            PrefsStore.clearSlot(0);
            for (String table : new String[]{"l", "s", "b"}) {
                for (int rank = 1; rank <= 10; rank++) {
                    PrefsStore.prefs.remove("hs_" + table + "_n" + rank);
                    PrefsStore.prefs.remove("hs_" + table + "_s" + rank);
                }
            }
            PrefsStore.loadLine();
            PrefsStore.loadShape();
            PrefsStore.loadBest();
        });
        window.restart();
    }

    /**
     * A board drawn as on screen: one string per screen row, top first; a character per column,
     * left first. '.' is empty, 1-7 a ball, a-g an upcoming ball of colour 1-7.
     */
    static int[][] cells(String... lines) {
        int[][] grid = new int[9][9];
        for (int y = 0; y < 9; y++) {
            for (int x = 0; x < 9; x++) {
                char c = lines[y].charAt(x);
                grid[x][y] = c == '.' ? 0 : c <= '9' ? c - '0' : -(c - 'a' + 1);
            }
        }
        return grid;
    }

    /** A full board on which no two touching cells share a colour, with the given cells empty. */
    static int[][] fullBoard(int... emptyXY) {
        int[][] grid = new int[9][9];
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                grid[x][y] = (x + 2 * y) % 7 + 1;
            }
        }
        for (int i = 0; i < emptyXY.length; i += 2) {
            grid[emptyXY[i]][emptyXY[i + 1]] = 0;
        }
        return grid;
    }

    /** Sets up the board through the game's own save and load, in a new game of the type. */
    static void board(GameType type, int score, int[][] grid) {
        window.run(() -> {
            GameScreen screen = window.screen();
            screen.startNewGame(type);
            screen.grid = grid;
            GameSettings.levelIndex = score;
            screen.saveGame(false, 9);
            screen.loadGame(9);
        });
    }

    static void touchCell(int x, int y) {
        window.touch(GRID_LEFT + (x + 0.5f) * CELL, GRID_BOTTOM + (8 - y + 0.5f) * CELL);
    }

    /** Picks the ball at (fromX, fromY), touches (toX, toY) and waits for the turn to end. */
    static void move(int fromX, int fromY, int toX, int toY) {
        touchCell(fromX, fromY);
        touchCell(toX, toY);
        window.waitUntil(() -> window.screen().state == GameState.NORMAL || window.screen().state == GameState.GAME_OVER);
    }

    static int grid(int x, int y) {
        return window.call(() -> window.screen().grid[x][y]);
    }

    static int[][] grid() {
        return window.call(() -> {
            int[][] copy = new int[9][];
            for (int x = 0; x < 9; x++) {
                copy[x] = window.screen().grid[x].clone();
            }
            return copy;
        });
    }

    static int count(int[][] grid, boolean upcoming) {
        int count = 0;
        for (int[] column : grid) {
            for (int value : column) {
                count += upcoming ? (value < 0 ? 1 : 0) : (value > 0 ? 1 : 0);
            }
        }
        return count;
    }

    /** The digits the header shows: the five score digits, then the five next-best digits. */
    static String headerDigits() {
        return window.call(() -> {
            StringBuilder digits = new StringBuilder();
            for (c.a.a.x.a.b_2 actor : window.screen().boardView.F0()) {
                if (actor instanceof com.rennorio.lines.screen.SmallDigit) {
                    digits.append(Assets.digitRegions.indexOf((com.badlogic.gdx.graphics.g2d.m.a_2)
                            ((com.rennorio.lines.screen.SmallDigit) actor).region, true));
                }
            }
            return digits.substring(5) + " " + digits.substring(0, 5);
        });
    }

    /** How many cells findMatches gives around the spawned cell (x, y) on the board. */
    @SuppressWarnings("unchecked")
    static int matches(GameType type, int x, int y, String... lines) {
        return window.call(() -> {
            Method findMatches = GameScreen.class.getDeclaredMethod("findMatches");
            findMatches.setAccessible(true);
            GameSettings.gameType = type;
            window.screen().grid = cells(lines);
            window.screen().spawnedCells.clear();
            window.screen().spawnedCells.add(new Cell(x, y));
            return ((ArrayList<Cell>) findMatches.invoke(window.screen())).size();
        });
    }

    @Test
    public void matchRulesOfEachModeAndTheirEdges() {
        String empty = ".........";
        assertEquals(0, matches(GameType.LINES, 3, 0, "1111.....", empty, empty, empty, empty, empty, empty, empty, empty));
        assertEquals(0, matches(GameType.LINES, 4, 0, "11a11....", empty, empty, empty, empty, empty, empty, empty, empty));
        assertEquals(6, matches(GameType.LINES, 8, 8, empty, empty, empty, "........2", "........2", "........2", "........2", "........2", "........2"));
        assertEquals(5, matches(GameType.LINES, 2, 2, "1........", ".1.......", "..1......", "...1.....", "....1....", empty, empty, empty, empty));
        assertEquals(9, matches(GameType.LINES, 2, 2, "..3......", "..3......", "33333....", "..3......", "..3......", empty, empty, empty, empty));

        assertEquals(4, matches(GameType.SQUARES, 0, 0, "44.......", "44.......", empty, empty, empty, empty, empty, empty, empty));
        assertEquals(6, matches(GameType.SQUARES, 1, 0, "444......", "444......", empty, empty, empty, empty, empty, empty, empty));
        assertEquals(0, matches(GameType.SQUARES, 1, 1, "4.4......", ".4.......", "4.4......", empty, empty, empty, empty, empty, empty));

        assertEquals(7, matches(GameType.BLOCKS, 0, 0, "5555.....", "...5.....", "...55....", empty, empty, empty, empty, empty, empty));
        assertEquals(0, matches(GameType.BLOCKS, 0, 0, "5555.....", "...5.....", "....55...", empty, empty, empty, empty, empty, empty));
        assertEquals(0, matches(GameType.BLOCKS, 0, 0, "555555...", empty, empty, empty, empty, empty, empty, empty, empty));
    }

    @Test
    public void pointsGrowWithEachBallBeyondTheModesMinimum() throws Exception {
        Method addScore = GameScreen.class.getDeclaredMethod("addScore", ArrayList.class);
        addScore.setAccessible(true);
        int[][] cases = {{0, 5, 5}, {0, 6, 12}, {1, 4, 4}, {1, 6, 18}, {2, 7, 7}, {2, 9, 27}};
        for (int[] points : cases) {
            int scored = window.call(() -> {
                GameSettings.gameType = GameType.values()[points[0]];
                GameSettings.levelIndex = 0;
                ArrayList<Cell> cleared = new ArrayList<>();
                for (int i = 0; i < points[1]; i++) {
                    cleared.add(new Cell(i, 0));
                }
                addScore.invoke(window.screen(), cleared);
                return GameSettings.levelIndex;
            });
            assertEquals(points[2], scored);
        }
        window.run(() -> {
            GameSettings.levelIndex = 123456;
            window.screen().boardView.updateScore();
        });
        assertEquals(99999, (int) window.call(() -> GameSettings.levelIndex));
        assertEquals("99999", headerDigits().substring(0, 5));
    }

    @Test
    public void aNewHighScoreTakesTheSlotOfTheLowestScore() {
        window.run(() -> PrefsStore.prefs.remove("player_name"));
        window.restart();
        int[] scores = {500, 400, 90, 300, 250, 200, 150, 100, 90, 600};
        int rank = window.call(() -> {
            for (int slot = 1; slot <= 10; slot++) {
                PrefsStore.prefs.putInteger("hs_l_s" + slot, scores[slot - 1]);
            }
            PrefsStore.loadLine();
            assertEquals(90, PrefsStore.topLineScore());
            return PrefsStore.lastRank;
        });
        assertTrue(rank == 3 || rank == 9);
        board(GameType.LINES, 91, fullBoard(0, 0, 1, 0, 2, 0));
        move(0, 1, 0, 0);
        window.waitUntil(() -> window.visible("New high score!") != null);
        window.tap("Save");
        int[] stored = window.call(() -> new int[]{PrefsStore.lineScore3, PrefsStore.lineScore9});
        assertEquals(181, stored[0] + stored[1]);
        assertEquals("Anonymous", window.call(() -> PrefsStore.prefs.getString("hs_l_n" + PrefsStore.lastRank)));
    }

    @Test
    public void aPickedBallMovesToAReachableCellAndNotToAWalledOne() {
        board(GameType.LINES, 0, cells(
                "1.2......",
                ".22......",
                ".........",
                ".........",
                "....3....",
                "...3.3...",
                "....3....",
                ".........",
                "........."));
        move(0, 0, 8, 8);
        assertEquals(0, grid(0, 0));
        assertEquals(1, grid(8, 8));

        int[][] before = grid();
        move(8, 8, 4, 5);
        assertArrayEquals(before, grid());
        assertEquals(GameState.NORMAL, window.call(() -> window.screen().state));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pathsAreShortestAndGoAroundWalls() throws Exception {
        board(GameType.LINES, 0, cells(
                "1.2......",
                ".22......",
                ".........",
                "a...3....",
                "...3.3...",
                "....3....",
                ".........",
                ".........",
                "........."));
        Method findPath = GameScreen.class.getDeclaredMethod("findPath", int.class, int.class, int.class, int.class);
        findPath.setAccessible(true);
        ArrayList<Cell> path = window.call(() -> (ArrayList<Cell>) findPath.invoke(window.screen(), 0, 0, 3, 1));
        assertEquals(Arrays.asList("(0,0)", "(0,1)", "(0,2)", "(1,2)", "(2,2)", "(3,2)", "(3,1)"), strings(path));
        ArrayList<Cell> throughUpcoming = window.call(() -> (ArrayList<Cell>) findPath.invoke(window.screen(), 0, 0, 0, 4));
        assertEquals(5, throughUpcoming.size());
        ArrayList<Cell> walledIn = window.call(() -> (ArrayList<Cell>) findPath.invoke(window.screen(), 0, 0, 4, 4));
        assertEquals(0, walledIn.size());
    }

    static java.util.List<String> strings(ArrayList<Cell> path) {
        java.util.List<String> cells = new ArrayList<>();
        for (Cell cell : path) {
            cells.add(cell.toString());
        }
        return cells;
    }

    @Test
    public void aTurnWithoutAMatchGrowsTheUpcomingBallsAndPlacesThreeMore() {
        board(GameType.LINES, 0, cells(
                "1........",
                ".........",
                "....a....",
                ".........",
                "......b..",
                ".........",
                "..c......",
                ".........",
                "........."));
        move(0, 0, 4, 2);
        int[][] after = grid();
        assertEquals(1, after[4][2]);
        assertEquals(2, after[6][4]);
        assertEquals(3, after[2][6]);
        assertEquals(3, count(after, false));
        assertEquals(3, count(after, true));
        int[] previewColours = window.call(() -> {
            int[] colours = new int[3];
            for (int i = 0; i < 3; i++) {
                com.rennorio.lines.ui.widget.RegionImage preview =
                        (com.rennorio.lines.ui.widget.RegionImage) window.screen().boardView.E0("nextBall" + (i + 1));
                colours[i] = Assets.ballRegions.indexOf((com.badlogic.gdx.graphics.g2d.m.a_2) preview.region, true) + 1;
            }
            return colours;
        });
        int[] upcoming = new int[3];
        int found = 0;
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                if (after[x][y] < 0) {
                    upcoming[found++] = -after[x][y];
                }
            }
        }
        Arrays.sort(upcoming);
        Arrays.sort(previewColours);
        assertArrayEquals(upcoming, previewColours);
    }

    @Test
    public void linesOfFiveOrMoreClearAndScore() {
        board(GameType.LINES, 0, cells(
                "1111.....",
                "....1....",
                ".........",
                "...2.....",
                "..2......",
                ".2.......",
                "2........",
                "......2..",
                "........."));
        move(4, 1, 4, 0);
        assertEquals(0, grid(0, 0) + grid(4, 0));
        assertEquals(5, (int) window.call(() -> GameSettings.levelIndex));
        assertEquals("00005 00005", headerDigits());

        move(6, 7, 4, 2);
        assertEquals(0, grid(4, 2));
        assertEquals(0, grid(0, 6));
        assertEquals(10, (int) window.call(() -> GameSettings.levelIndex));
    }

    @Test
    public void squaresAndBlocksClearInTheirModes() {
        board(GameType.SQUARES, 0, cells(
                "11.......",
                "1........",
                ".........",
                "....1....",
                ".........",
                ".........",
                ".........",
                ".........",
                "........."));
        move(4, 3, 1, 1);
        assertEquals(0, grid(0, 0) + grid(1, 0) + grid(0, 1) + grid(1, 1));
        assertEquals(4, (int) window.call(() -> GameSettings.levelIndex));

        board(GameType.BLOCKS, 0, cells(
                "444......",
                "..4......",
                "..44.....",
                ".........",
                "......4..",
                ".........",
                ".........",
                ".........",
                "........."));
        move(6, 4, 3, 3);
        int[][] cleared = grid();
        assertEquals(0, cleared[0][0] + cleared[2][2] + cleared[3][3]);
        assertEquals(7, (int) window.call(() -> GameSettings.levelIndex));
    }

    @Test
    public void ballsThatGrowIntoALineClearToo() {
        board(GameType.LINES, 0, cells(
                "1111a....",
                ".........",
                ".........",
                ".........",
                "........5",
                ".........",
                ".........",
                ".........",
                "........."));
        move(8, 4, 8, 8);
        window.waitUntil(() -> window.screen().grid[0][0] == 0);
        assertEquals(0, grid(4, 0));
        assertEquals(5, (int) window.call(() -> GameSettings.levelIndex));
    }

    @Test
    public void twoBallsGrowingIntoOneLineScoreItOnce() {
        board(GameType.LINES, 0, cells(
                "11aa1....",
                ".........",
                ".........",
                ".........",
                "........5",
                ".........",
                ".........",
                ".........",
                "........."));
        move(8, 4, 8, 8);
        window.waitUntil(() -> window.screen().grid[0][0] == 0);
        assertEquals(5, (int) window.call(() -> GameSettings.levelIndex));
        int[][] after = grid();
        window.run(() -> window.screen().startNewGame(GameType.LINES));
        assertEquals(8, count(grid(), false) + count(grid(), true));
        assertEquals(8, (int) window.call(() -> new java.util.IdentityHashMap<Ball, Boolean>() {{
            for (Ball ball : window.screen().ballCells) {
                if (ball != null) {
                    put(ball, true);
                }
            }
        }}.size()));
    }

    @Test
    public void undoTakesBackTheMoveAndItsPointsOnce() {
        int[][] start = cells(
                "1111.....",
                "....1....",
                ".........",
                ".........",
                ".........",
                ".........",
                ".........",
                ".........",
                "..a......");
        board(GameType.LINES, 20, start);
        move(4, 1, 4, 0);
        assertEquals(25, (int) window.call(() -> GameSettings.levelIndex));
        window.tap("Undo");
        assertArrayEquals(start, grid());
        assertEquals(20, (int) window.call(() -> GameSettings.levelIndex));
        assertEquals("00020 00020", headerDigits());

        move(4, 1, 5, 1);
        int[][] moved = grid();
        window.tap("Undo");
        assertArrayEquals(start, grid());
        window.tap("Undo");
        assertArrayEquals(start, grid());
        assertFalse(Arrays.deepEquals(moved, start));
    }

    @Test
    public void aFullBoardEndsTheGameWithTheMessageAndOkStartsANewOne() {
        board(GameType.SQUARES, 0, fullBoard(0, 0, 1, 0, 2, 0));
        int calls = window.calls().size();
        move(0, 1, 0, 0);
        window.waitUntil(() -> window.screen().state == GameState.END_GAME);
        assertEquals(Arrays.asList("score 0", "interstitial"), window.calls().subList(calls, calls + 2));
        assertNotNull(window.visible("Game over!"));
        window.tap("OK");
        assertNull(window.visible("Game over!"));
        assertEquals(GameType.SQUARES, window.call(() -> GameSettings.gameType));
        assertEquals(8, count(grid(), false) + count(grid(), true));
        assertEquals(GameState.NORMAL, window.call(() -> window.screen().state));
    }

    @Test
    public void aHighScoreTakesANameAndShowsTheTable() {
        board(GameType.LINES, 120, fullBoard(0, 0, 1, 0, 2, 0));
        move(0, 1, 0, 0);
        window.waitUntil(() -> window.visible("New high score!") != null);
        window.run(() -> {
            for (char letter : "BOB".toCharArray()) {
                c.a.a.i.d.getInputProcessor().keyTyped(letter);
            }
        });
        window.tap("Save");
        assertEquals("BOB", window.call(() -> PrefsStore.prefs.getString("player_name")));
        assertEquals(120, (int) window.call(() -> PrefsStore.lineScore10));
        assertNotNull(window.visible("BOB"));
        assertNotNull(window.visible("120"));
        assertTrue(window.calls().contains("sign-in"));

        window.tap("Close");
        assertEquals(0, (int) window.call(() -> GameSettings.levelIndex));
        assertEquals(8, count(grid(), false) + count(grid(), true));
    }

    @Test
    public void theRunningGameIsSavedOnPauseAndRestoredOnTheNextStart() {
        board(GameType.BLOCKS, 42, cells(
                "1........",
                ".........",
                ".........",
                ".........",
                ".........",
                ".........",
                ".........",
                ".........",
                "......a.."));
        window.run(() -> window.screen().boardView.clock.seconds = 3725);
        int[][] saved = grid();
        window.run(() -> window.game.pause());
        window.run(() -> GameSettings.gameType = GameType.LINES);
        window.restart();
        assertArrayEquals(saved, grid());
        assertEquals(42, (int) window.call(() -> GameSettings.levelIndex));
        assertEquals(GameType.BLOCKS, window.call(() -> GameSettings.gameType));
        assertTrue(window.call(() -> window.screen().boardView.clock.seconds) >= 3725);

        window.run(() -> {
            window.game.pause();
            PrefsStore.prefs.putInteger("g_s_c", 43);
            PrefsStore.prefs.flush();
        });
        window.restart();
        assertNotNull(window.visible("Resume failed!"));
        window.tap("OK");
        assertEquals(8, count(grid(), false) + count(grid(), true));
        assertEquals(0, (int) window.call(() -> GameSettings.levelIndex));
    }

    @Test
    public void theBackKeyClosesTheOpenMenu() {
        window.tap("Game");
        assertNotNull(window.visible("New game"));
        window.key(4);
        assertNull(window.visible("New game"));
    }
}
