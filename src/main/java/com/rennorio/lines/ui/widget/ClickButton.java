package com.rennorio.lines.ui.widget;

import c.a.a.x.a.l.j;

import com.badlogic.gdx.graphics.g2d.m;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;

public class ClickButton extends c.a.a.x.a.k.f {

	/**
	 * regions needs at least two entries: index 0 goes to the first j, index 1 to the second.
	 */
	public ClickButton(com.badlogic.gdx.utils.a_2<m.a_2> regions) {
		super(new j(regions.get(0)), new j(regions.get(1)));
		setupListener();
	}

	private void setupListener() {
		k(new c.a.a.x.a.g() {
			@Override
			public boolean i(c.a.a.x.a.f event, float x, float y, int pointer, int button) {
				Assets.buttonClickSound.play(GameSettings.speedScale);
				return true;
			}

			@Override
			public void k(c.a.a.x.a.f event, float x, float y, int pointer, int button) {
				if (clickAction != null) {
					clickAction.run();
				} else {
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
