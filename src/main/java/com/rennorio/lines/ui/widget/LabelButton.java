package com.rennorio.lines.ui.widget;

import c.a.a.x.a.f;
import c.a.a.x.a.g;
import c.a.a.x.a.k.h;
import c.a.a.x.a.k.m;

import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;

public class LabelButton extends h {
	public LabelButton(CharSequence text, m skin) {
		// The same "styleLabel" style is fetched again below and reapplied on each release.
		super(text, skin.E("styleLabel", h.a_2.class));
		b0(c.a.a.v.b_2.i);
		labelStyle = skin.E("styleLabel", h.a_2.class);
		setupListener();
	}

	private void setupListener() {
		k(new g() {
			@Override
			public boolean i(f event, float x, float y, int pointer, int button) {
				Assets.buttonClickSound.play(GameSettings.speedScale);
				LabelButton.this.b0(c.a.a.v.b_2.l);
				return true;
			}

			@Override
			public void k(f event, float x, float y, int pointer, int button) {
				LabelButton.this.C0(labelStyle);
				if (clickAction != null) {
					clickAction.run();
				} else {
					LabelButton.this.onClick();
				}
			}
		});
	}

	/**
	 * Empty by default, so without an override or clickAction a release only reapplies the style.
	 */
	public void onClick() {}

	public void setClickAction(Runnable action) {
		this.clickAction = action;
	}

	private h.a_2 labelStyle;

	private Runnable clickAction;
}
