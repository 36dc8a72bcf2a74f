package com.rennorio.lines.ui.widget;

import c.a.a.x.a.h;
import c.a.a.x.a.k.e_2;
import c.a.a.x.a.k.m;
import c.a.a.x.a.k.p;
import c.a.a.x.a.k.q;
import c.a.a.x.a.l.j;

import com.rennorio.lines.resource.Assets;

/**
 * The constructor calls layoutBackdrop and buildContent before any subclass constructor body or
 * subclass field initializer has run.
 */
public abstract class BaseDialog extends p {
	public BaseDialog(m skin, h stage) {
		// Assigned first because initOverlay and the subclass builders read skin.
		this.skin = skin;
		a0(0, 0, stage.V(), stage.R());
		overlay = new e_2();
		frameTable = new q();
		backdropTable = new q();
		contentTable = new q();
		// All four tables already exist here, so the builders can fill backdropTable and
		// contentTable.
		initOverlay();
		layoutBackdrop();
		u0(overlay);
		u0(frameTable);
		u0(backdropTable);
		u0(contentTable);
		buildContent();
		q0(false);
	}

	protected void initOverlay() {
		overlay.x0(new j(Assets.rectTintRegion)
				.s(skin.F("colorOverlay")));
	}

	public abstract void layoutBackdrop();

	public abstract void buildContent();

	protected m skin;
	protected e_2 overlay;
	protected q frameTable;
	protected q backdropTable;
	protected q contentTable;
}
