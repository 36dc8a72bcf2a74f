package com.rennorio.lines.dialog;

import c.a.a.x.a.k.q;

import com.rennorio.lines.game.GameScreen;
import com.rennorio.lines.model.Theme;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.PrefsStore;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.BaseDialog;
import com.rennorio.lines.ui.widget.CallbackButton;

/**
 * A dialog for selecting a theme.
 */
public class ThemeDialog extends BaseDialog {

	private GameScreen gameScreen;
	/**
	 * Stays null until a slot is clicked; the save handler calls selectedTheme.toString(), so
	 * saving must follow a pick.
	 */
	private Theme selectedTheme;

	/* Preview image */
	private c.a.a.x.a.k.e_2 previewImage;
	private c.a.a.x.a.e_2 previewGroup;
	private com.badlogic.gdx.math.l previewPosition = new com.badlogic.gdx.math.l();
	private CallbackButton saveButton;
	private int cellSize;

	/**
	 * Initialise ThemeDialog.
	 * 
	 * @param gameScreen
	 *            The screen the dialog is attached to
	 * @param stage
	 *            The stage it will be drawn on
	 */
	public ThemeDialog(GameScreen gameScreen, c.a.a.x.a.h stage) {
		super(gameScreen.getSkin(), stage);
		this.gameScreen = gameScreen;
	}

	/**
	 * Builds one slot from a background image and four sample regions of the theme, and names it
	 * so highlightSlot can find it again.
	 */
	private c.a.a.x.a.e_2 themeSlot(final Theme theme, final int slot) {
		c.a.a.x.a.e_2 group = new c.a.a.x.a.e_2();
		c.a.a.x.a.b_2 slotImage = new c.a.a.x.a.k.e_2(Assets.slotRegion);
		slotImage.m0(cellSize, cellSize);

		c.a.a.x.a.b_2 t1Image = null;
		c.a.a.x.a.b_2 t2Image = null;
		c.a.a.x.a.b_2 t3Image = null;
		c.a.a.x.a.b_2 t4Image = null;

		switch (theme) {
		case FRUIT:
			t1Image = new c.a.a.x.a.k.e_2(Assets.fruitRegions.get(1));
			t2Image = new c.a.a.x.a.k.e_2(Assets.fruitRegions.get(3));
			t3Image = new c.a.a.x.a.k.e_2(Assets.fruitRegions.get(4));
			t4Image = new c.a.a.x.a.k.e_2(Assets.fruitRegions.get(5));
			break;

		case POOL:
			t1Image = new c.a.a.x.a.k.e_2(Assets.poolRegions.get(0));
			t2Image = new c.a.a.x.a.k.e_2(Assets.poolRegions.get(1));
			t3Image = new c.a.a.x.a.k.e_2(Assets.poolRegions.get(2));
			t4Image = new c.a.a.x.a.k.e_2(Assets.poolRegions.get(3));
			break;

		case BALL:
			t1Image = new c.a.a.x.a.k.e_2(Assets.ballRegions.get(0));
			t2Image = new c.a.a.x.a.k.e_2(Assets.ballRegions.get(1));
			t3Image = new c.a.a.x.a.k.e_2(Assets.ballRegions.get(2));
			t4Image = new c.a.a.x.a.k.e_2(Assets.ballRegions.get(5));
			break;

		case SPORT:
		// Any theme not listed gets the sport images, so t1Image to t4Image are never null below.
		default:
			t1Image = new c.a.a.x.a.k.e_2(Assets.sportRegions.get(1));
			t2Image = new c.a.a.x.a.k.e_2(Assets.sportRegions.get(2));
			t3Image = new c.a.a.x.a.k.e_2(Assets.sportRegions.get(3));
			t4Image = new c.a.a.x.a.k.e_2(Assets.sportRegions.get(6));
			break;
		}

		/* Add the slot background */
		group.u0(slotImage);

		// The four pairs cover every combination of the two values per resolution, e.g. at the
		// lowest choice (8, 54), (54, 54), (8, 8) and (54, 8).
		t1Image.h0(ScreenScale.pickForResolution(8, 13, 20),
				ScreenScale.pickForResolution(54, 81, 122));
		t2Image.h0(ScreenScale.pickForResolution(54, 81, 122),
				ScreenScale.pickForResolution(54, 81, 122));
		t3Image.h0(ScreenScale.pickForResolution(8, 13, 20),
				ScreenScale.pickForResolution(8, 13, 20));
		t4Image.h0(ScreenScale.pickForResolution(54, 81, 122),
				ScreenScale.pickForResolution(8, 13, 20));

		/* Add some images */
		group.u0(t1Image);
		group.u0(t2Image);
		group.u0(t3Image);
		group.u0(t4Image);

		group.k(new c.a.a.x.a.g() {
			@Override
			public boolean i(c.a.a.x.a.f event, float x, float y, int pointer, int button) {
				// saveButton.t1 is set true when built and false only here, so it changes only
				// once some slot is picked.
				saveButton.t1(false);
				selectedTheme = theme;
				highlightSlot(slot);
				return false;
			}
		});

		// highlightSlot looks the group up by this exact "slot" + number name, so the two must
		// stay in step; slots 1 to 4 are unique.
		group.e0("slot" + slot);

		return group;
	}

