package com.rennorio.lines.game;

import c.a.a.i;
import c.a.a.x.a.k.e_2;
import c.a.a.x.a.k.h;
import c.a.a.x.a.k.m;
import c.a.a.x.a.k.r;
import c.a.a.x.a.l.j;

import com.badlogic.gdx.graphics.g2d.n;
import com.rennorio.lines.LinesGame;
import com.rennorio.lines.model.Anchor;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;

/**
 * Shows the loading atlas while the game atlas and strings are requested, then moves to GameScreen
 * once getBatch().b0() returns true.
 */
public class LoadingScreen extends BaseScreen {

    public LoadingScreen(LinesGame game) {
        super(game, Anchor.CENTER);
        game.getServices().setEnabled(true);
    }

    /**
     * Example: with shortSide 480 in portrait, "game" gives packs/<platform>/480/game_480.atlas;
     * "my_ad" has no size folder.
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
        // Built only once; textFont and btnRegions must already be set by Assets.load, which c()
        // runs first.
        if (game.stage == null) {
            game.stage = new m();

            game.stage.w("colorOverlay", new c.a.a.v.b_2(0, 0, 0, 0.6f));
            game.stage.w("colorLightBlue", c.a.a.v.b_2.n("81ddfd"));
            game.stage.w("styleLabel", new h.a_2(Assets.textFont, c.a.a.v.b_2.e));

            r.a_2 style = new r.a_2();
            style.p = Assets.textFont;
            style.q = c.a.a.v.b_2.i;
            style.u = c.a.a.v.b_2.n("908f8e");
            style.a = new j(Assets.btnRegions.get(0));
            style.b = new j(Assets.btnRegions.get(1));
            game.stage.w("styleTextButton", style);
        }
    }

    void update(float delta) { }

    @Override
    public void b() {
        game.getBatch().T(atlasPath("loading"), com.badlogic.gdx.graphics.g2d.m.class);
        // Must run before G() below reads the loading atlas back.
        game.getBatch().E();

        n loadingRegion = game.getBatch().G(atlasPath("loading"), com.badlogic.gdx.graphics.g2d.m.class).D("loading");
        e_2 loadingImage = new e_2(loadingRegion);
        // Minus half of c() and b(): if those are 200 and 100, the image sits at (-100, -50).
        loadingImage.h0(-loadingRegion.c() / 2, -loadingRegion.b() / 2);

        stage.z(loadingImage);

        game.getBatch().T(atlasPath("game"), com.badlogic.gdx.graphics.g2d.m.class);
        game.getBatch().T("i18n/game", com.badlogic.gdx.utils.m.class);

        Assets.unloadSounds(game.getBatch());
    }

    @Override
    public void c(float delta) {
        if (game.getBatch().b0()) {
            Assets.load(game.getBatch(), atlasPath("game"));
            game.getBatch().T("i18n/game", com.badlogic.gdx.utils.m.class);

            loadSkin();
            game.d(new GameScreen(game));
        }

        i.g.glClearColor(0f, 0f, 0f, 1f);
        // 16384 is GL_COLOR_BUFFER_BIT
        i.g.glClear(16384);

        stage.w(delta);
        stage.K();
    }
}
