/*
 * Shows a small menu of four score choices and, after a 0.1 s countdown, opens the chosen view.
 * Each onClick stores its Tab in the shared tab field and restarts the shared timer. act(delta)
 * advances the timer only while a tab is pending. It then calls game.scoresDialog.showBoard with
 * LINES, SQUARES or BLOCKS, or game.showLeaderboards() for the last button, tints that button
 * black and closes the menu. The group starts hidden and closes through game.hidePanel.
 */
package com.rennorio.lines.dialog;

import static com.rennorio.lines.resource.ScreenScale.scaleForPlatform;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.rennorio.lines.game.GameScreen;
import com.rennorio.lines.model.GameType;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.CountdownTimer;
import com.rennorio.lines.ui.widget.LabelButton;

/**
 * Menu for choosing which score list to show. A click stores the Tab and starts a 0.1 s countdown.
 * act(delta) performs the matching call after the countdown finishes and then closes the dialog.
 */
public class HighScoresDialog extends Group {

    /**
     * NORMAL means nothing is pending. act(delta) has no case for it, so the timer only advances
     * while a choice waits.
     */
    private enum Tab {
        /**
         * Each constant other than NORMAL belongs to exactly one button and one case in
         * act(delta).
         */
        NORMAL,
        HIGHSCORES_LINES,
        HIGHSCORES_SQUARES,
        HIGHSCORES_BLOCKS,
        LEADERBOARD
    }

    /**
     * A later click before the countdown finishes replaces the stored tab, so only the last choice
     * is shown.
     */
    private Tab tab = Tab.NORMAL;
    /**
     * Shared by all four buttons; each click calls start(0.1f) on this one instance.
     */
    private CountdownTimer timer = new CountdownTimer();
    private GameScreen game;
    private LabelButton highScoresLinesButton, highScoresSquaresButton, highScoresBlocksButton, leaderboardButton;

    public HighScoresDialog(final GameScreen game) {
        this.game = game;
        // Base units, scaled per platform; the background and mainTable both take these bounds.
        int width = scaleForPlatform(217);
        int height = scaleForPlatform(152);

        Actor background = new Image(Assets.bgDialogRegion);
        background.setBounds(0, 0, width, height);
        this.addActor(background);

        this.highScoresLinesButton = new LabelButton(Assets.bundle.get("high.scores.dialog.lines"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                tab = Tab.HIGHSCORES_LINES;
            }
        };
        this.highScoresSquaresButton = new LabelButton(Assets.bundle.get("high.scores.dialog.squares"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                tab = Tab.HIGHSCORES_SQUARES;
            }
        };
        this.highScoresBlocksButton = new LabelButton(Assets.bundle.get("high.scores.dialog.blocks"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                tab = Tab.HIGHSCORES_BLOCKS;
            }
        };
        this.leaderboardButton = new LabelButton(Assets.bundle.get("high.scores.dialog.leaderboards"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                tab = Tab.LEADERBOARD;
            }
        };

        // Taken from the texture region's pixel height, not scaled like the other sizes.
        int separatorHeight = Assets.separatorRegion.getRegionHeight();
        int spacerSize = scaleForPlatform(4);
        int spaceMedium = scaleForPlatform(40);
        int spaceLarge = scaleForPlatform(30);
        // Left indent for each button: a cell 217 - 14 = 203 wide, plus 14 padding, spans the full
        // 217.
        int labelWidth = scaleForPlatform(14);

        Table mainTable = new Table();
        mainTable.setBounds(0, 0, width, height);
        // Before scaling, the four button rows take 40 + 30 + 40 + 40 = 150 of the 152 height, and
        // the separator row adds its own height to that.
        mainTable.row().height(spaceMedium);
        mainTable.add(highScoresLinesButton).width(width - labelWidth).align(Align.left).padLeft(labelWidth);
        mainTable.row().height(spaceLarge);
        mainTable.add(highScoresSquaresButton).width(width - labelWidth).align(Align.left).padLeft(labelWidth);
        mainTable.row().height(spaceMedium);
        mainTable.add(highScoresBlocksButton).width(width - labelWidth).align(Align.left).padLeft(labelWidth);
        mainTable.row().height(separatorHeight);
        // Inset 4 units per side: 217 - 8 = 209 wide, plus 4 + 4 padding.
        mainTable.add(new Image(Assets.separatorRegion)).width(width - spacerSize * 2).padLeft(spacerSize).padRight(spacerSize);
        mainTable.row().height(spaceMedium);
        mainTable.add(leaderboardButton).width(width - labelWidth).align(Align.left).padLeft(labelWidth);
        this.addActor(mainTable);

        this.setVisible(false);
    }

    /**
     * Hides the group first, then resets tab to NORMAL, so act(delta) stops updating the timer and
     * the finished choice is not run again.
     */
    private void closeDialog() {
        game.hidePanel(this);
        tab = Tab.NORMAL;
    }

    @Override
    public void act(float delta) {
        // NORMAL has no case and there is no default, so with nothing pending only super.act runs.
        switch (tab) {
            case HIGHSCORES_LINES:
                timer.update(delta);

                if (timer.isFinished()) {
                    // The per-type boards go through the shared scores dialog; only the
                    // leaderboard case calls a GameScreen method directly.
                    game.scoresDialog.showBoard(GameType.LINES);
                    highScoresLinesButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            case HIGHSCORES_SQUARES:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.scoresDialog.showBoard(GameType.SQUARES);
                    highScoresSquaresButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            case HIGHSCORES_BLOCKS:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.scoresDialog.showBoard(GameType.BLOCKS);
                    highScoresBlocksButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            case LEADERBOARD:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.showLeaderboards();
                    leaderboardButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
        }

        // Called after any choice is handled, so the buttons keep processing their own actions
        // each frame.
        super.act(delta);
    }
}
