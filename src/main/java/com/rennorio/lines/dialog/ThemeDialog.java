/*
 * Lets the player choose a ball theme from four preview slots and save it. buildContent lays out a
 * two-by-two grid of slot groups made by themeSlot, a Close and Save button row, and a separate
 * group holding a highlight image. Touching a slot records selectedTheme, enables Save and calls
 * highlightSlot, which finds the slot by its "slotN" name and moves the highlight over it. Save
 * writes the theme to GameSettings and PrefsStore, refreshes the header's next balls and hides the
 * dialog. themeSlot reads cellSize, so buildContent sets that value before building any slot.
 */
package com.rennorio.lines.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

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
	 * Stays null until a slot is touched; the Save callback reads it.
	 */
	private Theme selectedTheme;

	/* Preview image */
	private Image previewImage;
	private Group previewGroup;
	/**
	 * Reused for every highlight, so highlightSlot resets it to zero before each conversion.
	 */
	private Vector2 previewPosition = new Vector2();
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
	public ThemeDialog(GameScreen gameScreen, Stage stage) {
		super(gameScreen.getSkin(), stage);
		this.gameScreen = gameScreen;
	}

	/**
	 * Builds one slot: a background sized cellSize square with four sample images from the theme's
	 * region list. The slot number becomes the group's name and is passed to highlightSlot when
	 * the slot is touched.
	 */
	private Group themeSlot(final Theme theme, final int slot) {
		Group group = new Group();
		Actor slotImage = new Image(Assets.slotRegion);
		slotImage.setSize(cellSize, cellSize);

		Actor t1Image = null;
		Actor t2Image = null;
		Actor t3Image = null;
		Actor t4Image = null;

		// SPORT and any theme not listed share the last branch, and each branch picks its own
		// region indices.
		switch (theme) {
		case FRUIT:
			t1Image = new Image(Assets.fruitRegions.get(1));
			t2Image = new Image(Assets.fruitRegions.get(3));
			t3Image = new Image(Assets.fruitRegions.get(4));
			t4Image = new Image(Assets.fruitRegions.get(5));
			break;

		case POOL:
			t1Image = new Image(Assets.poolRegions.get(0));
			t2Image = new Image(Assets.poolRegions.get(1));
			t3Image = new Image(Assets.poolRegions.get(2));
			t4Image = new Image(Assets.poolRegions.get(3));
			break;

		case BALL:
			t1Image = new Image(Assets.ballRegions.get(0));
			t2Image = new Image(Assets.ballRegions.get(1));
			t3Image = new Image(Assets.ballRegions.get(2));
			t4Image = new Image(Assets.ballRegions.get(5));
			break;

		case SPORT:
		default:
			t1Image = new Image(Assets.sportRegions.get(1));
			t2Image = new Image(Assets.sportRegions.get(2));
			t3Image = new Image(Assets.sportRegions.get(3));
			t4Image = new Image(Assets.sportRegions.get(6));
			break;
		}

		/* Add the slot background */
		group.addActor(slotImage);

		// With the first value of each pickForResolution pair, the images land at (8,54), (54,54),
		// (8,8) and (54,8). With y pointing up, that puts t1 top-left, t2 top-right, t3
		// bottom-left and t4 bottom-right.
		t1Image.setPosition(ScreenScale.pickForResolution(8, 13, 20),
				ScreenScale.pickForResolution(54, 81, 122));
		t2Image.setPosition(ScreenScale.pickForResolution(54, 81, 122),
				ScreenScale.pickForResolution(54, 81, 122));
		t3Image.setPosition(ScreenScale.pickForResolution(8, 13, 20),
				ScreenScale.pickForResolution(8, 13, 20));
		t4Image.setPosition(ScreenScale.pickForResolution(54, 81, 122),
				ScreenScale.pickForResolution(8, 13, 20));

		/* Add some images */
		group.addActor(t1Image);
		group.addActor(t2Image);
		group.addActor(t3Image);
		group.addActor(t4Image);

		group.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// saveButton is disabled when built and enabled only here, so it changes only
				// once some slot is picked.
				saveButton.setDisabled(false);
				selectedTheme = theme;
				highlightSlot(slot);
				// Returning false leaves the touch unhandled, so this listener gets no touchUp or
				// drag events for it.
				return false;
			}
		});

		group.setName("slot" + slot);

		return group;
	}

	private void highlightSlot(int slot) {
		// findActor searches by the name that themeSlot set, "slot" plus the number.
		Group slotGroup = findActor("slot" + slot);
		previewPosition.setZero();
		// Converts the slot's local origin to stage coordinates in place; the highlight image is
		// then placed at that point.
		slotGroup.localToStageCoordinates(previewPosition);
		previewImage.setPosition(previewPosition.x, previewPosition.y);
		previewImage.setVisible(true);
	}

	@Override
	public void layoutBackdrop() {
		Image bgImage = new Image(Assets.bgDialogRegion);
		Cell cell = backdropTable.add(bgImage);
		cell.width(ScreenScale.scaleForPlatform(260));
		cell.height(ScreenScale.scaleForPlatform(345));
	}

	@Override
	public void buildContent() {
		// Set before the themeSlot calls below, since each slot sizes itself from this value.
		cellSize = ScreenScale.scaleForPlatform(100);
		Cell cellTable;

		/* Title */
		Actor title = new Label(Assets.bundle.get("theme.dialog"),
				skin.get("styleLabel", Label.LabelStyle.class));
		title.setColor(Color.BLACK);

		/* Theme slots */
		Table themeSlots = new Table();
		themeSlots.setSize(ScreenScale.scaleForPlatform(220),
				ScreenScale.scaleForPlatform(220));
		int pad = ScreenScale.scaleForPlatform(20);

		// Slot numbers 1 to 4 become the actor names slot1 to slot4.
		Group ballSlot = themeSlot(Theme.BALL, 1);
		Group poolSlot = themeSlot(Theme.POOL, 2);
		Group fruitSlot = themeSlot(Theme.FRUIT, 3);
		Group sportSlot = themeSlot(Theme.SPORT, 4);

		// Grid layout: a row holding ball, a pad-wide spacer and pool, then a pad-high spacer row,
		// then a row holding fruit, a spacer and sport.
		themeSlots.row().height(cellSize);
		themeSlots.add(ballSlot).width(cellSize);
		cellTable = themeSlots.add();
		cellTable.width(pad);
		themeSlots.add(poolSlot).width(cellSize);
		themeSlots.row().height(pad);
		themeSlots.add();
		themeSlots.row().height(cellSize);
		themeSlots.add(fruitSlot).width(cellSize);
		themeSlots.add().width(pad);
		themeSlots.add(sportSlot).width(cellSize);

		/* Close and Save buttons */
		final CallbackButton closeButton = new CallbackButton(
				Assets.bundle.get("button.close"), skin, new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				});

		saveButton = new CallbackButton(Assets.bundle.get("button.save"), skin, new Runnable() {
			@Override
			public void run() {
				GameSettings.ballTheme = selectedTheme;
				PrefsStore.saveValue("ball_theme", selectedTheme.toString());
				gameScreen.header.updateNextBalls(gameScreen.placedBalls);
				setVisible(false);
			}
		});
		// The button starts disabled.
		saveButton.setDisabled(true);

		int bpad = ScreenScale.scaleForPlatform(8);

		Table buttonLayout = new Table();
		// Two times the getRegionWidth() of the first button region, plus the bpad gap between the
		// two buttons.
		buttonLayout.setSize((Assets.btnRegions.get(0).getRegionWidth() * 2) + bpad,
				Assets.btnRegions.get(0).getRegionHeight());
		buttonLayout.add(closeButton);
		buttonLayout.add().width(bpad);
		buttonLayout.add(saveButton);

		previewGroup = new Group();
		previewImage = new Image(Assets.slotSelectedRegion);
		previewImage.setSize(cellSize, cellSize);
		previewImage.setVisible(false);
		// With childrenOnly, the group itself takes no touches; only its children can.
		previewGroup.setTouchable(Touchable.childrenOnly);
		previewGroup.addActor(previewImage);

		/* Finally add layouts to content table */
		contentTable.setBounds(0, 0, ScreenScale.scaleForPlatform(260),
				ScreenScale.scaleForPlatform(345));
		/* Top padding */
		contentTable.row().height(ScreenScale.scaleForPlatform(5));
		contentTable.add();
		/* Title */
		contentTable.row().height(ScreenScale.scaleForPlatform(40));
		contentTable.add(title);
		contentTable.row().height(themeSlots.getHeight());
		contentTable.add(themeSlots);
		contentTable.row().height(ScreenScale.scaleForPlatform(20));
		contentTable.add();
		contentTable.row().height(buttonLayout.getHeight());
		contentTable.add(buttonLayout);
		/* Bottom padding */
		contentTable.row().height(ScreenScale.scaleForPlatform(20));
		contentTable.add();

		/* Add preview image as a separate child in stack */
		addActor(previewGroup);
	}
}
