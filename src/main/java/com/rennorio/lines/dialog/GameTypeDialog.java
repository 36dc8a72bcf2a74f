package com.rennorio.lines.dialog;

import c.a.a.x.a.k.c_2;
import c.a.a.x.a.k.d_2;
import c.a.a.x.a.k.e_2;
import c.a.a.x.a.k.h;
import c.a.a.x.a.k.m;
import c.a.a.x.a.l.j;

import com.rennorio.lines.model.GameType;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.PrefsStore;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.BaseDialog;
import com.rennorio.lines.ui.widget.CallbackButton;

public class GameTypeDialog extends BaseDialog {
	public GameTypeDialog(m skin, c.a.a.x.a.h stage) {
		super(skin, stage);
	}

	@Override
	public void layoutBackdrop() {
		e_2 backdropImage = new e_2(Assets.bgDialogRegion);
		c_2 backdropCell = backdropTable.R0(backdropImage);
		backdropCell.q(ScreenScale.scaleForPlatform(200));
		backdropCell.h(ScreenScale.scaleForPlatform(205));
	}

	@Override
	public void buildContent() {
		h.a_2 labelStyle = skin.E("styleLabel", h.a_2.class);
		d_2.a_2 checkboxStyle = new d_2.a_2();
		checkboxStyle.z = new j(
				Assets.checkboxRegions.get(1));
		checkboxStyle.A = new j(
				Assets.checkboxRegions.get(0));
		checkboxStyle.p = Assets.textFont;
		checkboxStyle.q = c.a.a.v.b_2.i;
		c.a.a.x.a.b_2 titleLabel = new h(Assets.bundle.e("default.type.dialog"), labelStyle);
		titleLabel.b0(c.a.a.v.b_2.i);
		int boxSpace = ScreenScale.scaleForPlatform(4);
		final d_2 linesBox = new d_2(Assets.bundle.e("default.type.dialog.lines"), checkboxStyle);
		final d_2 squaresBox = new d_2(Assets.bundle.e("default.type.dialog.squares"), checkboxStyle);
		final d_2 blocksBox = new d_2(Assets.bundle.e("default.type.dialog.blocks"), checkboxStyle);
		// Each box starts checked only if lastGameType matches it; any other value leaves all
		// three unchecked.
		linesBox.r1(GameSettings.lastGameType == GameType.LINES);
		linesBox.U0(8);
		linesBox.x1()
				.k(boxSpace);
		linesBox.k(new c.a.a.x.a.l.c_2() {
			@Override
			public void l(c.a.a.x.a.f event, float x, float y) {
				linesBox.r1(true);
				squaresBox.r1(false);
				blocksBox.r1(false);
				// lastGameType is updated before its toString() is saved under
				// "default_game_type".
				PrefsStore.saveValue("default_game_type",
						(GameSettings.lastGameType = GameType.LINES).toString());
			}
		});
		squaresBox.r1(GameSettings.lastGameType == GameType.SQUARES);
		squaresBox.U0(8);
		squaresBox.x1()
				.k(boxSpace);
		squaresBox.k(new c.a.a.x.a.l.c_2() {
			@Override
			public void l(c.a.a.x.a.f event, float x, float y) {
				squaresBox.r1(true);
				linesBox.r1(false);
				blocksBox.r1(false);
				PrefsStore.saveValue("default_game_type",
						(GameSettings.lastGameType = GameType.SQUARES).toString());
			}
		});
		blocksBox.r1(GameSettings.lastGameType == GameType.BLOCKS);
		blocksBox.U0(8);
		blocksBox.x1()
				.k(boxSpace);
		blocksBox.k(new c.a.a.x.a.l.c_2() {
			@Override
			public void l(c.a.a.x.a.f event, float x, float y) {
				blocksBox.r1(true);
				linesBox.r1(false);
				squaresBox.r1(false);
				PrefsStore.saveValue("default_game_type",
						(GameSettings.lastGameType = GameType.BLOCKS).toString());
			}
		});
		CallbackButton okButton = new CallbackButton(Assets.bundle.e("button.ok"), skin, new Runnable() {
			@Override
			public void run() {
				q0(false);
			}
		});
		// All three boxes share this width so their columns line up.
		int spaceX = ScreenScale.pickForResolution(154, 238, 358);
		contentTable.a0(0, 0,
				ScreenScale.scaleForPlatform(200),
				ScreenScale.scaleForPlatform(205));
		// The scaled rows add up to 185 units; the last row adds a fixed 20, not passed through
		// scaleForPlatform.
		contentTable.j1().h(ScreenScale.scaleForPlatform(5));
		contentTable.Q0();
		contentTable.j1().h(ScreenScale.scaleForPlatform(40));
		contentTable.R0(titleLabel);
		contentTable.j1().h(ScreenScale.scaleForPlatform(30));
		contentTable.R0(linesBox)
				.q(spaceX);
		contentTable.j1().h(ScreenScale.scaleForPlatform(30));
		contentTable.R0(squaresBox)
				.q(spaceX);
		contentTable.j1().h(ScreenScale.scaleForPlatform(30));
		contentTable.R0(blocksBox)
				.q(spaceX);
		contentTable.j1().h(ScreenScale.scaleForPlatform(10));
		contentTable.Q0();
		contentTable.j1().h(ScreenScale.scaleForPlatform(40));
		contentTable.R0(okButton);
		contentTable.j1().h(20);
		contentTable.Q0();
	}
}
