/*
 * Shows a centered loading image while the game atlas, strings and sounds load in the background,
 * then builds the shared skin and switches to GameScreen. show() loads the small loading atlas
 * synchronously, adds the image and queues the rest. render() polls the AssetManager each frame
 * and, once the queue is done, fills Assets, builds the skin and sets the next screen.
 */
package com.rennorio.lines.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;

import com.rennorio.lines.LinesGame;
import com.rennorio.lines.model.Anchor;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;

/**
 * Shows the loading atlas while the game atlas and strings are requested, then moves to GameScreen
 * once getAssetManager().update() returns true.
 */
public class LoadingScreen extends BaseScreen {

    public LoadingScreen(LinesGame game) {
        super(game, Anchor.CENTER);
        // Asks the platform services to show the banner as soon as this screen is created.
        game.getServices().showBanner(true);
    }

    /**
     * With the portrait orientation, shortSide 480 and name "game" give
     * packs/<platform>/480/game_480.atlas; "my_ad" maps to the ads folder with no size suffix.
     */
    private String atlasPath(String atlasName) {
        if (atlasName.equals("my_ad")) {
            return "packs/" + GameSettings.platform + "/ads/my_ad.atlas";
        }

        switch (GameSettings.orientation) {
            case PORTRAIT:
                return "packs/" + GameSettings.platform + "/" + GameSettings.shortSide + "/" + atlasName + "_" + GameSettings.shortSide + ".atlas";
            default:
                return "packs/" + GameSettings.platform + "/" + GameSettings.longSide + "/" + atlasName + "_" + GameSettings.longSide + ".atlas";
        }
    }

    @Override
    void init() { }

    private void loadSkin() {
        // Built only once; textFont and btnRegions must already be set by Assets.load, which
        // render() runs first.
        if (game.skin == null) {
            game.skin = new Skin();

            game.skin.add("colorOverlay", new Color(0, 0, 0, 0.6f));
            game.skin.add("colorLightBlue", Color.valueOf("81ddfd"));
            game.skin.add("styleLabel", new Label.LabelStyle(Assets.textFont, Color.WHITE));

            TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
            style.font = Assets.textFont;
            style.fontColor = Color.BLACK;
            style.disabledFontColor = Color.valueOf("908f8e");
            style.up = new TextureRegionDrawable(Assets.btnRegions.get(0));
            style.down = new TextureRegionDrawable(Assets.btnRegions.get(1));
            game.skin.add("styleTextButton", style);
        }
    }

    void update(float delta) { }

    /**
     * This override replaces BaseScreen.show(), so init() is not called for this screen.
     */
    @Override
    public void show() {
        game.getAssetManager().load(atlasPath("loading"), TextureAtlas.class);
        // Must run before get() below reads the loading atlas back.
        game.getAssetManager().finishLoading();

        TextureRegion loadingRegion = game.getAssetManager().get(atlasPath("loading"), TextureAtlas.class).findRegion("loading");
        Image loadingImage = new Image(loadingRegion);
        // Minus half of getRegionWidth() and getRegionHeight(): if those are 200 and 100, the image
        // sits at (-100, -50).
        loadingImage.setPosition(-loadingRegion.getRegionWidth() / 2, -loadingRegion.getRegionHeight() / 2);

        stage.addActor(loadingImage);

        // Only queued here; these load piece by piece in later update() calls from render().
        game.getAssetManager().load(atlasPath("game"), TextureAtlas.class);
        game.getAssetManager().load("i18n/game", I18NBundle.class);

        // Queues the five sounds that Assets.load later reads back with get().
        Assets.unloadSounds(game.getAssetManager());
    }

    @Override
    public void render(float delta) {
        // update() loads part of the queue and returns true only when everything queued is loaded,
        // so this branch waits until the atlas, bundle and sounds are all ready.
        if (game.getAssetManager().update()) {
            Assets.load(game.getAssetManager(), atlasPath("game"));
            game.getAssetManager().load("i18n/game", I18NBundle.class);

            loadSkin();
            game.setScreen(new GameScreen(game));
        }

        // The clear and draw run every frame, so the loading image stays on screen while the queue
        // is worked through.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();
    }
}
