/*
 * Exercises the game end to end through one shared GameWindow: each test lays out a board, makes
 * moves, taps or key presses, then checks the grid, the score, the header digits, the stored
 * preferences and the visible messages. The private GameScreen methods findMatches, findPath and
 * addScore are reached by reflection and always invoked inside window.call, as is every read of
 * game state. Before each test, save slot 0 and all three high-score tables are removed from the
 * preferences and reloaded, and the game is restarted. No test therefore depends on the board,
 * score or table left by another.
 */
package com.rennorio.lines.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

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
    /**
     * Shared by every test in the class; isolation comes from the per-test reset below, not from
     * test order.
     */
    private static GameWindow window;

    @BeforeClass
    public static void open() {
        // Runs before the window exists, so the very first start finds no saved game or score
        // tables.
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
            // Table letters l, s and b match the loadLine, loadShape and loadBlock calls below;
            // for example "hs_l_s3" is the score at rank 3 of the lines table and "hs_l_n3" its
            // name.
            for (String table : new String[]{"l", "s", "b"}) {
                for (int rank = 1; rank <= 10; rank++) {
                    PrefsStore.prefs.remove("hs_" + table + "_n" + rank);
                    PrefsStore.prefs.remove("hs_" + table + "_s" + rank);
                }
            }
            // Reloading after the removals makes the in-memory tables agree with the now empty
            // preferences.
            PrefsStore.loadLine();
            PrefsStore.loadShape();
            PrefsStore.loadBlock();
        });
        // Restarting after the wipe builds a fresh screen that reads the cleared slot and tables.
        window.restart();
    }

    /** The digits the header shows: the five score digits, then the five next-best digits. */
    static String headerDigits() {
        return window.call(() -> {
            StringBuilder digits = new StringBuilder();
            // Header children are walked in order; each SmallDigit's region is looked up by
            // identity in digitRegions, and that index is the digit shown.
            for (Actor actor : window.screen().header.getChildren()) {
                if (actor instanceof com.rennorio.lines.screen.SmallDigit) {
                    digits.append(Assets.digitRegions.indexOf((TextureAtlas.AtlasRegion)
                            ((com.rennorio.lines.screen.SmallDigit) actor).region, true));
                }
            }
            // The first five digits collected are the next-best ones, so they are swapped to put
            // the score first, for example "00005 00005".
            return digits.substring(5) + " " + digits.substring(0, 5);
        });
    }

    /** How many cells findMatches gives around the spawned cell (x, y) on the board. */
    @SuppressWarnings("unchecked")
    static int matches(GameType type, int x, int y, String... lines) {
        return window.call(() -> {
            Method findMatches = GameScreen.class.getDeclaredMethod("findMatches");
            findMatches.setAccessible(true);
            // findMatches follows the global game type, so it is set before the call; the same
            // board can give different counts in different modes.
            GameSettings.gameType = type;
            window.screen().grid = GameWindow.cells(lines);
            // With only the one spawned cell in the list, matches are searched around (x, y)
            // alone.
            window.screen().spawnedCells.clear();
            window.screen().spawnedCells.add(new Cell(x, y));
            return ((ArrayList<Cell>) findMatches.invoke(window.screen())).size();
        });
    }

    @Test
    public void matchRulesOfEachModeAndTheirEdges() {
        String empty = ".........";
        // Four in a row is below the lines minimum of five, so nothing matches.
        assertEquals(0, matches(GameType.LINES, 3, 0, "1111.....", empty, empty, empty, empty, empty, empty, empty, empty));
        // The letter cell in the middle breaks the run into two pairs.
        assertEquals(0, matches(GameType.LINES, 4, 0, "11a11....", empty, empty, empty, empty, empty, empty, empty, empty));
        // A run longer than five counts every ball: six in column 8 gives 6.
        assertEquals(6, matches(GameType.LINES, 8, 8, empty, empty, empty, "........2", "........2", "........2", "........2", "........2", "........2"));
        assertEquals(5, matches(GameType.LINES, 2, 2, "1........", ".1.......", "..1......", "...1.....", "....1....", empty, empty, empty, empty));
        // A vertical and a horizontal five crossing at (2,2) give 5 + 5 − 1 = 9, the shared cell
        // counted once.
        assertEquals(9, matches(GameType.LINES, 2, 2, "..3......", "..3......", "33333....", "..3......", "..3......", empty, empty, empty, empty));

        assertEquals(4, matches(GameType.SQUARES, 0, 0, "44.......", "44.......", empty, empty, empty, empty, empty, empty, empty));
        // Two overlapping 2x2 squares over columns 0 to 2 share two cells, so the union is 6.
        assertEquals(6, matches(GameType.SQUARES, 1, 0, "444......", "444......", empty, empty, empty, empty, empty, empty, empty));
        // Diagonal neighbours form no 2x2 square.
        assertEquals(0, matches(GameType.SQUARES, 1, 1, "4.4......", ".4.......", "4.4......", empty, empty, empty, empty, empty, empty));

        // Row 0 gives 4, (3,1) gives 1 and row 2 gives 2: a connected group of 7.
        assertEquals(7, matches(GameType.BLOCKS, 0, 0, "5555.....", "...5.....", "...55....", empty, empty, empty, empty, empty, empty));
        // Moving the last pair to columns 4 and 5 cuts it off at (3,2), leaving a group of 5,
        // which does not count.
        assertEquals(0, matches(GameType.BLOCKS, 0, 0, "5555.....", "...5.....", "....55...", empty, empty, empty, empty, empty, empty));
        // Even six in one straight row is below the blocks minimum.
        assertEquals(0, matches(GameType.BLOCKS, 0, 0, "555555...", empty, empty, empty, empty, empty, empty, empty, empty));
    }

    @Test
    public void pointsGrowWithEachBallBeyondTheModesMinimum() throws Exception {
        Method addScore = GameScreen.class.getDeclaredMethod("addScore", ArrayList.class);
        addScore.setAccessible(true);
        // Each case is {game type index, cleared balls, expected points}; the expectations fit
        // count × (1 + count − minimum), e.g. 6 lines balls give 6 × 2 = 12 and 9 blocks balls
        // give 9 × 3 = 27.
        int[][] cases = {{0, 5, 5}, {0, 6, 12}, {1, 4, 4}, {1, 6, 18}, {2, 7, 7}, {2, 9, 27}};
        for (int[] points : cases) {
            int scored = window.call(() -> {
                GameSettings.gameType = GameType.values()[points[0]];
                // Zeroing the score makes the result this one call's points.
                GameSettings.score = 0;
                ArrayList<Cell> cleared = new ArrayList<>();
                for (int i = 0; i < points[1]; i++) {
                    cleared.add(new Cell(i, 0));
                }
                addScore.invoke(window.screen(), cleared);
                return GameSettings.score;
            });
            assertEquals(points[2], scored);
        }
        window.run(() -> {
            // A score above five digits is capped at 99999 by updateScore, and the header shows
            // five nines.
            GameSettings.score = 123456;
            window.screen().header.updateScore();
        });
        assertEquals(99999, (int) window.call(() -> GameSettings.score));
        assertEquals("99999", headerDigits().substring(0, 5));
    }

    @Test
    public void aNewHighScoreTakesTheSlotOfTheLowestScore() {
        // With no stored name, the saved entry is expected to be "Anonymous".
        window.run(() -> PrefsStore.prefs.remove("player_name"));
        window.restart();
        // The value 90 sits in both slot 3 and slot 9, so two entries tie for lowest; the rank
        // check allows either.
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
        // A score of 91 beats the lowest entry of 90.
        window.board(GameType.LINES, 91, GameWindow.fullBoard(0, 0, 1, 0, 2, 0));
        // This move fills the board and ends the game, which opens the high-score prompt.
        window.move(0, 1, 0, 0);
        window.waitUntil(() -> window.visible("New high score!") != null);
        window.tap("Save");
        int[] stored = window.call(() -> new int[]{PrefsStore.lineScore3, PrefsStore.lineScore9});
        // One 90 was replaced by 91 and the other kept, so 91 + 90 = 181 whichever rank was taken.
        assertEquals(181, stored[0] + stored[1]);
        assertEquals("Anonymous", window.call(() -> PrefsStore.prefs.getString("hs_l_n" + PrefsStore.lastRank)));
    }

    @Test
    public void aPickedBallMovesToAReachableCellAndNotToAWalledOne() {
        window.board(GameType.LINES, 0, GameWindow.cells(
                "1.2......",
                ".22......",
                ".........",
                ".........",
                "....3....",
                "...3.3...",
                "....3....",
                ".........",
                "........."));
        // (8,8) can be reached around the colour-2 cells, so the ball leaves (0,0).
        window.move(0, 0, 8, 8);
        assertEquals(0, window.grid(0, 0));
        assertEquals(1, window.grid(8, 8));

        // (4,5) is walled in by 3s at (4,4), (3,5), (5,5) and (4,6); the move must change nothing
        // and leave the state NORMAL.
        int[][] before = window.grid();
        window.move(8, 8, 4, 5);
        assertArrayEquals(before, window.grid());
        assertEquals(GameState.NORMAL, window.call(() -> window.screen().state));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pathsAreShortestAndGoAroundWalls() throws Exception {
        window.board(GameType.LINES, 0, GameWindow.cells(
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
        // (1,0) is a dead end between the 2s, so the shortest path goes down column 0, along row 2
        // and up to (3,1): seven cells including both ends.
        assertEquals(Arrays.asList("(0,0)", "(0,1)", "(0,2)", "(1,2)", "(2,2)", "(3,2)", "(3,1)"), strings(path));
        // A size of 5 means the straight path (0,0) to (0,4) is taken, passing through the letter
        // cell at (0,3).
        ArrayList<Cell> throughUpcoming = window.call(() -> (ArrayList<Cell>) findPath.invoke(window.screen(), 0, 0, 0, 4));
        assertEquals(5, throughUpcoming.size());
        // (4,4) is enclosed by 3s on all four sides, so an empty list is returned.
        ArrayList<Cell> walledIn = window.call(() -> (ArrayList<Cell>) findPath.invoke(window.screen(), 0, 0, 4, 4));
        assertEquals(0, walledIn.size());
    }

    /**
     * Turns cells into their "(x,y)" text so paths compare as plain lists.
     */
    static java.util.List<String> strings(ArrayList<Cell> path) {
        java.util.List<String> cells = new ArrayList<>();
        for (Cell cell : path) {
            cells.add(cell.toString());
        }
        return cells;
    }

    @Test
    public void aTurnWithoutAMatchGrowsTheOtherUpcomingBallsAndPlacesThreeMore() {
        window.board(GameType.LINES, 0, GameWindow.cells(
                "1........",
                ".........",
                "....e....",
                ".........",
                "......b..",
                ".........",
                "..c......",
                ".........",
                "........."));
        // The ball lands on the letter cell at (4,2); the asserts show the other letters b and c
        // grew into colours 2 and 3.
        window.move(0, 0, 4, 2);
        int[][] after = window.grid();
        assertEquals(1, after[4][2]);
        assertEquals(2, after[6][4]);
        assertEquals(3, after[2][6]);
        assertEquals(3, GameWindow.count(after, false));
        assertEquals(3, GameWindow.count(after, true));
        // Each preview's region index in ballRegions, plus one, gives its colour.
        int[] previewColours = window.call(() -> {
            int[] colours = new int[3];
            for (int i = 0; i < 3; i++) {
                com.rennorio.lines.ui.widget.RegionImage preview =
                        (com.rennorio.lines.ui.widget.RegionImage) window.screen().header.findActor("nextBall" + (i + 1));
                colours[i] = Assets.ballRegions.indexOf((TextureAtlas.AtlasRegion) preview.region, true) + 1;
            }
            return colours;
        });
        int[] upcoming = new int[3];
        int found = 0;
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                if (after[x][y] < 0) {
                    // An upcoming ball is stored negated, so −value is its colour.
                    upcoming[found++] = -after[x][y];
                }
            }
        }
        // Both arrays are sorted because the previews need not be in board order.
        Arrays.sort(upcoming);
        Arrays.sort(previewColours);
        assertArrayEquals(upcoming, previewColours);
    }

    @Test
    public void linesOfFiveOrMoreClearAndScore() {
        window.board(GameType.LINES, 0, GameWindow.cells(
                "1111.....",
                "....1....",
                ".........",
                "...2.....",
                "..2......",
                ".2.......",
                "2........",
                "......2..",
                "........."));
        // (4,0) completes row 0; with empty tables the next-best digits equal the score.
        window.move(4, 1, 4, 0);
        assertEquals(0, window.grid(0, 0) + window.grid(4, 0));
        assertEquals(5, (int) window.call(() -> GameSettings.score));
        assertEquals("00005 00005", headerDigits());

        // (4,2) completes the diagonal from (0,6) up to (4,2), adding another 5.
        window.move(6, 7, 4, 2);
        assertEquals(0, window.grid(4, 2));
        assertEquals(0, window.grid(0, 6));
        assertEquals(10, (int) window.call(() -> GameSettings.score));
    }

    @Test
    public void squaresAndBlocksClearInTheirModes() {
        window.board(GameType.SQUARES, 0, GameWindow.cells(
                "11.......",
                "1........",
                ".........",
                "....1....",
                ".........",
                ".........",
                ".........",
                ".........",
                "........."));
        // (1,1) completes the 2x2 square.
        window.move(4, 3, 1, 1);
        assertEquals(0, window.grid(0, 0) + window.grid(1, 0) + window.grid(0, 1) + window.grid(1, 1));
        assertEquals(4, (int) window.call(() -> GameSettings.score));

        // A new board also resets the score to 0, so blocks points are counted alone.
        window.board(GameType.BLOCKS, 0, GameWindow.cells(
                "444......",
                "..4......",
                "..44.....",
                ".........",
                "......4..",
                ".........",
                ".........",
                ".........",
                "........."));
        // (3,3) joins the group: 3 + 1 + 2 + 1 = 7 cells and 7 points.
        window.move(6, 4, 3, 3);
        int[][] cleared = window.grid();
        assertEquals(0, cleared[0][0] + cleared[2][2] + cleared[3][3]);
        assertEquals(7, (int) window.call(() -> GameSettings.score));
    }

    @Test
    public void ballsThatGrowIntoALineClearItAndScoreItOnce() {
        window.board(GameType.LINES, 0, GameWindow.cells(
                "11aa1....",
                ".........",
                ".........",
                ".........",
                "........5",
                ".........",
                ".........",
                ".........",
                "........."));
        // The move makes no match; the two letter cells grow into colour 1, completing row 0.
        window.move(8, 4, 8, 8);
        // That clear happens later than the move, so the test waits for it.
        window.waitUntil(() -> window.screen().grid[0][0] == 0);
        assertEquals(0, window.grid(3, 0));
        // Five points means the grown line was scored once, not once per growth.
        assertEquals(5, (int) window.call(() -> GameSettings.score));
        window.run(() -> window.screen().startNewGame(GameType.LINES));
        assertEquals(8, GameWindow.count(window.grid(), false) + GameWindow.count(window.grid(), true));
        // Counting Ball objects by identity shows all 8 cells hold their own Ball, none shared.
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
        int[][] start = GameWindow.cells(
                "1111.....",
                "....1....",
                ".........",
                ".........",
                ".........",
                ".........",
                ".........",
                ".........",
                "..a......");
        window.board(GameType.LINES, 20, start);
        window.move(4, 1, 4, 0);
        // 20 plus 5 for the completed row.
        assertEquals(25, (int) window.call(() -> GameSettings.score));
        window.tap("Undo");
        assertArrayEquals(start, window.grid());
        assertEquals(20, (int) window.call(() -> GameSettings.score));
        assertEquals("00020 00020", headerDigits());

        // A move with no match; one undo restores the start, and a second undo changes nothing
        // more.
        window.move(4, 1, 5, 1);
        int[][] moved = window.grid();
        window.tap("Undo");
        assertArrayEquals(start, window.grid());
        window.tap("Undo");
        assertArrayEquals(start, window.grid());
        assertFalse(Arrays.deepEquals(moved, start));
    }

    @Test
    public void aFullBoardEndsTheGameWithTheMessageAndOkStartsANewOne() {
        window.board(GameType.SQUARES, 0, GameWindow.fullBoard(0, 0, 1, 0, 2, 0));
        // The call count before the move means only calls caused by this move are checked.
        int calls = window.calls().size();
        window.move(0, 1, 0, 0);
        window.waitUntil(() -> window.screen().state == GameState.END_GAME);
        // The score is reported before the interstitial.
        assertEquals(Arrays.asList("score 0", "interstitial"), window.calls().subList(calls, calls + 2));
        assertNotNull(window.visible("Game over!"));
        window.tap("OK");
        assertNull(window.visible("Game over!"));
        assertEquals(GameType.SQUARES, window.call(() -> GameSettings.gameType));
        assertEquals(8, GameWindow.count(window.grid(), false) + GameWindow.count(window.grid(), true));
        assertEquals(GameState.NORMAL, window.call(() -> window.screen().state));
    }

    @Test
    public void aHighScoreTakesANameAndShowsTheTable() {
        // With empty tables, 120 takes rank 10.
        window.board(GameType.LINES, 120, GameWindow.fullBoard(0, 0, 1, 0, 2, 0));
        window.move(0, 1, 0, 0);
        window.waitUntil(() -> window.visible("New high score!") != null);
        window.run(() -> {
            for (char letter : "Ann Lee".toCharArray()) {
                // Typing goes through the active input processor, as a keyboard would.
                Gdx.input.getInputProcessor().keyTyped(letter);
            }
        });
        window.tap("Save");
        assertEquals("Ann Lee", window.call(() -> PrefsStore.prefs.getString("player_name")));
        assertEquals(120, (int) window.call(() -> PrefsStore.lineScore10));
        assertNotNull(window.visible("Ann Lee"));
        assertNotNull(window.visible("120"));
        assertTrue(window.calls().contains("sign-in"));

        window.tap("Close");
        assertEquals(0, (int) window.call(() -> GameSettings.score));
        assertEquals(8, GameWindow.count(window.grid(), false) + GameWindow.count(window.grid(), true));
    }

    @Test
    public void theRunningGameIsSavedOnPauseAndRestoredOnTheNextStart() {
        window.board(GameType.BLOCKS, 42, GameWindow.cells(
                "1........",
                ".........",
                ".........",
                ".........",
                ".........",
                ".........",
                ".........",
                ".........",
                "......a.."));
        // 3725 seconds is set so the restored clock can be checked.
        window.run(() -> window.screen().header.clock.seconds = 3725);
        int[][] saved = window.grid();
        window.run(() -> window.game.pause());
        // Changing the type after pausing proves the restored type comes from the save.
        window.run(() -> GameSettings.gameType = GameType.LINES);
        window.restart();
        assertArrayEquals(saved, window.grid());
        assertEquals(42, (int) window.call(() -> GameSettings.score));
        assertEquals(GameType.BLOCKS, window.call(() -> GameSettings.gameType));
        // At least, not equal, as the clock keeps counting after restore.
        assertTrue(window.call(() -> window.screen().header.clock.seconds) >= 3725);

        window.run(() -> {
            window.game.pause();
            // Overwriting "g_s_c" after the save and flushing it makes the next resume fail, and
            // OK then starts a fresh game.
            PrefsStore.prefs.putInteger("g_s_c", 43);
            PrefsStore.prefs.flush();
        });
        window.restart();
        assertNotNull(window.visible("Resume failed!"));
        window.tap("OK");
        assertEquals(8, GameWindow.count(window.grid(), false) + GameWindow.count(window.grid(), true));
        assertEquals(0, (int) window.call(() -> GameSettings.score));
    }

    @Test
    public void theBackKeyClosesTheOpenMenu() {
        window.tap("Game");
        assertNotNull(window.visible("New game"));
        // 4 is libGDX's Input.Keys.BACK code.
        window.key(4);
        assertNull(window.visible("New game"));
    }
}
