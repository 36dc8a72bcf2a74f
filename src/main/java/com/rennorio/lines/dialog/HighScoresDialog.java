package com.rennorio.lines.dialog;

import static com.rennorio.lines.resource.ScreenScale.scaleForPlatform;

import c.a.a.x.a.k.q;
import com.rennorio.lines.game.GameScreen;
import com.rennorio.lines.model.GameType;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.CountdownTimer;
import com.rennorio.lines.ui.widget.LabelButton;

/**
 * Menu for choosing which score list to show. A click stores the Tab and starts a 0.1 s countdown.
 * i(delta) performs the matching call after the countdown finishes and then closes the dialog.
 */
public class HighScoresDialog extends c.a.a.x.a.e_2 {

    /**
     * NORMAL means nothing is pending. i(delta) has no case for it, so the timer only advances
     * while a choice waits.
     */
    private enum Tab {
        NORMAL,
        HIGHSCORES_LINES,
        HIGHSCORES_SQUARES,
        HIGHSCORES_BLOCKS,
        LEADERBOARD
    }

    private Tab tab = Tab.NORMAL;
    /**
     * Shared by all four buttons. A later click before the countdown ends starts it again and
     * replaces the pending tab.
     */
    private CountdownTimer timer = new CountdownTimer();
    private GameScreen game;
    private LabelButton highScoresLinesButton, highScoresSquaresButton, highScoresBlocksButton, leaderboardButton;

    public HighScoresDialog(final GameScreen game) {
        this.game = game;
        // The background and the table below both use (0, 0, width, height), so change them
        // together.
        int width = scaleForPlatform(217);
        int height = scaleForPlatform(152);

        c.a.a.x.a.b_2 background = new c.a.a.x.a.k.e_2(Assets.bgDialogRegion);
        background.a0(0, 0, width, height);
        this.u0(background);

        this.highScoresLinesButton = new LabelButton(Assets.bundle.e("high.scores.dialog.lines"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                tab = Tab.HIGHSCORES_LINES;
            }
        };
        this.highScoresSquaresButton = new LabelButton(Assets.bundle.e("high.scores.dialog.squares"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                tab = Tab.HIGHSCORES_SQUARES;
            }
        };
        this.highScoresBlocksButton = new LabelButton(Assets.bundle.e("high.scores.dialog.blocks"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                tab = Tab.HIGHSCORES_BLOCKS;
            }
        };
        this.leaderboardButton = new LabelButton(Assets.bundle.e("high.scores.dialog.leaderboards"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                tab = Tab.LEADERBOARD;
            }
        };

        // Buttons are width - labelWidth wide and separators width - 2 * spacerSize. At a scale of
        // 1 that is 217 - 14 = 203 for buttons and 217 - 8 = 209 for the separator.
        int separatorHeight = Assets.separatorRegion.b();
        int spacerSize = scaleForPlatform(4);
        int spaceMedium = scaleForPlatform(40);
        int spaceLarge = scaleForPlatform(30);
        int labelWidth = scaleForPlatform(14);

        q mainTable = new q();
        mainTable.a0(0, 0, width, height);
        mainTable.j1().h(spaceMedium);
        mainTable.R0(highScoresLinesButton).q(width - labelWidth).b(8).k(labelWidth);
        mainTable.j1().h(spaceLarge);
        mainTable.R0(highScoresSquaresButton).q(width - labelWidth).b(8).k(labelWidth);
        mainTable.j1().h(spaceMedium);
        mainTable.R0(highScoresBlocksButton).q(width - labelWidth).b(8).k(labelWidth);
        mainTable.j1().h(separatorHeight);
        mainTable.R0(new c.a.a.x.a.k.e_2(Assets.separatorRegion)).q(width - spacerSize * 2).k(spacerSize).l(spacerSize);
        mainTable.j1().h(spaceMedium);
        mainTable.R0(leaderboardButton).q(width - labelWidth).b(8).k(labelWidth);
        this.u0(mainTable);

        this.q0(false);
    }

    /**
     * Reset to NORMAL after hiding, so the finished action is not repeated on the next frame.
     */
    private void closeDialog() {
        game.hidePanel(this);
        tab = Tab.NORMAL;
    }

    @Override
    public void i(float delta) {
        switch (tab) {
            case HIGHSCORES_LINES:
                timer.update(delta);

                if (timer.isFinished()) {
                    // The GameType passed here selects which score list the panel shows.
                    game.scoreHud.showBoard(GameType.LINES);
                    highScoresLinesButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            case HIGHSCORES_SQUARES:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.scoreHud.showBoard(GameType.SQUARES);
                    highScoresSquaresButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            case HIGHSCORES_BLOCKS:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.scoreHud.showBoard(GameType.BLOCKS);
                    highScoresBlocksButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            case LEADERBOARD:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.toggleMusic();
                    leaderboardButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
        }

        // Always runs after the switch, whether or not a tab is pending.
        super.i(delta);
    }
}
