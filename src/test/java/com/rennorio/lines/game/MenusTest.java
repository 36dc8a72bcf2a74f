package com.rennorio.lines.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.rennorio.lines.dialog.SlotsDialog;
import com.rennorio.lines.model.GameType;
import com.rennorio.lines.model.Theme;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.PrefsStore;
import com.rennorio.lines.ui.widget.RegionImage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenusTest {
    /**
     * One window is shared by all tests of the class; firstStart resets its state before each
     * test.
     */
    private static GameWindow window;
    private static final File SCREENSHOTS = new File("screenshots");

    @BeforeClass
    public static void open() {
        // The preferences file is deleted before the window opens, so the first launch sees no
        // stored settings or games.
        GameWindow.forgetPreferences();
        window = new GameWindow(480, 800);
    }

    @AfterClass
    public static void close() {
        window.close();
    }

    @Before
    public void firstStart() {
        // The clear runs on the render thread and is flushed to disk, so the restart below reads
        // empty preferences.
        window.run(() -> {
            PrefsStore.prefs.clear();
            PrefsStore.prefs.flush();
        });
        // Removes any screenshots of save slots 1 to 6 left over from earlier runs, so
        // file-existence checks start from nothing.
        for (int slot = 1; slot <= 6; slot++) {
            new File(SCREENSHOTS, "current" + slot + ".png").delete();
        }
        window.restart();
    }

    /**
     * Menu items act after a delay, so after tapping the item the helper waits 200 ms more.
     */
    private static void menu(String button, String item) {
        window.tap(button);
        window.tap(item);
        GameWindow.sleep(200);
    }

    private static Actor slot(Group dialog, int slot) {
        // Slot actors are found by the name "slot" plus the 1-based slot number.
        return window.call(() -> dialog.findActor("slot" + slot));
    }

    /** The texts of the visible labels in the actor, in drawing order. */
    private static List<String> texts(Actor actor) {
        List<String> texts = new ArrayList<>();
        window.run(() -> collect(actor, texts));
        return texts;
    }

    /**
     * Walks the tree depth first in child order, so the returned texts follow drawing order.
     */
    private static void collect(Actor actor, List<String> texts) {
        if (actor instanceof Label) {
            texts.add(((Label) actor).getText().toString());
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, texts);
            }
        }
    }

    @Test
    public void gameMenuItemsActAfterTheirDelayAndCloseTheMenu() {
        menu("Game", "New squares game");
        assertEquals(GameType.SQUARES, window.call(() -> GameSettings.gameType));
        assertNull(window.visible("New game"));
        // The header's first label shows the new type in capitals.
        assertEquals("SQUARES", texts(window.call(() -> window.screen().header)).get(0));
        menu("Game", "New blocks game");
        assertEquals(GameType.BLOCKS, window.call(() -> GameSettings.gameType));
        menu("Game", "New game");
        assertEquals(GameType.LINES, window.call(() -> GameSettings.gameType));

        window.tap("Game");
        // A touch outside the open menu closes it without choosing an item.
        window.touch(400, 700);
        assertNull(window.visible("New game"));

        menu("Game", "End game");
        assertNotNull(window.visible("Game ended"));
        // Ending a game calls the listener's showInterstitial, which the window records as
        // "interstitial".
        assertTrue(window.calls().contains("interstitial"));
        window.tap("OK");

        menu("Game", "Help");
        for (String key : new String[]{"help.lines.content", "help.squares.content", "help.blocks.content", "help.score.content"}) {
            assertNotNull(window.visible(Assets.bundle.get(key)));
        }
        window.tap("Close");

        List<String> opened = new ArrayList<>();
        // Gdx.net is replaced by a proxy that records the first argument of any call and returns
        // true, so "More games" opens nothing.
        window.run(() -> Gdx.net = (Net) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Net.class}, (proxy, method, args) -> {
                    opened.add(args[0].toString());
                    return true;
                }));
        menu("Game", "About");
        assertNotNull(window.visible("Version 1.3.8"));
        window.tap("More games");
        // Exactly one URI was opened, and it matches the store search expected.
        assertEquals(Arrays.asList("market://search?q=pub:Sample+Games"), opened);
    }

    @Test
    public void savedGamesGoToSlotsAndComeBackOnce() {
        // Balls of colours 1, 2 and 3 lie on the top-left diagonal, and 'a' places an upcoming
        // ball of colour 1 (value -1) at x 6 of the bottom row.
        int[][] saved = GameWindow.cells("1........", ".2.......", "..3......", ".........", ".........",
                ".........", ".........", ".........", "......a..");
        window.board(GameType.LINES, 77, saved);
        window.run(() -> window.screen().header.clock.seconds = 100);
        menu("Game", "Save game");
        window.waitUntil(() -> window.screen().slotsDialog.isVisible());
        // Opening Save game first writes current.png before any slot is chosen.
        assertTrue(new File(SCREENSHOTS, "current.png").exists());

        SlotsDialog slots = window.call(() -> window.screen().slotsDialog);
        window.tap(slot(slots, 2));
        window.tap("Save");
        assertTrue(new File(SCREENSHOTS, "current2.png").exists());
        // A filled slot shows its screenshot as a texture-region drawable.
        assertTrue(window.call(() -> ((Image) slots.findActor("slot2")).getDrawable() instanceof TextureRegionDrawable));
        Actor delete = window.call(() -> {
            // The delete button is the first ClickButton inside the dialog's last child group.
            for (Actor actor : ((Group) slots.getChildren().peek()).getChildren()) {
                if (actor instanceof com.rennorio.lines.ui.widget.ClickButton) {
                    return actor;
                }
            }
            return null;
        });
        assertTrue(window.call(delete::isVisible));
        window.tap(delete);
        // Deleting removes both the slot's screenshot and its stored game.
        assertFalse(new File(SCREENSHOTS, "current2.png").exists());
        assertEquals("", window.call(() -> PrefsStore.prefs.getString("g_a_s2")));
        window.tap("Close");

        // Slots 3 and 4 both receive the same saved LINES game.
        for (int slot : new int[]{3, 4}) {
            menu("Game", "Save game");
            window.waitUntil(() -> window.screen().slotsDialog.isVisible());
            window.tap(slot(slots, slot));
            window.tap("Save");
            window.tap("Close");
        }
        // A different game is loaded and one move is made, so the loaded slot must visibly replace
        // it.
        window.board(GameType.BLOCKS, 0, GameWindow.cells("1........", ".........", ".........", ".........",
                ".........", ".........", ".........", ".........", "........."));
        window.move(0, 0, 1, 1);

        menu("Game", "Load game");
        window.tap(slot(slots, 3));
        window.tap("Load");
        assertArrayEquals(saved, window.grid());
        assertEquals(GameType.LINES, window.call(() -> GameSettings.gameType));
        assertEquals(77, (int) window.call(() -> GameSettings.score));
        // The clock may run on after loading, so only a lower bound of 100 is checked.
        assertTrue(window.call(() -> window.screen().header.clock.seconds) >= 100);
        // Loading consumes the slot: its screenshot and stored game are gone, so a game comes back
        // only once.
        assertFalse(new File(SCREENSHOTS, "current3.png").exists());
        assertEquals("", window.call(() -> PrefsStore.prefs.getString("g_a_s3")));
        window.tap("Undo");
        // Undo right after loading leaves the loaded board, so no earlier move is undone.
        assertArrayEquals(saved, window.grid());

        // After saving, one stored value of slot 4 is changed; loading then reports failure and
        // still clears the slot's stored game.
        window.run(() -> PrefsStore.prefs.putInteger("g_s_s4", 78));
        menu("Game", "Load game");
        window.tap(slot(slots, 4));
        window.tap("Load");
        assertNotNull(window.visible("Load failed!"));
        assertEquals("", window.call(() -> PrefsStore.prefs.getString("g_a_s4")));
    }

    @Test
    public void optionsAreAppliedAndKeptForTheNextStart() {
        menu("Options", "Sound off");
        // Sound off sets the volume to 0, and the menu then offers "Sound on".
        assertEquals(0f, window.call(() -> GameSettings.soundVolume), 0);
        window.tap("Options");
        assertNotNull(window.visible("Sound on"));
        window.key(4);

        menu("Options", "Theme");
        window.tap(slot(window.call(() -> window.screen().themeDialog), 3));
        window.tap("Save");
        assertEquals(Theme.FRUIT, window.call(() -> GameSettings.ballTheme));
        // After choosing FRUIT, the next-ball preview draws a fruit region.
        assertTrue(window.call(() -> Assets.fruitRegions.contains((TextureAtlas.AtlasRegion)
                ((RegionImage) window.screen().header.findActor("nextBall1")).region, true)));

        menu("Options", "Background");
        window.tap(slot(window.call(() -> window.screen().backgroundDialog), 2));
        window.tap("Save");
        // Dialog slots are 1-based and backgrounds 0-based: slot 2 gives background 1.
        assertEquals(1, (int) window.call(() -> GameSettings.background));

        menu("Options", "Game type");
        window.tap("Squares");
        assertEquals(GameType.SQUARES, window.call(() -> GameSettings.defaultGameType));
        window.tap("Blocks");
        List<Boolean> checked = window.call(() -> {
            List<Boolean> boxes = new ArrayList<>();
            for (String box : new String[]{"Lines", "Squares", "Blocks"}) {
                boxes.add(((CheckBox) window.visible(box)).isChecked());
            }
            return boxes;
        });
        // The boxes act as one choice: after Squares then Blocks, only Blocks is checked.
        assertEquals(Arrays.asList(false, false, true), checked);
        window.tap("OK");
        // New game uses the default type just chosen.
        menu("Game", "New game");
        assertEquals(GameType.BLOCKS, window.call(() -> GameSettings.gameType));

        // The static settings are overwritten in memory only; after the restart they come back
        // from the stored preferences, which proves they were saved.
        window.run(() -> {
            GameSettings.soundVolume = 1;
            GameSettings.ballTheme = Theme.BALL;
            GameSettings.background = 3;
            GameSettings.defaultGameType = GameType.LINES;
        });
        window.restart();
        assertEquals(0f, window.call(() -> GameSettings.soundVolume), 0);
        assertEquals(Theme.FRUIT, window.call(() -> GameSettings.ballTheme));
        assertEquals(1, (int) window.call(() -> GameSettings.background));
        assertEquals(GameType.BLOCKS, window.call(() -> GameSettings.defaultGameType));
    }

    @Test
    public void settingsReadBackWithTheirDefaults() {
        // Preferences were cleared before the test, so every setting comes back as its default.
        window.run(PrefsStore::loadSettings);
        assertEquals(1f, window.call(() -> GameSettings.soundVolume), 0);
        assertEquals(GameType.LINES, window.call(() -> GameSettings.defaultGameType));
        assertEquals(Theme.BALL, window.call(() -> GameSettings.ballTheme));
        assertEquals(3, (int) window.call(() -> GameSettings.background));
        assertEquals("", window.call(() -> GameSettings.playerName));
    }

    @Test
    public void scoreTablesShowTenRanksBestFirstWithTiesInSlotOrder() {
        window.run(() -> {
            // Slot n holds name "Pn". The expected order is 500 (P4), 400 (P2), 90 (P1), 90 (P5)
            // and 10 (P10); the 90 tie keeps slot order, and the five zeros fill ranks 6 to 10.
            int[] scores = {90, 400, 0, 500, 90, 0, 0, 0, 0, 10};
            for (int slot = 1; slot <= 10; slot++) {
                PrefsStore.prefs.putString("hs_s_n" + slot, "P" + slot);
                PrefsStore.prefs.putInteger("hs_s_s" + slot, scores[slot - 1]);
            }
        });
        menu("Scores", "Squares scores");
        List<String> table = texts(window.call(() -> window.screen().scoresDialog));
        assertEquals("Squares", table.get(0));
        assertEquals(Arrays.asList("1", "P4", "500", "2", "P2", "400", "3", "P1", "90", "4", "P5", "90",
                "5", "P10", "10"), table.subList(2, 17));
        // Two leading labels plus ten ranks of three labels each (rank, name, score) make 32.
        assertEquals(32, table.size());
        window.tap("Close");

        menu("Scores", "Lines scores");
        // With no stored names, rank 1 shows "-" and a score of 0.
        assertEquals(Arrays.asList("1", "-", "0"), texts(window.call(() -> window.screen().scoresDialog)).subList(2, 5));
        window.tap("Close");

        menu("Scores", "Leaderboards");
        // With no client, Leaderboards calls the listener's signIn, recorded last as "sign-in".
        assertEquals("sign-in", window.calls().get(window.calls().size() - 1));
    }
}