	private void highlightSlot(int slot) {
		c.a.a.x.a.e_2 slotGroup = (c.a.a.x.a.e_2) E0("slot" + slot);
		// One shared previewPosition is reused on every highlight, so a click makes no new object.
		previewPosition.c();
		slotGroup.T(previewPosition);
		previewImage.h0(previewPosition.k, previewPosition.l);
		previewImage.q0(true);
	}

	@Override
	public void layoutBackdrop() {
		c.a.a.x.a.k.e_2 bgImage = new c.a.a.x.a.k.e_2(Assets.bgDialogRegion);
		c.a.a.x.a.k.c_2 cell = backdropTable.R0(bgImage);
		cell.q(ScreenScale.scaleForPlatform(260));
		cell.h(ScreenScale.scaleForPlatform(345));
	}

	@Override
	public void buildContent() {
		// Set first: themeSlot sizes every slot and its background with cellSize.
		cellSize = ScreenScale.scaleForPlatform(100);
		c.a.a.x.a.k.c_2 cellTable;

		/* Title */
		c.a.a.x.a.b_2 title = new c.a.a.x.a.k.h(Assets.bundle.e("theme.dialog"),
				skin.E("styleLabel", c.a.a.x.a.k.h.a_2.class));
		title.b0(c.a.a.v.b_2.i);

		/* Theme slots */
		q themeSlots = new q();
		// Two cells of 100 with a 20 pad between give 100 + 20 + 100 = 220 in each direction,
		// unscaled.
		themeSlots.m0(ScreenScale.scaleForPlatform(220),
				ScreenScale.scaleForPlatform(220));
		int pad = ScreenScale.scaleForPlatform(20);

		c.a.a.x.a.e_2 ballSlot = themeSlot(Theme.BALL, 1);
		c.a.a.x.a.e_2 poolSlot = themeSlot(Theme.POOL, 2);
		c.a.a.x.a.e_2 fruitSlot = themeSlot(Theme.FRUIT, 3);
		c.a.a.x.a.e_2 sportSlot = themeSlot(Theme.SPORT, 4);

		themeSlots.j1().h(cellSize);
		themeSlots.R0(ballSlot).q(cellSize);
		cellTable = themeSlots.Q0();
		cellTable.q(pad);
		themeSlots.R0(poolSlot).q(cellSize);
		themeSlots.j1().h(pad);
		themeSlots.Q0();
		themeSlots.j1().h(cellSize);
		themeSlots.R0(fruitSlot).q(cellSize);
		themeSlots.Q0().q(pad);
		themeSlots.R0(sportSlot).q(cellSize);

		/* Close and Save buttons */
		final CallbackButton closeButton = new CallbackButton(
				Assets.bundle.e("button.close"), skin, new Runnable() {
					@Override
					public void run() {
						q0(false);
					}
				});

		saveButton = new CallbackButton(Assets.bundle.e("button.save"), skin, new Runnable() {
			@Override
			public void run() {
				// Updates the in-memory setting, stores it under "ball_theme", and redraws the
				// placed balls with the new theme.
				GameSettings.ballMode = selectedTheme;
				PrefsStore.saveValue("ball_theme", selectedTheme.toString());
				gameScreen.boardView.updateNextBalls(gameScreen.placedBalls);
				q0(false);
			}
		});
		saveButton.t1(true);

		int bpad = ScreenScale.scaleForPlatform(8);

		q buttonLayout = new q();
		// Two times the c() of the first button region, plus the bpad gap between the two buttons.
		buttonLayout.m0((Assets.btnRegions.get(0).c() * 2) + bpad,
				Assets.btnRegions.get(0).b());
		buttonLayout.R0(closeButton);
		buttonLayout.Q0().q(bpad);
		buttonLayout.R0(saveButton);

		previewGroup = new c.a.a.x.a.e_2();
		previewImage = new c.a.a.x.a.k.e_2(Assets.slotSelectedRegion);
		previewImage.m0(cellSize, cellSize);
		previewImage.q0(false);
		previewGroup.o0(c.a.a.x.a.i.childrenOnly);
		previewGroup.u0(previewImage);

		/* Finally add layouts to content table */
		contentTable.a0(0, 0, ScreenScale.scaleForPlatform(260),
				ScreenScale.scaleForPlatform(345));
		/* Top padding */
		contentTable.j1().h(ScreenScale.scaleForPlatform(5));
		contentTable.Q0();
		/* Title */
		contentTable.j1().h(ScreenScale.scaleForPlatform(40));
		contentTable.R0(title);
		contentTable.j1().h(themeSlots.x());
		contentTable.R0(themeSlots);
		contentTable.j1().h(ScreenScale.scaleForPlatform(20));
		contentTable.Q0();
		contentTable.j1().h(buttonLayout.x());
		contentTable.R0(buttonLayout);
		/* Bottom padding */
		contentTable.j1().h(ScreenScale.scaleForPlatform(20));
		contentTable.Q0();

		/* Add preview image as a separate child in stack */
		u0(previewGroup);
	}
}
