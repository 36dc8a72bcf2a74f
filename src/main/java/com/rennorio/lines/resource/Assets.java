/*
 * Static store of the game's atlas regions, nine-patches, fonts, sounds and strings, read by
 * screens through global fields that stay null until load() runs. LoadingScreen queues the game
 * atlas, the bundle and the sounds on the AssetManager, and once that finishes it calls load().
 * load() reads them back and builds the two fonts directly with FontFactory. dispose() frees the
 * sounds and the generated fonts; the fonts have no AssetManager entry.
 */
package com.rennorio.lines.resource;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;

public class Assets {
    // Regions
    public static Array<TextureAtlas.AtlasRegion> ballRegions;
    public static Array<TextureAtlas.AtlasRegion> ballSmallRegions;
    public static TextureAtlas.AtlasRegion boardRegion;
    public static TextureAtlas.AtlasRegion separatorRegion;
    public static TextureAtlas.AtlasRegion cursorRegion;
    public static TextureAtlas.AtlasRegion rectTintRegion;
    public static NinePatch slotRegion;
    public static NinePatch slotSelectedRegion;
    public static NinePatch bgDialogRegion;
    public static Array<TextureAtlas.AtlasRegion> poolRegions;
    public static Array<TextureAtlas.AtlasRegion> poolSmallRegions;
    public static Array<TextureAtlas.AtlasRegion> sportRegions;
    public static Array<TextureAtlas.AtlasRegion> sportSmallRegions;
    public static Array<TextureAtlas.AtlasRegion> fruitRegions;
    public static Array<TextureAtlas.AtlasRegion> fruitSmallRegions;
    /**
     * LoadingScreen uses index 0 as a button's up image and index 1 as its down image, so the
     * atlas needs at least two btn regions.
     */
    public static Array<TextureAtlas.AtlasRegion> btnRegions;
    public static Array<TextureAtlas.AtlasRegion> btnDeleteRegions;
    public static Array<TextureAtlas.AtlasRegion> checkboxRegions;
    public static Array<TextureAtlas.AtlasRegion> bgBottomRegions;
    public static Array<TextureAtlas.AtlasRegion> bgTopRegions;
    public static Array<TextureAtlas.AtlasRegion> bgPreviewRegions;
    public static Array<TextureAtlas.AtlasRegion> digitRegions;
    public static Array<TextureAtlas.AtlasRegion> timeRegions;
    // Fonts
    public static BitmapFont titleFont;
    public static BitmapFont textFont;
    // Sounds
    public static Sound buttonClickSound;
    public static Sound ballMovingSound;
    public static Sound ballPickedSound;
    public static Sound ballsClearingSound;
    public static Sound wrongMoveSound;


    public static I18NBundle bundle;

