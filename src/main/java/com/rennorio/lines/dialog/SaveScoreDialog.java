package com.rennorio.lines.dialog;

import c.a.a.x.a.k.s;
import com.rennorio.lines.game.GameScreen;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.PrefsStore;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.BaseDialog;
import com.rennorio.lines.ui.widget.CallbackButton;

/**
 * Asks for the player's name and writes it into the high-score table of the current
 * GameSettings.gameType. The entry goes at position PrefsStore.lastRank, together with
 * GameSettings.levelIndex.
 */
public class SaveScoreDialog extends BaseDialog {
    private s nameField;
    private GameScreen game;
    /**
     * Set on the first save click so that further clicks do nothing. showIn clears it for the next
     * showing.
     */
    private boolean saved;

    public SaveScoreDialog(GameScreen game, c.a.a.x.a.h stage) {
        super(game.getSkin(), stage);
        this.game = game;
    }

    @Override
    public void layoutBackdrop() {
        c.a.a.x.a.k.e_2 backdrop = new c.a.a.x.a.k.e_2(Assets.bgDialogRegion);
        c.a.a.x.a.k.c_2
            cell
            = backdropTable.R0(backdrop);
        cell.q(ScreenScale.scaleForPlatform(360));
        cell.h(ScreenScale.scaleForPlatform(170));
    }

    @Override
    public void buildContent() {
        // Create dialog title
        c.a.a.x.a.k.h titleLabel
            = new c.a.a.x.a.k.h(Assets.bundle.e("save.score.dialog"),
            skin.E("styleLabel", c.a.a.x.a.k.h.a_2.class));
        titleLabel.b0(c.a.a.v.b_2.i);
        titleLabel.A0(1);

        // Setup a text field style
        c.a.a.x.a.k.s.h
            textFieldStyle
            = new c.a.a.x.a.k.s.h();
        textFieldStyle.a = Assets.textFont;
        textFieldStyle.b = c.a.a.v.b_2.h;
        textFieldStyle.e = new c.a.a.x.a.l.g(Assets.slotRegion);
        textFieldStyle.h = new c.a.a.x.a.l.j(Assets.cursorRegion);
        textFieldStyle.e.l(ScreenScale.scaleForPlatform(1));

        // Create our single-line player name text field and set some styles
        nameField = new s(GameSettings.packName, textFieldStyle);
        // The field starts with GameSettings.packName, which a save overwrites with the name just
        // entered.
        nameField.W0(12);
        nameField.V0(1);

        // Create our save button, along with a callback
        CallbackButton
            saveButton
            = new CallbackButton(Assets.bundle.e("button.save"), skin, new Runnable() {
            @Override
            public void run() {
                if (!saved) {
                    saved = true;
                    String playerName = nameField.K0();
                    // Trimmed first, so "  Ann " is stored as "Ann" and "   " becomes "Anonymous".
                    playerName = playerName.trim();
                    if (playerName.equals("")) {
                        playerName = "Anonymous";
                    }
                    PrefsStore.prefs.putString("player_name", playerName);
                    GameSettings.packName = playerName;
                    // Keys are the prefix plus the rank. For example, LINES with lastRank 3 puts
                    // the name under "hs_l_n3" and the levelIndex under "hs_l_s3".
                    switch (GameSettings.gameType) {
                        case LINES:
                            PrefsStore.prefs
                                .putString("hs_l_n" + PrefsStore.lastRank, playerName);
                            PrefsStore.prefs
                                .putInteger("hs_l_s" + PrefsStore.lastRank, GameSettings.levelIndex);
                            // Flushed before PrefsStore.loadLine() runs. Its serialized result is
                            // then put under "cs_hs_l".
                            PrefsStore.prefs.flush();
                            PrefsStore.loadLine();
                            PrefsStore.prefs.putString("cs_hs_l", PrefsStore.serializeLine());
                            break;
                        case SQUARES:
                            PrefsStore.prefs
                                .putString("hs_s_n" + PrefsStore.lastRank, playerName);
                            PrefsStore.prefs
                                .putInteger("hs_s_s" + PrefsStore.lastRank, GameSettings.levelIndex);
                            PrefsStore.prefs.flush();
                            PrefsStore.loadShape();
                            PrefsStore.prefs.putString("cs_hs_s", PrefsStore.serializeShape());
                            break;
                        case BLOCKS:
                            PrefsStore.prefs
                                .putString("hs_b_n" + PrefsStore.lastRank, playerName);
                            PrefsStore.prefs
                                .putInteger("hs_b_s" + PrefsStore.lastRank, GameSettings.levelIndex);
                            PrefsStore.prefs.flush();
                            PrefsStore.loadBest();
                            PrefsStore.prefs.putString("cs_hs_b", PrefsStore.serializeBest());
                            break;
                        // Any other game type writes no entry, but the steps after the switch
                        // still run.
                        default:
                            break;
                    }
                    q0(false);
                    game.clearBoard();
                    game.scoreHud.showBoard(GameSettings.gameType);
                    game.toggleSound();
                    game.getStage().c0();
                }
            }
        });

        // Create our dialog content table
        contentTable.a0(0, 0,
            ScreenScale.scaleForPlatform(360),
            ScreenScale.scaleForPlatform(170));
        contentTable.j1().h(ScreenScale.scaleForPlatform(60)); // --top--
        contentTable.R0(titleLabel); // title
        contentTable.j1().h(ScreenScale.scaleForPlatform(30));
        contentTable.R0(nameField).q(ScreenScale.scaleForPlatform(240)); // <name field>
        contentTable.j1().h(ScreenScale.scaleForPlatform(20));
        contentTable.Q0(); // spacer
        contentTable.j1().h(ScreenScale.scaleForPlatform(40));
        contentTable.R0(saveButton); // save button
        contentTable.j1().h(ScreenScale.scaleForPlatform(20));
        contentTable.Q0(); // --bottom--
    }

    /**
     * Clears saved before showing, so each showing allows exactly one save. nameField is then
     * passed to stage.Z.
     */
    public void showIn(c.a.a.x.a.h stage) {
        saved = false;
        q0(true);
        stage.Z(nameField);
    }
}
