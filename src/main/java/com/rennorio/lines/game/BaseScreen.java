/*
 * Base for the game's scene2d screens: the constructor builds a game stage and an overlay stage
 * sized from GameSettings. It then installs an input chain that offers each event first to the
 * screen, then the overlay, then the game stage. resize() refits both viewports and places their
 * cameras by the Anchor, and render() acts and draws both stages each frame. Subclasses hook in
 * through init(), which show() calls, and update(), which render() calls before the game stage
 * acts.
 */
package com.rennorio.lines.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import com.rennorio.lines.LinesGame;
import com.rennorio.lines.model.Anchor;
import com.rennorio.lines.resource.GameSettings;

public abstract class BaseScreen implements Screen, InputProcessor {
    protected LinesGame game;
    private boolean paused;
    protected Stage stage;
    protected Stage overlayStage;
    private Anchor alignment;

    public BaseScreen(LinesGame game, Anchor align) {
        this.game = game;
        this.alignment = align;

        // orientation is the final PORTRAIT, so shortSide picks the size; 480 and 720 have their
        // own cases, and any other value gets the 1080-wide world.
        switch (GameSettings.orientation) {
            case PORTRAIT:
                switch (GameSettings.shortSide) {
                    case 480:
                        // ExtendViewport keeps at least 480x640 world units and lengthens one axis
                        // up to 854; on a 480x800 window the scale is 1 and the world becomes
                        // 480x800.
                        stage = new Stage(new ExtendViewport(480, 640, 480, 854));
                        overlayStage = new Stage(new ExtendViewport(480, 640, 480, 854));
                        break;
                    case 720:
                        stage = new Stage(new ExtendViewport(720, 960, 720, 1280));
                        overlayStage = new Stage(new ExtendViewport(720, 960, 720, 1280));
                        break;
                    default:
                        stage = new Stage(new ExtendViewport(1080, 1440, 1080, 1920));
                        overlayStage = new Stage(new ExtendViewport(1080, 1440, 1080, 1920));
                        break;
                }
                break;
            default:
                switch (GameSettings.longSide) {
                    case 480:
                        stage = new Stage(new ExtendViewport(640, 480, 854, 480));
                        overlayStage = new Stage(new ExtendViewport(640, 480, 854, 480));
                        break;
                    case 720:
                        stage = new Stage(new ExtendViewport(960, 720, 1280, 720));
                        overlayStage = new Stage(new ExtendViewport(960, 720, 1280, 720));
                        break;
                    default:
                        stage = new Stage(new ExtendViewport(1440, 1080, 1920, 1080));
                        overlayStage = new Stage(new ExtendViewport(1440, 1080, 1920, 1080));
                        break;
                }
                break;
        }

        // Processors are tried in order until one returns true. Every handler below returns false,
        // so input falls through to the overlay and then the game stage unless a subclass consumes
        // it, and overlay widgets get touches before the board beneath.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        if (overlayStage != null)
            multiplexer.addProcessor(overlayStage);
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);
        // Stops the system from handling the Android back key, so it reaches keyDown instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centers the camera on the world, which matches BOTTOM; for a 480x800 world
        // that puts it at (240, 400). CENTER moves it to the origin so world (0,0) sits
        // mid-screen, which is why LoadingScreen places its image at negative coordinates. Any
        // other Anchor keeps the centered camera.
        stage.getViewport().update(width, height, true);
        switch (alignment) {
            case CENTER:
                stage.getCamera().position.set(0, 0, 0);
                break;
            case BOTTOM:
                stage.getCamera().position.set(stage.getWidth() / 2, stage.getHeight() / 2, 0);
                break;
        }
        stage.getCamera().update();

        if (overlayStage != null) {
            overlayStage.getViewport().update(width, height, true);
            switch (alignment) {
                case CENTER:
                    overlayStage.getCamera().position.set(0, 0, 0);
                    break;
                case BOTTOM:
                    overlayStage.getCamera().position.set(overlayStage.getWidth() / 2, overlayStage.getHeight() / 2, 0);
                    break;
            }
            overlayStage.getCamera().update();
        }
    }

    @Override
    public void show() {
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
    public void hide() { }

    @Override
    public void render(float delta) {
        // The overlay acts every frame, while update() and the game stage act only when paused is
        // false, so overlay animations keep running over a frozen board.
        this.overlayStage.act(delta);
        if (!this.paused)
        {
            update(delta);
            this.stage.act(delta);
        }
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Drawn after the game stage, the overlay paints on top of it.
        this.stage.draw();
        this.overlayStage.draw();

    }

    abstract void update(float delta);

    public Stage getStage() {
        return stage;
    }

    /**
     * The input handlers all return false, so this screen consumes nothing by default; subclasses
     * override them to take events ahead of both stages.
     */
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
