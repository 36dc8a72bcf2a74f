/*
 * A text button in the skin's styleTextButton style that plays the click sound on press and runs a
 * given callback on release.
 */
package com.rennorio.lines.ui.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;

public class CallbackButton extends TextButton {
	/**
	 * The sound plays on every press, but callback runs on release only while isDisabled() returns
	 * false.
	 */
	public CallbackButton(String label, Skin skin, final Runnable callback) {
		super(label, skin.get("styleTextButton", TextButton.TextButtonStyle.class));
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Assets.buttonClickSound.play(GameSettings.soundVolume);
				// Returning true claims the touch, so touchUp is delivered even if the finger is
				// lifted outside the button.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// isDisabled is checked at release time, so disabling the button while it is held
				// still blocks the callback.
				if (!CallbackButton.this.isDisabled()) {
					callback.run();
				}
			}
		});
	}
}
