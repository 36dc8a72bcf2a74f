/*
 * Builds a pop-up menu of ten LabelButtons and runs the chosen game command one short countdown
 * after the click. Each button's onClick writes the shared state field and restarts the shared
 * timer. act(delta), called each frame, advances that timer only for the pending action; once the
 * timer reports finished, it calls the matching GameScreen method or dialog, tints the button
 * black and calls closeDialog(). closeDialog() hides the group through game.hidePanel and resets
 * state to NORMAL, which stops further timer updates. The group starts hidden, so it must be made
 * visible elsewhere before any click can reach it.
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
import com.rennorio.lines.model.GameEndReason;
import com.rennorio.lines.model.GameType;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.CountdownTimer;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.ui.widget.LabelButton;

/**
 * Game menu shown over the GameScreen. A click only records the chosen Action and starts a 0.1 s
 * countdown. The matching game call runs later from act(delta), once the countdown has finished,
 * and then the dialog closes itself.
 */
public class GameMenuDialog extends Group {

    /**
     * NORMAL means nothing is pending. act(delta) has no case for it, so the timer is only advanced
     * while an action waits.
     */
    private enum Action {
        /**
         * Each constant except NORMAL maps to exactly one button below and one case in act(delta).
         */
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

    /**
     * Written by every onClick and read by act(delta). A second click before the countdown ends
     * overwrites it, so only the latest choice is carried out.
     */
    private Action state = Action.NORMAL;
    /**
     * One timer serves all buttons, so each click calls start(0.1f) on the same instance that
     * act(delta) updates.
     */
    private CountdownTimer timer = new CountdownTimer();
    /**
     * Supplies the skin for the buttons and receives every command; hidePanel(this) is also how
     * the menu closes.
     */
    private GameScreen game;
    private LabelButton newGameButton, newLinesGameButton, newSquaresGameButton, newBlocksGameButton,
            endGameButton, loadGameButton, saveGameButton, helpButton, aboutButton, exitButton;

    public GameMenuDialog(final GameScreen game) {
        this.game = game;
        // Sizes are given in base units and scaled per platform. The background and the table both
        // use these bounds, so they cover the same area.
        int width = scaleForPlatform(173);
        int height = scaleForPlatform(388);

        // Added before mainTable, so it is drawn underneath the buttons.
        Actor background = new Image(Assets.bgDialogRegion);
        background.setBounds(0, 0, width, height);
        this.addActor(background);

        this.newGameButton = new LabelButton(Assets.bundle.get("game.dialog.new.game"), game.getSkin()) {
            @Override
            public void onClick() {
                // This click does not act at once: the action runs in act(delta) on a later frame,
                // after 0.1 s.
                timer.start(0.1f);
                state = Action.NEW_GAME;
            }
        };
        this.newLinesGameButton = new LabelButton(Assets.bundle.get("game.dialog.new.lines.game"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.NEW_LINES_GAME;
            }
        };
        this.newSquaresGameButton = new LabelButton(Assets.bundle.get("game.dialog.new.squares.game"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.NEW_SQUARES_GAME;
            }
        };
        this.newBlocksGameButton = new LabelButton(Assets.bundle.get("game.dialog.new.blocks.game"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.NEW_BLOCKS_GAME;
            }
        };
        this.endGameButton = new LabelButton(Assets.bundle.get("game.dialog.end.game"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.END_GAME;
            }
        };
        this.loadGameButton = new LabelButton(Assets.bundle.get("game.dialog.load.game"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.LOAD_GAME;
            }
        };
        this.saveGameButton = new LabelButton(Assets.bundle.get("game.dialog.save.game"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.SAVE_GAME;
            }
        };
        this.helpButton = new LabelButton(Assets.bundle.get("game.dialog.help"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.HELP;
            }
        };
        this.aboutButton = new LabelButton(Assets.bundle.get("game.dialog.about"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.ABOUT;
            }
        };
        this.exitButton = new LabelButton(Assets.bundle.get("game.dialog.exit"), game.getSkin()) {
            @Override
            public void onClick() {
                timer.start(0.1f);
                state = Action.EXIT;
            }
        };

        // The separator's height comes straight from the texture region in pixels and, unlike the
        // other sizes, is not passed through scaleForPlatform.
        int separatorHeight = Assets.separatorRegion.getRegionHeight();
        int spacerSize = scaleForPlatform(4);
        int spaceMedium = scaleForPlatform(40);
        int spaceLarge = scaleForPlatform(30);
        // Used as a left indent. Each button cell is width - labelWidth wide with labelWidth of
        // left padding, e.g. 173 - 14 = 159 plus 14 = 173 base units, so every button row fills
        // the dialog width.
        int labelWidth = scaleForPlatform(14);

        Table mainTable = new Table();
        mainTable.setBounds(0, 0, width, height);
        // Rows are laid out top to bottom in the order they are added here, which differs from the
        // field order; save comes before load. Before scaling, the ten button rows take 380 of the
        // 388 height.
        mainTable.row().height(spaceMedium);
        mainTable.add(newGameButton).width(width - labelWidth).align(Align.left).padLeft(labelWidth);
        mainTable.row().height(separatorHeight);
        // Separator cells are inset 4 units on each side: 173 - 2 × 4 = 165 wide, plus 4 + 4
        // padding, fills the full 173.
        mainTable.add(new Image(Assets.separatorRegion)).width(width - spacerSize * 2).padLeft(spacerSize).padRight(spacerSize);
        mainTable.row().height(spaceMedium);
        mainTable.add(newLinesGameButton).width(width - labelWidth).align(Align.left).padLeft(labelWidth);
        mainTable.row().height(spaceLarge);
        mainTable.add(newSquaresGameButton).width(width - labelWidth).align(Align.left).padLeft(labelWidth);
        mainTable.row().height(spaceMedium);
        mainTable.add(newBlocksGameButton).width(width - labelWidth).align(Align.left).padLeft(labelWidth);
        mainTable.row().height(separatorHeight);
        mainTable.add(new Image(Assets.separatorRegion)).width(width - spacerSize * 2).padLeft(spacerSize).padRight(spacerSize);
        mainTable.row().height(spaceMedium);
        mainTable.add(saveGameButton).width(width - labelWidth).align(Align.left).padLeft(labelWidth);
        mainTable.row().height(spaceLarge);
        mainTable.add(loadGameButton).width(width - labelWidth).align(Align.left).padLeft(labelWidth);
        mainTable.row().height(spaceMedium);
        mainTable.add(endGameButton).width(width - labelWidth).align(Align.left).padLeft(labelWidth);
        mainTable.row().height(separatorHeight);
        mainTable.add(new Image(Assets.separatorRegion)).width(width - spacerSize * 2).padLeft(spacerSize).padRight(spacerSize);
        mainTable.row().height(spaceMedium);
        mainTable.add(helpButton).width(width - labelWidth).align(Align.left).padLeft(labelWidth);
        mainTable.row().height(spaceMedium);
        mainTable.add(aboutButton).width(width - labelWidth).align(Align.left).padLeft(labelWidth);
        mainTable.row().height(separatorHeight);
        mainTable.add(new Image(Assets.separatorRegion)).width(width - spacerSize * 2).padLeft(spacerSize).padRight(spacerSize);
        mainTable.row().height(spaceMedium);
        mainTable.add(exitButton).width(width - labelWidth).align(Align.left).padLeft(labelWidth);
        this.addActor(mainTable);

        // Starts hidden; the constructor never shows it.
        this.setVisible(false);
    }