    /**
     * key is the game atlas path; the atlas, the five sounds and i18n/game must already be
     * obtainable through batch.get().
     */
    public static void load(AssetManager assetManager, String key) {
        // get() throws if this path is not yet loaded, so load() may only run after the
        // AssetManager has finished its queue.
        TextureAtlas atlas = assetManager.get(key, TextureAtlas.class);

        // findRegion returns null when the name is absent, so a missing single region shows up
        // later as a null field.
        boardRegion = atlas.findRegion("board");
        separatorRegion = atlas.findRegion("separator");
        cursorRegion = atlas.findRegion("cursor");
        rectTintRegion = atlas.findRegion("rect_tint");
        // findRegions returns every region packed under that name ordered by index, so a position
        // in each Array is that index; a missing name gives an empty Array.
        ballRegions = atlas.findRegions("ball");
        ballSmallRegions = atlas.findRegions("ball_small");
        poolRegions = atlas.findRegions("pool");
        poolSmallRegions = atlas.findRegions("pool_small");
        sportRegions = atlas.findRegions("sport");
        sportSmallRegions = atlas.findRegions("sport_small");
        fruitRegions = atlas.findRegions("fruit");
        fruitSmallRegions = atlas.findRegions("fruit_small");
        btnRegions = atlas.findRegions("btn");
        btnDeleteRegions = atlas.findRegions("btn_delete");
        checkboxRegions = atlas.findRegions("checkbox");
        bgBottomRegions = atlas.findRegions("bg_bottom");
        bgTopRegions = atlas.findRegions("bg_top");
        bgPreviewRegions = atlas.findRegions("bg_preview");
        digitRegions = atlas.findRegions("digit");
        timeRegions = atlas.findRegions("time");
        // createPatch builds a NinePatch from the region's split data, so bg_dialog, slot and
        // slot_selected must be packed as nine-patches.
        bgDialogRegion = atlas.createPatch("bg_dialog");
        slotRegion = atlas.createPatch("slot");
        slotSelectedRegion = atlas.createPatch("slot_selected");

        // Font sizes follow shortSide by the same 1.5 step as the screen sizes: 480 gives 16 and
        // 24, 720 gives 24 and 36, and anything else gives 36 and 54.
        switch (GameSettings.shortSide) {
            case 480:
                // Only the listed characters get glyphs, so text drawn with these fonts that uses
                // other characters has nothing to show for them.
                titleFont = FontFactory.createFont("coderscrux.ttf", 16, "LINESQUARBOCK", Texture.TextureFilter.Linear);
                textFont = FontFactory.createFont("coderscrux.ttf", 24, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.-_0123456789*()='!", Texture.TextureFilter.Linear);
                break;
            case 720:
                titleFont = FontFactory.createFont("coderscrux.ttf", 24, "LINESQUARBOCK", Texture.TextureFilter.Linear);
                textFont = FontFactory.createFont("coderscrux.ttf", 36, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.-_0123456789*()='!", Texture.TextureFilter.Linear);
                break;
            default:
                titleFont = FontFactory.createFont("coderscrux.ttf", 36, "LINESQUARBOCK", Texture.TextureFilter.Linear);
                textFont = FontFactory.createFont("coderscrux.ttf", 54, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.-_0123456789*()='!", Texture.TextureFilter.Linear);
                break;
        }

        // These paths are the ones LoadingScreen.show() passes to load() through unloadSounds.
        loadSounds(assetManager);
        bundle = assetManager.get("i18n/game", I18NBundle.class);
    }

    /**
     * Each path must have been queued by unloadSounds() and finished loading, otherwise the
     * AssetManager throws.
     */
    private static void loadSounds(AssetManager assetManager) {
        buttonClickSound = assetManager.get("sounds/button_click.mp3", Sound.class);
        ballMovingSound = assetManager.get("sounds/ball_moving.wav", Sound.class);
        ballPickedSound = assetManager.get("sounds/ball_picked.wav", Sound.class);
        ballsClearingSound = assetManager.get("sounds/balls_clearing.wav", Sound.class);
        wrongMoveSound = assetManager.get("sounds/wrong_move.wav", Sound.class);
    }

    /**
     * One try covers all seven calls, so the first failure, such as a null field when load() never
     * ran, skips the rest and is printed rather than thrown.
     */
    public static void dispose() {
        try {
            buttonClickSound.dispose();
            ballMovingSound.dispose();
            ballPickedSound.dispose();
            ballsClearingSound.dispose();
            wrongMoveSound.dispose();
            titleFont.dispose();
            textFont.dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only queues the five sound paths; they load during later update() or finishLoading() calls
     * and are read back by loadSounds().
     */
    public static void unloadSounds(AssetManager assetManager) {
        assetManager.load("sounds/button_click.mp3", Sound.class);
        assetManager.load("sounds/ball_moving.wav", Sound.class);
        assetManager.load("sounds/ball_picked.wav", Sound.class);
        assetManager.load("sounds/balls_clearing.wav", Sound.class);
        assetManager.load("sounds/wrong_move.wav", Sound.class);
    }
}
