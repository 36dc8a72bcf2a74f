package com.rennorio.lines.dialog;

import static com.rennorio.lines.resource.ScreenScale.scaleForPlatform;

import c.a.a.x.a.k.q;
import com.rennorio.lines.game.GameScreen;
import com.rennorio.lines.model.GameEndReason;
import com.rennorio.lines.model.GameType;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.CountdownTimer;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.ui.widget.LabelButton;

/**
 * Game menu shown over the GameScreen. A click only records the chosen Action and starts a 0.1 s
 * countdown. The matching game call runs later from i(delta), once the countdown has finished, and
 * then the dialog closes itself.
 */
public class GameMenuDialog extends c.a.a.x.a.e_2 {

    /**
     * NORMAL means nothing is pending. i(delta) has no case for it, so the timer is only advanced
     * while an action waits.
     */
    private enum Action {
        NORMAL,
        NEW_GAME,
        NEW_LINES_GAME,
        NEW_SQUARES_GAME,
        NEW_BLOCKS_GAME,
        END_GAME,
        LOAD_GAME,
        SAVE_GAME,
        HELP,
        ABOUT,
        EXIT
    }

    private Action state = Action.NORMAL;
    /**
     * One timer serves every button, so only one action can be pending at a time. A second click
     * before the countdown ends calls start again and replaces the earlier action.
     */
    private CountdownTimer timer = new CountdownTimer();
    private GameScreen game;
    private LabelButton newGameButton, newLinesGameButton, newSquaresGameButton, newBlocksGameButton,
            endGameButton, loadGameButton, saveGameButton, helpButton, aboutButton, exitButton;

    public GameMenuDialog(final GameScreen game) {
        this.game = game;
        // The background and the table below are both given the bounds (0, 0, width, height), so
        // change them together.
        int width = scaleForPlatform(173);
        int height = scaleForPlatform(388);

        c.a.a.x.a.b_2 background = new c.a.a.x.a.k.e_2(Assets.bgDialogRegion);
        background.a0(0, 0, width, height);
        this.u0(background);

        this.newGameButton = new LabelButton(Assets.bundle.e("game.dialog.new.game"), game.getSkin()) {
            @Override
            public void onClick() {
                // This click does not act at once: the action runs in i(delta) on a later frame,
                // after 0.1 s.
                timer.start(0.1f);
                state = Action.NEW_GAME;
            }
        };
        this.newLinesGameButton = new LabelButton(Assets.bundle.e("game.dialog.new.lines.game"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.NEW_LINES_GAME;
            }
        };
        this.newSquaresGameButton = new LabelButton(Assets.bundle.e("game.dialog.new.squares.game"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.NEW_SQUARES_GAME;
            }
        };
        this.newBlocksGameButton = new LabelButton(Assets.bundle.e("game.dialog.new.blocks.game"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.NEW_BLOCKS_GAME;
            }
        };
        this.endGameButton = new LabelButton(Assets.bundle.e("game.dialog.end.game"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.END_GAME;
            }
        };
        this.loadGameButton = new LabelButton(Assets.bundle.e("game.dialog.load.game"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.LOAD_GAME;
            }
        };
        this.saveGameButton = new LabelButton(Assets.bundle.e("game.dialog.save.game"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.SAVE_GAME;
            }
        };
        this.helpButton = new LabelButton(Assets.bundle.e("game.dialog.help"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.HELP;
            }
        };
        this.aboutButton = new LabelButton(Assets.bundle.e("game.dialog.about"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.ABOUT;
            }
        };
        this.exitButton = new LabelButton(Assets.bundle.e("game.dialog.exit"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.EXIT;
            }
        };

        // Buttons are width - labelWidth wide and indented by labelWidth. Separators are width - 2
        // * spacerSize wide, with spacerSize on each side. At a scale of 1 that is 173 - 14 = 159
        // for buttons and 173 - 8 = 165 for separators.
        int separatorHeight = Assets.separatorRegion.b();
        int spacerSize = scaleForPlatform(4);
        int spaceMedium = scaleForPlatform(40);
        int spaceLarge = scaleForPlatform(30);
        int labelWidth = scaleForPlatform(14);

        q mainTable = new q();
        mainTable.a0(0, 0, width, height);
        mainTable.j1().h(spaceMedium);
        // Each button row follows a spacer row of spaceMedium or spaceLarge height. Each separator
        // row follows a spacer row of separatorHeight height.
        mainTable.R0(newGameButton).q(width - labelWidth).b(8).k(labelWidth);
        mainTable.j1().h(separatorHeight);
        mainTable.R0(new c.a.a.x.a.k.e_2(Assets.separatorRegion)).q(width - spacerSize * 2).k(spacerSize).l(spacerSize);
        mainTable.j1().h(spaceMedium);
        mainTable.R0(newLinesGameButton).q(width - labelWidth).b(8).k(labelWidth);
        mainTable.j1().h(spaceLarge);
        mainTable.R0(newSquaresGameButton).q(width - labelWidth).b(8).k(labelWidth);
        mainTable.j1().h(spaceMedium);
        mainTable.R0(newBlocksGameButton).q(width - labelWidth).b(8).k(labelWidth);
        mainTable.j1().h(separatorHeight);
        mainTable.R0(new c.a.a.x.a.k.e_2(Assets.separatorRegion)).q(width - spacerSize * 2).k(spacerSize).l(spacerSize);
        mainTable.j1().h(spaceMedium);
        mainTable.R0(saveGameButton).q(width - labelWidth).b(8).k(labelWidth);
        mainTable.j1().h(spaceLarge);
        mainTable.R0(loadGameButton).q(width - labelWidth).b(8).k(labelWidth);
        mainTable.j1().h(spaceMedium);
        mainTable.R0(endGameButton).q(width - labelWidth).b(8).k(labelWidth);
        mainTable.j1().h(separatorHeight);
        mainTable.R0(new c.a.a.x.a.k.e_2(Assets.separatorRegion)).q(width - spacerSize * 2).k(spacerSize).l(spacerSize);
        mainTable.j1().h(spaceMedium);
        mainTable.R0(helpButton).q(width - labelWidth).b(8).k(labelWidth);
        mainTable.j1().h(spaceMedium);
        mainTable.R0(aboutButton).q(width - labelWidth).b(8).k(labelWidth);
        mainTable.j1().h(separatorHeight);
        mainTable.R0(new c.a.a.x.a.k.e_2(Assets.separatorRegion)).q(width - spacerSize * 2).k(spacerSize).l(spacerSize);
        mainTable.j1().h(spaceMedium);
        mainTable.R0(exitButton).q(width - labelWidth).b(8).k(labelWidth);
        this.u0(mainTable);

        this.q0(false);
    }

