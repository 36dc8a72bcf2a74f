package com.rennorio.lines.dialog;

import c.a.a.x.a.k.q;

import com.rennorio.lines.game.GameScreen;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.CountdownTimer;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.PrefsStore;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.LabelButton;

/**
 * Options panel with four buttons. A click only records pendingOption and starts fadeTimer. The
 * chosen action and the closing happen later in i(delta), once the timer runs out.
 */
public class OptionsDialog extends c.a.a.x.a.e_2 {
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
        c.a.a.x.a.k.e_2 dialogBackground
            = new c.a.a.x.a.k.e_2(Assets.bgDialogRegion);
        dialogBackground.a0(0, 0, w, h);
        u0(dialogBackground);

        // The label uses the "sound.off" text when GameSettings.speedScale is exactly 1f and the
        // "sound.on" text for any other value. The click handler repeats the same rule.
        String soundText = GameSettings.speedScale == 1f
            ? Assets.bundle.e("options.dialog.sound.off")
            : Assets.bundle.e("options.dialog.sound.on");
        soundButton = new LabelButton(soundText, game.getSkin());
        soundButton.setClickAction(new Runnable() {
            @Override
            public void run() {
                // Flips between 0f and 1f only. Any value other than 1f, not just 0f, becomes 1f.
                GameSettings.speedScale = GameSettings.speedScale == 1f
                    ? 0f
                    : 1f;
                soundButton
                    .D0(GameSettings.speedScale == 1f
                        ? Assets.bundle.e("options.dialog.sound.off")
                        : Assets.bundle.e("options.dialog.sound.on"));
                // Stored as a boolean that is true when speedScale is now 1f.
                PrefsStore.saveValue("sound", GameSettings.speedScale == 1f);

                // Close the dialog after a short delay
                fadeTimer.start(0.1f);
                // Setting pendingOption is what makes i(delta) advance the timer. While it is
                // NORMAL the timer is never updated.
                pendingOption = Option.SOUND;
            }
        });

        // Change theme button
        themeButton = new LabelButton(Assets.bundle
            .e("options.dialog.theme"), game.getSkin()) {
            @Override
            public void onClick() {
                // Every option restarts the same 0.1-second timer. A second click before it runs
                // out delays the closing, and the later option replaces the earlier one.
                fadeTimer.start(0.1f);
                pendingOption = Option.THEME;
            }
        };

        backgroundButton = new LabelButton(Assets.bundle
            .e("options.dialog.background"), game.getSkin()) {
            @Override
            public void onClick() {
                fadeTimer.start(0.1f);
                pendingOption = Option.BACKGROUND;
            }
        };

        // Change gametype button
        gameTypeButton = new LabelButton(Assets.bundle
            .e("options.dialog.game.type"), game.getSkin()) {
            @Override
            public void onClick() {
                fadeTimer.start(0.1f);
                pendingOption = Option.GAME_TYPE;
            }
        };

        // Dialog content
        int sh = Assets.separatorRegion.b();
        int sepMargin = ScreenScale.scaleForPlatform(4);
        int opMargin = ScreenScale.scaleForPlatform(40);
        int labelMargin = ScreenScale.scaleForPlatform(14);

        q content = new q();
        content.a0(0, 0, w, h);
        content.j1().h(opMargin); // --top--

        // Sound button
        content.R0(soundButton)
            .q(w - labelMargin)
            .b(8)
            .k(labelMargin);
        content.j1().h(sh);

        // Separator 1

        content.R0(new c.a.a.x.a.k.e_2(Assets.separatorRegion))
            .q(w - sepMargin * 2)
            .k(sepMargin)
            .l(sepMargin);
        content.j1().h(opMargin);

        // Theme button
        content.R0(themeButton)
            .q(w - labelMargin)
            .b(8)
            .k(labelMargin);
        content.j1().h(opMargin);

        // Background button
        content.R0(backgroundButton)
            .q(w - labelMargin)
            .b(8)
            .k(labelMargin);
        content.j1().h(sh);

        // Separator 2

        content.R0(new c.a.a.x.a.k.e_2(Assets.separatorRegion))
            .q(w - sepMargin * 2)
            .k(sepMargin)
            .l(sepMargin);
        content.j1().h(opMargin);

        // Game Type button
        content.R0(gameTypeButton)
            .q(w - labelMargin)
            .b(8)
            .k(labelMargin);

        // Add content to the dialog
        u0(content);

        // Hidden until shown
        q0(false);
    }

    /**
     * pendingOption goes back to NORMAL after game.hidePanel(this). Later frames then stop updating the
     * timer, so the close step runs once per click.
     */
    private void closeDialog() {
        game.hidePanel(this);
        pendingOption = Option.NORMAL;
    }

    @Override
    public void i(float delta) {
        // Each pending case advances the timer by delta. Once the timer finishes, the case runs
        // its extra step (SOUND has none), passes c.a.a.v.b_2.i to the clicked button's b0, then
        // closes.
        switch (pendingOption) {
            case SOUND:
                fadeTimer.update(delta);
                if (fadeTimer.isFinished()) {
                    soundButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            case THEME:
                fadeTimer.update(delta);
                if (fadeTimer.isFinished()) {
                    game.pauseDialog.q0(true);
                    themeButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            case BACKGROUND:
                fadeTimer.update(delta);
                if (fadeTimer.isFinished()) {
                    game.moveHud.q0(true);
                    backgroundButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            case GAME_TYPE:
                fadeTimer.update(delta);
                if (fadeTimer.isFinished()) {
                    game.hintHud.q0(true);
                    gameTypeButton.b0(c.a.a.v.b_2.i);
                    closeDialog();
                }
                break;
            default:
                break;
        }
        super.i(delta);
    }

    private enum Option {
        NORMAL,
        SOUND,
        THEME,
        BACKGROUND,
        GAME_TYPE
    }
}
