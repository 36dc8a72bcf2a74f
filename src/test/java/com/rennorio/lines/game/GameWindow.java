package com.rennorio.lines.game;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.rennorio.lines.LinesGame;
import com.rennorio.lines.desktop.DesktopLauncher;
import com.rennorio.lines.model.GameState;
import com.rennorio.lines.model.GameType;
import com.rennorio.lines.resource.GameSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs LinesGame on libGDX's LWJGL3 backend, as the desktop launcher does, and drives it from the
 * test thread: calls run on the render thread, touches go through the input the game installs.
 */
public class GameWindow {
    public static final File PREFERENCES = new File(System.getProperty("java.io.tmpdir"), "lines-test-prefs");

    public final List<String> calls = new ArrayList<>();
    public final LinesGame game;
    private final Thread thread;

    public GameWindow(int width, int height) {
        game = new LinesGame(new DesktopLauncher.PrintingListener() {
            @Override
            public void showBanner(boolean visible) {
                record("banner " + visible);
            }

            @Override
            public void signIn() {
                record("sign-in");
            }

            @Override
            public void showInterstitial() {
                record("interstitial");
            }

            @Override
            public void submitScore(int score) {
                record("score " + score);
            }

            @Override
            public void showLeaderboard() {
                record("leaderboard");
            }

            @Override
            public void showLeaderboards() {
                record("leaderboards");
            }
        });
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(width, height);
        config.setPreferencesConfig(PREFERENCES.getAbsolutePath() + "/", com.badlogic.gdx.Files.FileType.Absolute);
        config.disableAudio(true);
        thread = new Thread(() -> new Lwjgl3Application(game, config), "game");
        thread.start();
        awaitGame();
    }

    /** Starts the game anew in this window, as LinesGame.create does, and waits for the board. */
    public void restart() {
        run(() -> game.create());
        awaitGame();
    }

    private void awaitGame() {
        waitUntil(() -> screen() != null && screen().state == GameState.NORMAL);
    }

    private synchronized void record(String call) {
        calls.add(call);
    }

    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** Deletes the stored preferences, so the next start is a first start. */
    public static void forgetPreferences() {
        File file = new File(PREFERENCES, "qa.studios.lines.prefs");
        file.delete();
    }

    public GameScreen screen() {
        return game.getScreen() instanceof GameScreen ? (GameScreen) game.getScreen() : null;
    }

    /** Runs the call on the render thread, between two frames, and returns its result. */
    public <T> T call(Callable<T> call) {
        if (Thread.currentThread() == thread) {
            try {
                return call.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            return result.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public void run(Runnable action) {
        call(() -> {
            action.run();
            return null;
        });
    }

    /** Waits, frame by frame, until the condition (read on the render thread) holds. */
    public void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && thread.isAlive()) {
            if (Gdx.app != null && call(condition::getAsBoolean)) {
                return;
            }
            sleep(20);
        }
        assertTrue("timed out", false);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Touches a point of the game stage, given in stage coordinates. */
    public void touch(float x, float y) {
        run(() -> {
            Vector2 point = screen().stage.stageToScreenCoordinates(new Vector2(x, y));
            Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
        });
    }

    /** Touches the centre of the visible actor on the overlay that shows the text. */
    public void tap(String text) {
        Actor actor = visible(text);
        if (actor == null) {
            throw new AssertionError("no visible " + text);
        }
        tap(actor);
    }

    /** Touches the centre of an actor of the overlay, then lets a few frames pass. */
    public void tap(Actor actor) {
        run(() -> {
            Vector2 point = screen().overlayStage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
        });
        sleep(250);
    }

    /** The visible actor on the overlay showing the text, or null. */
    public Actor visible(String text) {
        return call(() -> find(screen().overlayStage.getRoot(), text));
    }

    private static Actor find(Actor actor, String text) {
        if (!actor.isVisible()) {
            return null;
        }
        if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
            return actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, text);
                if (found != null) {
                    return found.getParent() instanceof TextButton ? found.getParent() : found;
                }
            }
        }
        return null;
    }

    /** Presses a key through the game's input. */
    public void key(int keycode) {
        run(() -> {
            Gdx.input.getInputProcessor().keyDown(keycode);
            Gdx.input.getInputProcessor().keyUp(keycode);
        });
    }

    /** Ends the application as the window's close does, and waits for it. */
    public void close() {
        Gdx.app.exit();
        awaitExit();
    }

    /** Waits until the application has ended. */
    public void awaitExit() {
        try {
            thread.join(20000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue("still running", !thread.isAlive());
    }

    /**
     * A board drawn as on screen: one string per screen row, top first; a character per column,
     * left first. '.' is empty, 1-7 a ball, a-g an upcoming ball of colour 1-7.
     */
    public static int[][] cells(String... lines) {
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
    public static int[][] fullBoard(int... emptyXY) {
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
    public void board(GameType type, int score, int[][] grid) {
        run(() -> {
            GameScreen screen = screen();
            screen.startNewGame(type);
            screen.grid = grid;
            GameSettings.score = score;
            screen.saveGame(false, 9);
            screen.loadGame(9);
        });
    }

    public void touchCell(int x, int y) {
        touch(10 + (x + 0.5f) * 460 / 9, 70 + (8 - y + 0.5f) * 460 / 9);
    }

    /** Picks the ball at (fromX, fromY), touches (toX, toY) and waits for the turn to end. */
    public void move(int fromX, int fromY, int toX, int toY) {
        touchCell(fromX, fromY);
        touchCell(toX, toY);
        waitUntil(() -> screen().state == GameState.NORMAL || screen().state == GameState.GAME_OVER);
    }

    public int grid(int x, int y) {
        return call(() -> screen().grid[x][y]);
    }

    public int[][] grid() {
        return call(() -> {
            int[][] copy = new int[9][];
            for (int x = 0; x < 9; x++) {
                copy[x] = screen().grid[x].clone();
            }
            return copy;
        });
    }

    public static int count(int[][] grid, boolean upcoming) {
        int count = 0;
        for (int[] column : grid) {
            for (int value : column) {
                count += upcoming ? (value < 0 ? 1 : 0) : (value > 0 ? 1 : 0);
            }
        }
        return count;
    }

    static {
        try {
            Files.createDirectories(PREFERENCES.toPath());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
