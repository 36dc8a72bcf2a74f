package com.rennorio.lines.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import com.rennorio.lines.game.GameScreen;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.CountdownTimer;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.PrefsStore;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.LabelButton;

/**
 * Options panel with four buttons. A click only records pendingOption and starts fadeTimer. The
 * chosen action and the closing happen later in act(delta), once the timer runs out.
 */
public class OptionsDialog extends Group {
    private GameScreen game;
    private LabelButton soundButton;
    private LabelButton themeButton;
    private LabelButton backgroundButton;
    private LabelButton gameTypeButton;
    private Option pendingOption = Option.NORMAL;
    private CountdownTimer fadeTimer = new CountdownTimer();

    public OptionsDialog(GameScreen game) {
        super();
        this.game = game;
        int w = ScreenScale.scaleForPlatform(206),
            h = ScreenScale.scaleForPlatform(164);

        // Dialog background
        Image dialogBackground
            = new Image(Assets.bgDialogRegion);
        dialogBackground.setBounds(0, 0, w, h);
        addActor(dialogBackground);

        // The label uses the "sound.off" text when GameSettings.soundVolume is exactly 1f and the
        // "sound.on" text for any other value. The click handler repeats the same rule.
        String soundText = GameSettings.soundVolume == 1f
            ? Assets.bundle.get("options.dialog.sound.off")
            : Assets.bundle.get("options.dialog.sound.on");
        soundButton = new LabelButton(soundText, game.getSkin());
        soundButton.setClickAction(new Runnable() {
            @Override
            public void run() {
                // Flips between 0f and 1f only. Any value other than 1f, not just 0f, becomes 1f.
                GameSettings.soundVolume = GameSettings.soundVolume == 1f
                    ? 0f
                    : 1f;
                soundButton
                    .setText(GameSettings.soundVolume == 1f
                        ? Assets.bundle.get("options.dialog.sound.off")
                        : Assets.bundle.get("options.dialog.sound.on"));
                // Stored as a boolean that is true when soundVolume is now 1f.
                PrefsStore.saveValue("sound", GameSettings.soundVolume == 1f);

                // Close the dialog after a short delay
                fadeTimer.start(0.1f);
                // Setting pendingOption is what makes act(delta) advance the timer. While it is
                // NORMAL the timer is never updated.
                pendingOption = Option.SOUND;
            }
        });

        // Change theme button
        themeButton = new LabelButton(Assets.bundle
            .get("options.dialog.theme"), game.getSkin()) {
            @Override
            public void onClick() {
                // Every option restarts the same 0.1-second timer. A second click before it runs
                // out delays the closing, and the later option replaces the earlier one.
                fadeTimer.start(0.1f);
                pendingOption = Option.THEME;
            }
        };

        backgroundButton = new LabelButton(Assets.bundle
            .get("options.dialog.background"), game.getSkin()) {
            @Override
            public void onClick() {
                fadeTimer.start(0.1f);
                pendingOption = Option.BACKGROUND;
            }
        };

        // Change gametype button
        gameTypeButton = new LabelButton(Assets.bundle
            .get("options.dialog.game.type"), game.getSkin()) {
            @Override
            public void onClick() {
                fadeTimer.start(0.1f);
                pendingOption = Option.GAME_TYPE;
            }
        };

        // Dialog content
        int sh = Assets.separatorRegion.getRegionHeight();
        int sepMargin = ScreenScale.scaleForPlatform(4);
        int opMargin = ScreenScale.scaleForPlatform(40);
        int labelMargin = ScreenScale.scaleForPlatform(14);

        Table content = new Table();
        content.setBounds(0, 0, w, h);
        content.row().height(opMargin); // --top--

        // Sound button
        content.add(soundButton)
            .width(w - labelMargin)
            .align(Align.left)
            .padLeft(labelMargin);
        content.row().height(sh);

        // Separator 1

        content.add(new Image(Assets.separatorRegion))
            .width(w - sepMargin * 2)
            .padLeft(sepMargin)
            .padRight(sepMargin);
        content.row().height(opMargin);

        // Theme button
        content.add(themeButton)
            .width(w - labelMargin)
            .align(Align.left)
            .padLeft(labelMargin);
        content.row().height(opMargin);

        // Background button
        content.add(backgroundButton)
            .width(w - labelMargin)
            .align(Align.left)
            .padLeft(labelMargin);
        content.row().height(sh);

        // Separator 2

        content.add(new Image(Assets.separatorRegion))
            .width(w - sepMargin * 2)
            .padLeft(sepMargin)
            .padRight(sepMargin);
        content.row().height(opMargin);

        // Game Type button
        content.add(gameTypeButton)
            .width(w - labelMargin)
            .align(Align.left)
            .padLeft(labelMargin);

        // Add content to the dialog
        addActor(content);

        // Hidden until shown
        setVisible(false);
    }

    /**
     * pendingOption goes back to NORMAL after game.hidePanel(this). Later frames then stop updating
     * the timer, so the close step runs once per click.
     */
    private void closeDialog() {
        game.hidePanel(this);
        pendingOption = Option.NORMAL;
    }

    @Override
    public void act(float delta) {
        // Each pending case advances the timer by delta. Once the timer finishes, the case runs its
        // extra step (SOUND has none), passes Color.BLACK to the clicked button's setColor, then
        // closes.
        switch (pendingOption) {
            case SOUND:
                fadeTimer.update(delta);
                if (fadeTimer.isFinished()) {
                    soundButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            case THEME:
                fadeTimer.update(delta);
                if (fadeTimer.isFinished()) {
                    game.themeDialog.setVisible(true);
                    themeButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            case BACKGROUND:
                fadeTimer.update(delta);
                if (fadeTimer.isFinished()) {
                    game.backgroundDialog.setVisible(true);
                    backgroundButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            case GAME_TYPE:
                fadeTimer.update(delta);
                if (fadeTimer.isFinished()) {
                    game.gameTypeDialog.setVisible(true);
                    gameTypeButton.setColor(Color.BLACK);
                    closeDialog();
                }
                break;
            default:
                break;
        }
        super.act(delta);
    }

    private enum Option {
        NORMAL,
        SOUND,
        THEME,
        BACKGROUND,
        GAME_TYPE
    }
}
