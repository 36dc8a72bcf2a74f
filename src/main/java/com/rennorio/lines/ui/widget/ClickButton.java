/*
 * An image button made from two atlas regions that plays the click sound on every press and
 * handles the release in touchUp below.
 */
package com.rennorio.lines.ui.widget;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;

public class ClickButton extends ImageButton {

	/**
	 * regions needs at least two entries: index 0 goes to the first TextureRegionDrawable, index 1
	 * to the second.
	 */
	public ClickButton(Array<TextureAtlas.AtlasRegion> regions) {
		// ImageButton takes these as its up and down images, so entry 1 is shown while the button
		// is pressed.
		super(new TextureRegionDrawable(regions.get(0)), new TextureRegionDrawable(regions.get(1)));
		setupListener();
	}

	private void setupListener() {
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Assets.buttonClickSound.play(GameSettings.soundVolume);
				// Returning true claims the touch, so the matching touchUp arrives even when the
				// finger is released off the button.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (clickAction != null) {
					clickAction.run();
				} else {
					// When clickAction is null, the release goes to onClicked.
					onClicked();
				}
			}
		});
	}

	// Subclasses override this to handle the click.
	public void onClicked() {
		throw null;
	}

	private Runnable clickAction;
}