    /**
     * Hide first, then drop back to NORMAL. After that, the next act(delta) neither advances the
     * timer nor runs the finished action a second time.
     */
    private void closeDialog() {
        game.hidePanel(this);
        state = Action.NORMAL;
    }

    @Override
    public void act(float delta) {
        // There is no case for NORMAL and no default, so when nothing is pending the switch does
        // nothing and control goes straight to super.act.
        switch (state) {
            case NEW_GAME:
                // The timer is advanced only inside the pending case, so the 0.1 s is measured
                // from the deltas passed to this group while an action waits.
                timer.update(delta);

                if (timer.isFinished()) {
                    // Uses the default mode, GameSettings.defaultGameType, instead of a fixed
                    // GameType.
                    game.startNewGame(GameSettings.defaultGameType);
                    // The clicked button is tinted black before the menu closes; every case does
                    // the same for its own button.
                    newGameButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            case NEW_LINES_GAME:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.startNewGame(GameType.LINES);
                    newLinesGameButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            case NEW_SQUARES_GAME:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.startNewGame(GameType.SQUARES);
                    newSquaresGameButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            case NEW_BLOCKS_GAME:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.startNewGame(GameType.BLOCKS);
                    newBlocksGameButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            case END_GAME:
                timer.update(delta);

                if (timer.isFinished()) {
                    // Ends the running game with GameEndReason.END_GAME; no new game is started
                    // here.
                    game.endGame(GameEndReason.END_GAME);
                    endGameButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            case LOAD_GAME:
                timer.update(delta);

                if (timer.isFinished()) {
                    // Load only switches the shared slots dialog to load mode through
                    // setSaveMode(false); this class does not make that dialog visible.
                    game.slotsDialog.setSaveMode(false);
                    loadGameButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            case SAVE_GAME:
                timer.update(delta);

                if (timer.isFinished()) {
                    // Save writes nothing here; it only calls requestScreenshot() on the game.
                    game.requestScreenshot();
                    saveGameButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            case HELP:
                timer.update(delta);

                if (timer.isFinished()) {
                    // Help and About differ from the other cases: they set another dialog visible
                    // directly instead of calling a GameScreen method.
                    game.helpDialog.setVisible(true);
                    helpButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            case ABOUT:
                timer.update(delta);

                if (timer.isFinished()) {
                    game.aboutDialog.setVisible(true);
                    aboutButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            case EXIT:
                timer.update(delta);

                if (timer.isFinished()) {
                    // Exit calls saveGame(true, 0) and closes the menu; nothing in this class
                    // stops the application.
                    game.saveGame(true, 0);
                    exitButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
        }

        // Runs last, after any command, so the child buttons still process their own actions every
        // frame, including when state is NORMAL.
        super.act(delta);
    }
}
