package com.rennorio.lines.ui.widget;

import c.a.a.x.a.k.m;
import c.a.a.x.a.k.r;

import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;

public class CallbackButton extends r {
	/**
	 * The sound plays on every press, but callback runs on release only while o1() returns false.
	 */
	public CallbackButton(String label, m skin, final Runnable callback) {
		super(label, skin.E("styleTextButton", r.a_2.class));
		k(new c.a.a.x.a.g() {
			@Override
			public boolean i(c.a.a.x.a.f event, float x, float y, int pointer, int button) {
				Assets.buttonClickSound.play(GameSettings.speedScale);
				return true;
			}

			@Override
			public void k(c.a.a.x.a.f event, float x, float y, int pointer, int button) {
				if (!CallbackButton.this.o1()) {
					callback.run();
				}
			}
		});
	}
}
