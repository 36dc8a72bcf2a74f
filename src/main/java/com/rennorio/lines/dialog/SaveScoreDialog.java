package com.rennorio.lines.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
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
 * GameSettings.score.
 */
public class SaveScoreDialog extends BaseDialog {
    private TextField nameField;
    private GameScreen game;
    /**
     * Set on the first save click so that further clicks do nothing. showIn clears it for the next
     * showing.
     */
    private boolean saved;

    public SaveScoreDialog(GameScreen game, Stage stage) {
        super(game.getSkin(), stage);
        this.game = game;
    }

    @Override
    public void layoutBackdrop() {
        Image backdrop = new Image(Assets.bgDialogRegion);
        Cell
            cell
            = backdropTable.add(backdrop);
        cell.width(ScreenScale.scaleForPlatform(360));
        cell.height(ScreenScale.scaleForPlatform(170));
    }

    @Override
    public void buildContent() {
        // Create dialog title
        Label titleLabel
            = new Label(Assets.bundle.get("save.score.dialog"),
            skin.get("styleLabel", Label.LabelStyle.class));
        titleLabel.setColor(Color.BLACK);
        titleLabel.setAlignment(Align.center);

        // Setup a text field style
        TextField.TextFieldStyle
            textFieldStyle
            = new TextField.TextFieldStyle();
        textFieldStyle.font = Assets.textFont;
        textFieldStyle.fontColor = Color.DARK_GRAY;
        textFieldStyle.background = new NinePatchDrawable(Assets.slotRegion);
        textFieldStyle.cursor = new TextureRegionDrawable(Assets.cursorRegion);
        textFieldStyle.background.setLeftWidth(ScreenScale.scaleForPlatform(1));

        // Create our single-line player name text field and set some styles
        nameField = new TextField(GameSettings.playerName, textFieldStyle);
        // The field starts with GameSettings.playerName, which a save overwrites with the name just
        // entered.
        nameField.setMaxLength(12);
        nameField.setAlignment(Align.center);

        // Create our save button, along with a callback
        CallbackButton
            saveButton
            = new CallbackButton(Assets.bundle.get("button.save"), skin, new Runnable() {
            @Override
            public void run() {
                if (!saved) {
                    saved = true;
                    String playerName = nameField.getText();
                    // Trimmed first, so "  Ann " is stored as "Ann" and "   " becomes "Anonymous".
                    playerName = playerName.trim();
                    if (playerName.equals("")) {
                        playerName = "Anonymous";
                    }
                    PrefsStore.prefs.putString("player_name", playerName);
                    GameSettings.playerName = playerName;
                    // Keys are the prefix plus the rank. For example, LINES with lastRank 3 puts
                    // the name under "hs_l_n3" and the score under "hs_l_s3".
                    switch (GameSettings.gameType) {
                        case LINES:
                            PrefsStore.prefs
                                .putString("hs_l_n" + PrefsStore.lastRank, playerName);
                            PrefsStore.prefs
                                .putInteger("hs_l_s" + PrefsStore.lastRank, GameSettings.score);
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
                                .putInteger("hs_s_s" + PrefsStore.lastRank, GameSettings.score);
                            PrefsStore.prefs.flush();
                            PrefsStore.loadShape();
                            PrefsStore.prefs.putString("cs_hs_s", PrefsStore.serializeShape());
                            break;
                        case BLOCKS:
                            PrefsStore.prefs
                                .putString("hs_b_n" + PrefsStore.lastRank, playerName);
                            PrefsStore.prefs
                                .putInteger("hs_b_s" + PrefsStore.lastRank, GameSettings.score);
                            PrefsStore.prefs.flush();
                            PrefsStore.loadBlock();
                            PrefsStore.prefs.putString("cs_hs_b", PrefsStore.serializeBlock());
                            break;
                        // Any other game type writes no entry, but the steps after the switch
                        // still run.
                        default:
                            break;
                    }
                    setVisible(false);
                    game.clearBoard();
                    game.scoresDialog.showBoard(GameSettings.gameType);
                    game.showLeaderboard();
                    game.getStage().unfocusAll();
                }
            }
        });

        // Create our dialog content table
        contentTable.setBounds(0, 0,
            ScreenScale.scaleForPlatform(360),
            ScreenScale.scaleForPlatform(170));
        contentTable.row().height(ScreenScale.scaleForPlatform(60)); // --top--
        contentTable.add(titleLabel); // title
        contentTable.row().height(ScreenScale.scaleForPlatform(30));
        contentTable.add(nameField).width(ScreenScale.scaleForPlatform(240)); // <name field>
        contentTable.row().height(ScreenScale.scaleForPlatform(20));
        contentTable.add(); // spacer
        contentTable.row().height(ScreenScale.scaleForPlatform(40));
        contentTable.add(saveButton); // save button
        contentTable.row().height(ScreenScale.scaleForPlatform(20));
        contentTable.add(); // --bottom--
    }

    /**
     * Clears saved before showing, so each showing allows exactly one save. nameField is then
     * passed to stage.setKeyboardFocus.
     */
    public void showIn(Stage stage) {
        saved = false;
        setVisible(true);
        stage.setKeyboardFocus(nameField);
    }
}
