/*
 * Sets the virtual resolution and loads settings, then shows LoadingScreen; dispose releases
 * screens, skin, Assets and the asset manager. The GameListener passed to the constructor is
 * handed to screens through getServices.
 */
package com.rennorio.lines;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import com.rennorio.lines.game.LoadingScreen;
import com.rennorio.lines.listener.GameListener;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.PrefsStore;

public class LinesGame extends Game {
    private AssetManager assetManager;
    public Skin skin;
    private GameListener services;

    public LinesGame(GameListener services) {
        this.services = services;
    }

    // Picks a virtual short side by screen width and scales the long side to the screen's aspect ratio.
    private void updateVirtualResolution() {
        int w = Gdx.graphics.getWidth();
        int h = Gdx.graphics.getHeight();
        GameSettings.scale = h / (float) w;
        // For example, a 600x1000 screen gives shortSide 720 and longSide round(720*1000/600) =
        // 1200, and a 1080x2340 screen gives 1080 by 2340.
        if (w <= 480) {
            GameSettings.shortSide = 480;
        } else if (w <= 720) {
            GameSettings.shortSide = 720;
        } else {
            GameSettings.shortSide = 1080;
        }
        GameSettings.longSide = Math.round(GameSettings.shortSide * h * 1.0f / w);
        System.out.println(String.format("VIRTUAL WORLD: %sx%s", GameSettings.shortSide, GameSettings.longSide));
    }

    @Override
    public void create() {
        this.assetManager = new AssetManager();
        // Resolution and settings are in place before LoadingScreen is built; a failed settings
        // load is only printed, and startup goes on.
        updateVirtualResolution();
        try {
            PrefsStore.loadSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setScreen(new LoadingScreen(this));
    }

    @Override
    public void dispose() {
        try {
            // One try covers all four releases, so an exception in one skips those after it and is
            // only printed.
            super.dispose();
            this.skin.dispose();
            Assets.dispose();
            this.assetManager.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GameListener getServices() {
        return this.services;
    }

    public AssetManager getAssetManager() {
        return this.assetManager;
    }
}
