package com.rennorio.lines.resource;

import c.a.a.s.e_2;
import c.a.a.t.d_2;
import c.a.a.v.n;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.utils.a_2;

/**
 * Static holder filled by load(); every field stays null until load runs, and dispose() assumes it
 * has.
 */
public class Assets {
    // Regions
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> ballRegions;
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> ballSmallRegions;
    public static com.badlogic.gdx.graphics.g2d.m.a_2 boardRegion;
    public static com.badlogic.gdx.graphics.g2d.m.a_2 separatorRegion;
    public static com.badlogic.gdx.graphics.g2d.m.a_2 cursorRegion;
    public static com.badlogic.gdx.graphics.g2d.m.a_2 rectTintRegion;
    public static com.badlogic.gdx.graphics.g2d.e_2 slotRegion;
    public static com.badlogic.gdx.graphics.g2d.e_2 slotSelectedRegion;
    public static com.badlogic.gdx.graphics.g2d.e_2 bgDialogRegion;
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> poolRegions;
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> poolSmallRegions;
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> sportRegions;
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> sportSmallRegions;
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> fruitRegions;
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> fruitSmallRegions;
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> btnRegions;
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> btnDeleteRegions;
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> checkboxRegions;
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> bgBottomRegions;
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> bgTopRegions;
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> bgPreviewRegions;
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> digitRegions;
    public static a_2<com.badlogic.gdx.graphics.g2d.m.a_2> timeRegions;
    // Fonts
    public static b_2 titleFont;
    public static b_2 textFont;
    // Sounds
    public static d_2 buttonClickSound;
    public static d_2 ballMovingSound;
    public static d_2 ballPickedSound;
    public static d_2 ballsClearingSound;
    public static d_2 wrongMoveSound;


    public static com.badlogic.gdx.utils.m bundle;

    /**
     * key is the game atlas path; the atlas, the five sounds and i18n/game must already be
     * obtainable through batch.G().
     */
    public static void load(e_2 batch, String key) {
        com.badlogic.gdx.graphics.g2d.m atlas = batch.G(key, com.badlogic.gdx.graphics.g2d.m.class);

        boardRegion = atlas.D("board");
        separatorRegion = atlas.D("separator");
        cursorRegion = atlas.D("cursor");
        rectTintRegion = atlas.D("rect_tint");
        ballRegions = atlas.E("ball");
        ballSmallRegions = atlas.E("ball_small");
        poolRegions = atlas.E("pool");
        poolSmallRegions = atlas.E("pool_small");
        sportRegions = atlas.E("sport");
        sportSmallRegions = atlas.E("sport_small");
        fruitRegions = atlas.E("fruit");
        fruitSmallRegions = atlas.E("fruit_small");
        btnRegions = atlas.E("btn");
        btnDeleteRegions = atlas.E("btn_delete");
        checkboxRegions = atlas.E("checkbox");
        bgBottomRegions = atlas.E("bg_bottom");
        bgTopRegions = atlas.E("bg_top");
        bgPreviewRegions = atlas.E("bg_preview");
        digitRegions = atlas.E("digit");
        timeRegions = atlas.E("time");
        bgDialogRegion = atlas.w("bg_dialog");
        slotRegion = atlas.w("slot");
        slotSelectedRegion = atlas.w("slot_selected");

        // Fonts follow shortSide whatever the orientation. Sizes step by 1.5: titles 16, 24, 36
        // and text 24, 36, 54; any other shortSide gets the largest.
        switch (GameSettings.shortSide) {
            case 480:
                // All three cases pass the same character strings; a change to either must be made
                // in each case.
                titleFont = FontFactory.createFont("coderscrux.ttf", 16, "LINESQUARBOCK", n.b_2.Linear);
                textFont = FontFactory.createFont("coderscrux.ttf", 24, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.-_0123456789*()='!", n.b_2.Linear);
                break;
            case 720:
                titleFont = FontFactory.createFont("coderscrux.ttf", 24, "LINESQUARBOCK", n.b_2.Linear);
                textFont = FontFactory.createFont("coderscrux.ttf", 36, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.-_0123456789*()='!", n.b_2.Linear);
                break;
            default:
                titleFont = FontFactory.createFont("coderscrux.ttf", 36, "LINESQUARBOCK", n.b_2.Linear);
                textFont = FontFactory.createFont("coderscrux.ttf", 54, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.-_0123456789*()='!", n.b_2.Linear);
                break;
        }

        // These paths are the ones LoadingScreen.b() passes to T() through unloadSounds.
        loadSounds(batch);
        bundle = batch.G("i18n/game", com.badlogic.gdx.utils.m.class);
    }

    private static void loadSounds(e_2 batch) {
        buttonClickSound = batch.G("sounds/button_click.mp3", d_2.class);
        ballMovingSound = batch.G("sounds/ball_moving.wav", d_2.class);
        ballPickedSound = batch.G("sounds/ball_picked.wav", d_2.class);
        ballsClearingSound = batch.G("sounds/balls_clearing.wav", d_2.class);
        wrongMoveSound = batch.G("sounds/wrong_move.wav", d_2.class);
    }

    /**
     * One try covers all seven calls, so the first exception, such as a field still null because
     * load never ran, skips the rest and is only printed.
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
     * Paths must match loadSounds exactly, including .mp3 for the click sound only.
     */
    public static void unloadSounds(e_2 batch) {
        batch.T("sounds/button_click.mp3", d_2.class);
        batch.T("sounds/ball_moving.wav", d_2.class);
        batch.T("sounds/ball_picked.wav", d_2.class);
        batch.T("sounds/balls_clearing.wav", d_2.class);
        batch.T("sounds/wrong_move.wav", d_2.class);
    }
}
