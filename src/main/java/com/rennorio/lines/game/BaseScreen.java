package com.rennorio.lines.game;

import c.a.a.i;
import c.a.a.m;
import c.a.a.n;
import c.a.a.r;
import c.a.a.x.a.h;

import com.rennorio.lines.LinesGame;
import com.rennorio.lines.model.Anchor;
import com.rennorio.lines.resource.GameSettings;

/**
 * Screens extending this supply init() and update(); the constructor builds both stages and
 * installs input routing for the current screen.
 */
public abstract class BaseScreen implements r, n {
    protected LinesGame game;
    private boolean paused;
    protected h stage;
    protected h overlayStage;
    private Anchor alignment;

    public BaseScreen(LinesGame game, Anchor align) {
        this.game = game;
        this.alignment = align;

        // Only PORTRAIT is matched; every other orientation takes the landscape branch, which keys
        // on longSide instead of shortSide. A size not listed gets the 1080 set, so longSide at
        // its default 800 would too.
        switch (GameSettings.orientation) {
            case PORTRAIT:
                switch (GameSettings.shortSide) {
                    case 480:
                        stage = new h(new com.badlogic.gdx.utils.y0.a_2(480, 640, 480, 854));
                        overlayStage = new h(new com.badlogic.gdx.utils.y0.a_2(480, 640, 480, 854));
                        break;
                    case 720:
                        stage = new h(new com.badlogic.gdx.utils.y0.a_2(720, 960, 720, 1280));
                        overlayStage = new h(new com.badlogic.gdx.utils.y0.a_2(720, 960, 720, 1280));
                        break;
                    default:
                        stage = new h(new com.badlogic.gdx.utils.y0.a_2(1080, 1440, 1080, 1920));
                        overlayStage = new h(new com.badlogic.gdx.utils.y0.a_2(1080, 1440, 1080, 1920));
                        break;
                }
                break;
            default:
                switch (GameSettings.longSide) {
                    case 480:
                        // Landscape uses the portrait numbers with each pair swapped.
                        stage = new h(new com.badlogic.gdx.utils.y0.a_2(640, 480, 854, 480));
                        overlayStage = new h(new com.badlogic.gdx.utils.y0.a_2(640, 480, 854, 480));
                        break;
                    case 720:
                        stage = new h(new com.badlogic.gdx.utils.y0.a_2(960, 720, 1280, 720));
                        overlayStage = new h(new com.badlogic.gdx.utils.y0.a_2(960, 720, 1280, 720));
                        break;
                    default:
                        stage = new h(new com.badlogic.gdx.utils.y0.a_2(1440, 1080, 1920, 1080));
                        overlayStage = new h(new com.badlogic.gdx.utils.y0.a_2(1440, 1080, 1920, 1080));
                        break;
                }
                break;
        }

        // The screen is added before overlayStage, and overlayStage before stage; the input
        // handlers below all return false.
        m multiplexer = new m();
        multiplexer.a(this);
        if (overlayStage != null)
            multiplexer.a(overlayStage);
        multiplexer.a(stage);
        i.d.setInputProcessor(multiplexer);
        // 4 is the Android back key
        i.d.setCatchKey(4, true);
    }

    @Override
    public void a(int width, int height) {
        stage.U().n(width, height, true);
        switch (alignment) {
            case CENTER:
                stage.P().a.l(0, 0, 0);
                break;
            case BOTTOM:
                stage.P().a.l(stage.V() / 2, stage.R() / 2, 0);
                break;
        }
        stage.P().c();

        if (overlayStage != null) {
            overlayStage.U().n(width, height, true);
            switch (alignment) {
                case CENTER:
                    overlayStage.P().a.l(0, 0, 0);
                    break;
                case BOTTOM:
                    overlayStage.P().a.l(overlayStage.V() / 2, overlayStage.R() / 2, 0);
                    break;
            }
            overlayStage.P().c();
        }
    }

    @Override
    public void b() {
        init();
    }

    abstract void init();

    public void pause() { }

    public void resume() { }

    public void dispose() {
        stage.dispose();
        overlayStage.dispose();
    }

    @Override
    public void d() { }

    @Override
    public void c(float delta) {
        this.overlayStage.w(delta);
        if (!this.paused)
        {
            update(delta);
            this.stage.w(delta);
        }
        i.g.glClearColor(0f, 0f, 0f, 1f);
        // 16384 is GL_COLOR_BUFFER_BIT
        i.g.glClear(16384);
        this.stage.K();
        this.overlayStage.K();

    }

    abstract void update(float delta);

    public h getStage() {
        return stage;
    }

    public boolean keyDown(int keycode) {
        return false;
    }

    public boolean keyUp(int keycode) {
        return false;
    }

    public boolean keyTyped(char character) {
        return false;
    }

    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
