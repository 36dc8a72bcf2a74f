package com.rennorio.lines.dialog;

import c.a.a.x.a.k.c_2;
import c.a.a.x.a.k.e_2;
import c.a.a.x.a.k.h;
import c.a.a.x.a.k.m;
import c.a.a.x.a.k.q;

import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.PrefsStore;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.BaseDialog;
import com.rennorio.lines.ui.widget.CallbackButton;

public class BackgroundDialog extends BaseDialog {
	public BackgroundDialog(m skin, c.a.a.x.a.h stage) {
		super(skin, stage);
	}

	/**
	 * index is 1-based: region index - 1 is used and stored in selectedSlot, while the name "slot"
	 * + index is what selectSlot looks up.
	 */
	private e_2 createSlot(final int index) {
		e_2 slot = new e_2(
				Assets.bgPreviewRegions.get(index - 1));
		slot.m0(slotSize, slotSize);
		slot.k(new c.a.a.x.a.g() {
			@Override
			public boolean i(c.a.a.x.a.f event,
							 float x,
							 float y,
							 int pointer,
							 int button) {
				// saveButton is assigned later in buildContent, so this listener must only run
				// after construction ends.
				saveButton.t1(false);
				selectedSlot = index - 1;
				selectSlot(index);
				return false;
			}
		});
		slot.e0("slot" + index);
		return slot;
	}

	// Moves the selection marker onto the chosen slot.
	private void selectSlot(int index) {
		// The lookup needs the same "slot" + index name set in createSlot; the cast needs an e_2
		// under that name.
		c.a.a.x.a.b_2 foundActor = (e_2) E0("slot" + index);
		c.a.a.x.a.b_2 slot = foundActor;
		// One vector is kept and reused on every press instead of allocating a new one per click.
		tmpVector.c();
		slot.T(tmpVector);
		preview.h0(tmpVector.k, tmpVector.l);
		preview.q0(true);
	}

	@Override
	public void layoutBackdrop() {
		e_2 backdropImage = new e_2(Assets.bgDialogRegion);
		c_2 backdropCell = backdropTable.R0(backdropImage);
		backdropCell.q(ScreenScale.scaleForPlatform(300));
		backdropCell.h(ScreenScale.scaleForPlatform(385));
	}

	@Override
	public void buildContent() {
		// slotSize and selectedSlot have no field initializers, so values set here during the
		// super constructor are not overwritten afterwards; adding an initializer would reset
		// them.
		slotSize = ScreenScale.scaleForPlatform(120);
		c.a.a.x.a.b_2 titleLabel = new h(Assets.bundle.e("background.dialog"),
				skin.E("styleLabel", h.a_2.class));
		titleLabel.b0(c.a.a.v.b_2.i);
		q slotsTable = new q();
		slotsTable.m0(ScreenScale.scaleForPlatform(260),
				ScreenScale.scaleForPlatform(260));
		int slotPadding = ScreenScale.scaleForPlatform(20);
		e_2 slot1 = createSlot(1);
		e_2 slot2 = createSlot(2);
		e_2 slot3 = createSlot(3);
		e_2 slot4 = createSlot(4);
		// Two rows of slotSize with a slotPadding row between: 120 + 20 + 120 = 260, the
		// slotsTable size.
		slotsTable.j1().h(slotSize);
		slotsTable.R0(slot1)
				.q(slotSize);
		slotsTable.Q0()
				.q(slotPadding);
		slotsTable.R0(slot2)
				.q(slotSize);
		slotsTable.j1().h(slotPadding);
		slotsTable.Q0();
		slotsTable.j1().h(slotSize);
		slotsTable.R0(slot3)
				.q(slotSize);
		slotsTable.Q0()
				.q(slotPadding);
		slotsTable.R0(slot4)
				.q(slotSize);
		CallbackButton closeButton = new CallbackButton(Assets.bundle.e("button.close"),
				skin, new Runnable() {
			@Override
			public void run() {
				q0(false);
			}
		});
		saveButton = new CallbackButton(Assets.bundle.e("button.save"),
				skin, new Runnable() {
			@Override
			public void run() {
				// selectedSlot is 0-based and defaults to 0 if no slot was pressed; the same value
				// goes to settings and to the "background" key.
				GameSettings.ballCount = selectedSlot;
				PrefsStore.saveValue("background", selectedSlot);
				q0(false);
			}
		});
		saveButton.t1(true);
		int buttonPadding = ScreenScale.scaleForPlatform(8);
		q buttonsTable = new q();
		// Room for two entries of btnRegions.get(0).c() plus the 8-unit gap between the buttons.
		buttonsTable.m0(Assets.btnRegions.get(0).c() * 2 + buttonPadding,
				Assets.btnRegions.get(0).b());
		buttonsTable.R0(closeButton);
		buttonsTable.Q0().q(buttonPadding);
		buttonsTable.R0(saveButton);
		previewGroup = new c.a.a.x.a.e_2();
		preview = new e_2(Assets.slotSelectedRegion);
		preview.m0(slotSize, slotSize);
		preview.q0(false);
		previewGroup.o0(c.a.a.x.a.i.childrenOnly);
		previewGroup.u0(preview);
		contentTable.a0(0, 0,
				ScreenScale.scaleForPlatform(300),
				ScreenScale.scaleForPlatform(385));
		contentTable.j1().h(ScreenScale.scaleForPlatform(5));
		contentTable.Q0();
		contentTable.j1().h(ScreenScale.scaleForPlatform(40));
		contentTable.R0(titleLabel);
		contentTable.j1().h(slotsTable.x());
		contentTable.R0(slotsTable);
		contentTable.j1().h(ScreenScale.scaleForPlatform(20));
		contentTable.Q0();
		contentTable.j1().h(buttonsTable.x());
		contentTable.R0(buttonsTable);
		contentTable.j1().h(ScreenScale.scaleForPlatform(20));
		contentTable.Q0();
		u0(previewGroup);
	}

	private int slotSize;
	private e_2 preview;
	private c.a.a.x.a.e_2 previewGroup;
	private CallbackButton saveButton;
	private int selectedSlot;
	/**
	 * This initializer runs after buildContent, which is fine because it is only read in click
	 * handlers.
	 */
	private com.badlogic.gdx.math.l tmpVector = new com.badlogic.gdx.math.l();
}
