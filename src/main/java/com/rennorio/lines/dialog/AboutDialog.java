package com.rennorio.lines.dialog;

import c.a.a.x.a.k.c_2;
import c.a.a.x.a.k.e_2;
import c.a.a.x.a.k.h;
import c.a.a.x.a.k.m;
import c.a.a.x.a.l.j;

import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.BaseDialog;
import com.rennorio.lines.ui.widget.CallbackButton;
import com.rennorio.lines.ui.widget.LabelButton;

public class AboutDialog extends BaseDialog {
	public AboutDialog(m skin, c.a.a.x.a.h stage) {
		super(skin, stage);
	}

	@Override
	public void layoutBackdrop() {
		e_2 backdropImage = new e_2(Assets.bgDialogRegion);
		c_2 backdropCell = backdropTable.R0(backdropImage);
		// The backdrop uses 300 x 146 scaled units, the same bounds as contentTable below.
		backdropCell.q(ScreenScale.scaleForPlatform(300));
		backdropCell.h(ScreenScale.scaleForPlatform(146));
	}

	@Override
	public void buildContent() {
		h.a_2 labelSyle = skin.E("styleLabel", h.a_2.class);
		h versionLabel = new h("Version 1.3.8", labelSyle);
		versionLabel.b0(c.a.a.v.b_2.i);
		c.a.a.x.a.b_2 moreButton = new LabelButton(Assets.bundle.e("about.dialog.more"), skin) {
			@Override
			public void onClick() {
				// Only ios and android open anything; other platform values fall through with no
				// action.
				try {
					switch (GameSettings.platform) {
						case ios: {
							c.a.a.i.f.openURI("https://itunes.apple.com/us/developer/sample-developer/id0000000000");
							break;
						}
						case android: {
							c.a.a.i.f.openURI("market://search?q=pub:Sample+Games");
							break;
						}
					}
				} catch (Exception e) {
					c.a.a.i.f.openURI("https://play.google.com/store/apps/developer?id=Sample+Games");
				}
			}
		};
		moreButton.b0(c.a.a.v.b_2.l);
		c.a.a.x.a.b_2 tintImage = new e_2(new j(Assets.rectTintRegion)
				.s(c.a.a.v.b_2.l));
		CallbackButton closeButton = new CallbackButton(Assets.bundle.e("button.close"),
				skin, new Runnable() {
			@Override
			public void run() {
				q0(false);
			}
		});
		// Row heights 10 + 30 + 10 + 15 + 1 + 20 + 40 + 20 add up to the 146 units of these
		// bounds.
		contentTable.a0(0, 0,
				ScreenScale.scaleForPlatform(300),
				ScreenScale.scaleForPlatform(146));
		contentTable.j1().h(ScreenScale.scaleForPlatform(10));
		contentTable.Q0();
		contentTable.j1().h(ScreenScale.scaleForPlatform(30));
		contentTable.R0(versionLabel);
		contentTable.j1().h(ScreenScale.scaleForPlatform(10));
		contentTable.Q0();
		contentTable.j1().h(ScreenScale.scaleForPlatform(15));
		contentTable.R0(moreButton);
		contentTable.j1().h(ScreenScale.scaleForPlatform(1));
		contentTable.R0(tintImage)
				.q(ScreenScale.pickForResolution(234, 360, 540));
		contentTable.j1().h(ScreenScale.scaleForPlatform(20));
		contentTable.Q0();
		contentTable.j1().h(ScreenScale.scaleForPlatform(40));
		contentTable.R0(closeButton);
		contentTable.j1().h(ScreenScale.scaleForPlatform(20));
		contentTable.Q0();
	}
}
