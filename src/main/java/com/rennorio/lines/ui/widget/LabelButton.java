/*
 * A text label that acts as a button: it plays the click sound and turns blue on press, and on
 * release it reapplies its style and runs either a set click action or onClick.
 */
package com.rennorio.lines.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;

public class LabelButton extends Label {
	public LabelButton(CharSequence text, Skin skin) {
		super(text, skin.get("styleLabel", Label.LabelStyle.class));
		setColor(Color.BLACK);
		// The style is kept to reapply on release; setStyle leaves the actor color as touchDown
		// set it.
		labelStyle = skin.get("styleLabel", Label.LabelStyle.class);
		setupListener();
	}

	private void setupListener() {
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Assets.buttonClickSound.play(GameSettings.soundVolume);
				LabelButton.this.setColor(Color.BLUE);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				LabelButton.this.setStyle(labelStyle);
				// A Runnable given through setClickAction takes precedence over onClick, and the
				// default onClick does nothing.
				if (clickAction != null) {
					clickAction.run();
				} else {
					LabelButton.this.onClick();
				}
			}
		});
	}

	public void onClick() {}

	public void setClickAction(Runnable action) {
		this.clickAction = action;
	}

	private Label.LabelStyle labelStyle;

	private Runnable clickAction;
}