    /**
     * Hide first, then drop back to NORMAL. After that, the next i(delta) neither advances the
     * timer nor runs the finished action a second time.
     */
    private void closeDialog() {
        game.hidePanel(this);
        state = Action.NORMAL;
    }

    @Override
    public void i(float delta) {
        // Each pending case advances the shared timer and is re-entered every frame until the
        // timer has finished. It then performs its action once and closes the dialog.
        switch (state) {
            case NEW_GAME:
                timer.update(delta);

                if (timer.isFinished()) {
                    // Uses the mode of the last game, taken from GameSettings.lastGameType,
                    // instead of a fixed GameType.
                    game.startNewGame(GameSettings.lastGameType);
                    newGameButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            case NEW_LINES_GAME:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.startNewGame(GameType.LINES);
                    newLinesGameButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            case NEW_SQUARES_GAME:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.startNewGame(GameType.SQUARES);
                    newSquaresGameButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            case NEW_BLOCKS_GAME:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.startNewGame(GameType.BLOCKS);
                    newBlocksGameButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            case END_GAME:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.endGame(GameEndReason.END_GAME);
                    endGameButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            case LOAD_GAME:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.timerHud.setSaveMode(false);
                    loadGameButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            case SAVE_GAME:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.requestScreenshot();
                    saveGameButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            case HELP:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.nextBallsHud.q0(true);
                    helpButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            case ABOUT:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.levelHud.q0(true);
                    aboutButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            case EXIT:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.saveGame(true, 0);
                    exitButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
        }

        // Runs on every frame whatever the state, after any pending action has been handled.
        super.i(delta);
    }
}
