/*
 * Lets the player pick one of four background previews laid out in a 2×2 grid and save the choice.
 * Touching a slot records its zero-based index, enables Save and moves a marker image over that
 * slot. Save writes the index to GameSettings and to preferences, while Close only hides the
 * dialog. The marker sits in a group added after the content tables, so it is drawn over the
 * slots.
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
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.PrefsStore;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.BaseDialog;
import com.rennorio.lines.ui.widget.CallbackButton;

public class BackgroundDialog extends BaseDialog {
	public BackgroundDialog(Skin skin, Stage stage) {
		super(skin, stage);
	}

	/**
	 * index is one-based: slot 1 shows bgPreviewRegions entry 0. The same index also names the
	 * actor, so selectSlot can find it again.
	 */
	private Image createSlot(final int index) {
		Image slot = new Image(
				Assets.bgPreviewRegions.get(index - 1));
		slot.setSize(slotSize, slotSize);
		slot.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event,
							 float x,
							 float y,
							 int pointer,
							 int button) {
				saveButton.setDisabled(false);
				// selectedSlot keeps the zero-based form, so touching slot 3 stores 2, and Save
				// writes that value as the background.
				selectedSlot = index - 1;
				selectSlot(index);
				// Returning false means this listener does not claim the touch, so it receives no
				// later touchUp or drag events for it.
				return false;
			}
		});
		slot.setName("slot" + index);
		return slot;
	}

	// Moves the selection marker onto the chosen slot.
	private void selectSlot(int index) {
		// The lookup needs the same "slot" + index name set in createSlot; the cast needs an Image
		// under that name.
		Image slot = findActor("slot" + index);
		// Converting the point (0, 0) gives the slot's lower-left corner in stage coordinates.
		// Using it directly as the marker's position works only while this dialog and previewGroup
		// are not offset; BaseDialog places the dialog at (0, 0) and the group keeps its default
		// position.
		tmpVector.setZero();
		slot.localToStageCoordinates(tmpVector);
		preview.setPosition(tmpVector.x, tmpVector.y);
		preview.setVisible(true);
	}

	@Override
	public void layoutBackdrop() {
		Image backdropImage = new Image(Assets.bgDialogRegion);
		Cell backdropCell = backdropTable.add(backdropImage);
		backdropCell.width(ScreenScale.scaleForPlatform(300));
		backdropCell.height(ScreenScale.scaleForPlatform(385));
	}

	@Override
	public void buildContent() {
		// buildContent runs inside BaseDialog's constructor, before this class's field
		// initializers. The fields set here have no initializer, so they keep these values, but
		// tmpVector is created only afterwards and must not be used here.
		slotSize = ScreenScale.scaleForPlatform(120);
		Actor titleLabel = new Label(Assets.bundle.get("background.dialog"),
				skin.get("styleLabel", Label.LabelStyle.class));
		titleLabel.setColor(Color.BLACK);
		Table slotsTable = new Table();
		slotsTable.setSize(ScreenScale.scaleForPlatform(260),
				ScreenScale.scaleForPlatform(260));
		int slotPadding = ScreenScale.scaleForPlatform(20);
		Image slot1 = createSlot(1);
		Image slot2 = createSlot(2);
		Image slot3 = createSlot(3);
		Image slot4 = createSlot(4);
		// Two 120-unit slots and the 20-unit gap fill the 260-unit table in both directions.
		slotsTable.row().height(slotSize);
		slotsTable.add(slot1)
				.width(slotSize);
		slotsTable.add()
				.width(slotPadding);
		slotsTable.add(slot2)
				.width(slotSize);
		slotsTable.row().height(slotPadding);
		slotsTable.add();
		slotsTable.row().height(slotSize);
		slotsTable.add(slot3)
				.width(slotSize);
		slotsTable.add()
				.width(slotPadding);
		slotsTable.add(slot4)
				.width(slotSize);
		CallbackButton closeButton = new CallbackButton(Assets.bundle.get("button.close"),
				skin, new Runnable() {
			@Override
			public void run() {
				setVisible(false);
			}
		});
		saveButton = new CallbackButton(Assets.bundle.get("button.save"),
				skin, new Runnable() {
			@Override
			public void run() {
				GameSettings.background = selectedSlot;
				PrefsStore.saveValue("background", selectedSlot);
				setVisible(false);
			}
		});
		// Save stays disabled until a slot is touched. CallbackButton skips its callback while
		// disabled, so the default selectedSlot of 0 cannot be saved without a choice.
		saveButton.setDisabled(true);
		int buttonPadding = ScreenScale.scaleForPlatform(8);
		Table buttonsTable = new Table();
		// Room for two entries of btnRegions.get(0).getRegionWidth() plus the 8-unit gap between
		// the buttons.
		buttonsTable.setSize(Assets.btnRegions.get(0).getRegionWidth() * 2 + buttonPadding,
				Assets.btnRegions.get(0).getRegionHeight());
		buttonsTable.add(closeButton);
		buttonsTable.add().width(buttonPadding);
		buttonsTable.add(saveButton);
		previewGroup = new Group();
		preview = new Image(Assets.slotSelectedRegion);
		preview.setSize(slotSize, slotSize);
		preview.setVisible(false);
		// childrenOnly keeps the group itself from being hit, so only its child can receive
		// touches.
		previewGroup.setTouchable(Touchable.childrenOnly);
		previewGroup.addActor(preview);
		contentTable.setBounds(0, 0,
				ScreenScale.scaleForPlatform(300),
				ScreenScale.scaleForPlatform(385));
		// The fixed rows below add up to 5+40+260+20+20 = 345 of the 385-unit backdrop; the
		// buttons row takes the height of the button region.
		contentTable.row().height(ScreenScale.scaleForPlatform(5));
		contentTable.add();
		contentTable.row().height(ScreenScale.scaleForPlatform(40));
		contentTable.add(titleLabel);
		contentTable.row().height(slotsTable.getHeight());
		contentTable.add(slotsTable);
		contentTable.row().height(ScreenScale.scaleForPlatform(20));
		contentTable.add();
		contentTable.row().height(buttonsTable.getHeight());
		contentTable.add(buttonsTable);
		contentTable.row().height(ScreenScale.scaleForPlatform(20));
		contentTable.add();
		addActor(previewGroup);
	}

	private int slotSize;
	private Image preview;
	private Group previewGroup;
	private CallbackButton saveButton;
	/**
	 * Zero-based index of the last touched slot, written to GameSettings.background and to the
	 * "background" preference when Save is pressed.
	 */
	private int selectedSlot;
	private Vector2 tmpVector = new Vector2();
}
