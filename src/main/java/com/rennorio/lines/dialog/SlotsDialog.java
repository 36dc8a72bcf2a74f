package com.rennorio.lines.dialog;

import c.a.a.v.n;
import c.a.a.x.a.k.q;

import com.rennorio.lines.game.GameScreen;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.PrefsStore;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.BaseDialog;
import com.rennorio.lines.ui.widget.CallbackButton;
import com.rennorio.lines.ui.widget.ClickButton;

import java.util.ArrayList;

/**
 * Six save slots, numbered 1 to 6. A slot counts as used when screenshots/current<i>.png exists in
 * local storage. The same dialog serves saving and loading, and setSaveMode swaps the action
 * button.
 */
public class SlotsDialog extends BaseDialog {
    private int slotSize;
    private int selectedSlot;
    private boolean saveMode;
    private boolean saved;
    private c.a.a.x.a.e_2 slotGroup;
    private c.a.a.x.a.k.e_2 slot1, slot2, slot3, slot4, slot5, slot6;
    private c.a.a.x.a.k.e_2 selectedImage;
    private ClickButton cursor;
    private c.a.a.x.a.k.h titleLabel;
    private q buttonRow;
    private CallbackButton saveButton;
    private CallbackButton loadButton;
    private CallbackButton activeButton;
    /**
     * Numbers (1–6) of the slots whose screenshot file is missing. selectSlot reads this list to
     * decide what happens to the cursor and the buttons.
     */
    private ArrayList<Integer> emptySlots;
    private c.a.a.x.a.l.d_2 emptySlotDrawable;
    private GameScreen game;
    private com.badlogic.gdx.math.l touchPoint = new com.badlogic.gdx.math.l();

    public SlotsDialog(GameScreen game, c.a.a.x.a.h stage) {
        super(game.getSkin(), stage);
        this.game = game;
    }

    /**
     * Clears selectedSlot: deletes its screenshot, calls PrefsStore.clearSlot and shows the empty
     * drawable. emptySlots is not changed here; callers add to it, or setSaveMode rebuilds it.
     */
    private void refreshSlot() {
        c.a.a.u.a_2 file = new c.a.a.u.a_2(c.a.a.i.e.getLocalStoragePath() + "screenshots/current" + selectedSlot + ".png");
        if (file.exists()) {
            file.delete();
        }
        PrefsStore.clearSlot(selectedSlot);
        disposeSlotTexture((c.a.a.x.a.k.e_2) E0("slot" + selectedSlot));
        ((c.a.a.x.a.k.e_2) E0("slot" + selectedSlot)).x0(emptySlotDrawable);
    }

    /** A slot's picture has its own texture, which goes with it; the empty drawable is shared. */
    private void disposeSlotTexture(c.a.a.x.a.k.e_2 slot) {
        if (slot.getDrawable() instanceof c.a.a.x.a.l.j) {
            ((c.a.a.x.a.l.j) slot.getDrawable()).getRegion().getTexture().dispose();
        }
    }

    private c.a.a.x.a.k.e_2 createSlot(final int i) {
        c.a.a.x.a.k.e_2 slot = new c.a.a.x.a.k.e_2();
        c.a.a.u.a_2 file = new c.a.a.u.a_2(c.a.a.i.e.getLocalStoragePath() + "screenshots/current" + i + ".png");
        if (!file.exists()) {
            slot.x0(emptySlotDrawable);
            emptySlots.add(i);
        } else {
            loadSlotImage(slot, file);
        }
        // refreshSlot, selectSlot and the save handler all look the slot up with E0("slot" + n).
        // This name format must stay identical.
        slot.e0("slot" + i);
        slot.m0(slotSize, slotSize);
        slot.k(new c.a.a.x.a.g() {
            @Override
            public boolean i(c.a.a.x.a.f event, float x, float y, int pointer, int button) {
                selectSlot(i);
                return false;
            }
        });
        return slot;
    }

    private void selectSlot(int i) {
        selectedSlot = i;

        c.a.a.x.a.k.e_2 slot = (c.a.a.x.a.k.e_2) E0("slot" + i);
        // touchPoint is shared with positionCursor, which reads the value left here.
        // positionCursor therefore only places the cursor correctly after a selectSlot call.
        touchPoint.c();
        slot.T(touchPoint);

        selectedImage.h0(touchPoint.k, touchPoint.l);
        selectedImage.q0(true);

        // In save mode the cursor appears only on used slots, and saveButton.t1(false) is skipped
        // once this showing has already saved. In load mode loadButton gets t1(false) for used
        // slots and t1(true) for empty ones.
        if (saveMode) {
            if (emptySlots.contains(i)) {
                cursor.q0(false);
            } else {
                positionCursor();
            }
            if (!saved) {
                saveButton.t1(false);
            }
        } else {
            if (!emptySlots.contains(i)) {
                loadButton.t1(false);
                positionCursor();
            } else {
                cursor.q0(false);
                loadButton.t1(true);
            }
        }
    }

    private void loadSlotImage(c.a.a.x.a.k.e_2 slot, c.a.a.u.a_2 file) {
        n texture = new n(file);
        slot.x0(new c.a.a.x.a.l.j(texture));
    }

    private void positionCursor() {
        // Offset from the stored point by slotSize minus half the delete image, then passed
        // through MathUtils.j. For example, k = 40, slotSize = 120 and region width 30 give x = 40 + 120 -
        // 15 = 145.
        int x = com.badlogic.gdx.math.MathUtils
            .j(touchPoint.k + slotSize - Assets.btnDeleteRegions.get(0).c() / 2);
        int y = com.badlogic.gdx.math.MathUtils
            .j(touchPoint.l + slotSize - Assets.btnDeleteRegions.get(0).b() / 2);
        cursor.h0(x, y);
        cursor.q0(true);
    }

    @Override
    public void layoutBackdrop() {
        c.a.a.x.a.k.e_2 backdrop = new c.a.a.x.a.k.e_2(Assets.bgDialogRegion);
        backdropTable.R0(backdrop).q(ScreenScale.scaleForPlatform(300)).h(ScreenScale.scaleForPlatform(525));
    }

    @Override
    public void buildContent() {
        // Resource global to this dialog
        emptySlotDrawable = new c.a.a.x.a.l.g(Assets.slotRegion);
        // slotSize, emptySlots and emptySlotDrawable must all exist before the createSlot calls
        // below, which use all three.
        slotSize = ScreenScale.scaleForPlatform(120);
        emptySlots = new ArrayList<Integer>();

        // Components of the dialog content
        titleLabel = new c.a.a.x.a.k.h("", skin.E("styleLabel", c.a.a.x.a.k.h.a_2.class));
        titleLabel.b0(c.a.a.v.b_2.i);

        q slotTable = new q();
        slotTable.m0(ScreenScale.scaleForPlatform(260), ScreenScale.scaleForPlatform(400));
        int slotMargin = ScreenScale.scaleForPlatform(20);
        slot1 = createSlot(1);
        slot2 = createSlot(2);
        slot3 = createSlot(3);
        slot4 = createSlot(4);
        slot5 = createSlot(5);
        slot6 = createSlot(6);

        slotTable.j1().h(slotSize); // --top--
        slotTable.R0(slot1).q(slotSize);
        slotTable.Q0().q(slotMargin);
        slotTable.R0(slot2).q(slotSize);
        slotTable.j1().h(slotMargin); // separator
        slotTable.Q0(); // --bottom--

        slotTable.j1().h(slotSize); // --top--
        slotTable.R0(slot3).q(slotSize);
        slotTable.Q0().q(slotMargin);
        slotTable.R0(slot4).q(slotSize);
        slotTable.j1().h(slotMargin); // separator
        slotTable.Q0(); // --bottom--

        slotTable.j1().h(slotSize); // --top--
        slotTable.R0(slot5).q(slotSize);
        slotTable.Q0().q(slotMargin);
        slotTable.R0(slot6).q(slotSize);

        CallbackButton
            closeButton
            = new CallbackButton(Assets.bundle
            .e("button.close"), skin, new Runnable() {
            @Override
            public void run() {
                q0(false);
            }
        });

        saveButton = new CallbackButton(Assets.bundle
            .e("button.save"), skin, new Runnable() {
            @Override
            public void run() {
                // A click after a save in this showing does nothing. If screenshots/current.png is
                // missing, nothing is copied, but saved still becomes true.
                if (!saved) {
                    saved = true;
                    saveButton.t1(true);
                    c.a.a.u.a_2 file = new c.a.a.u.a_2(c.a.a.i.e.getLocalStoragePath() + "screenshots/current.png");
                    if (file.exists()) {
                        c.a.a.u.a_2 dest = new c.a.a.u.a_2(c.a.a.i.e.getLocalStoragePath() + "screenshots/current" + selectedSlot + ".png");
                        file.copyTo(dest);

                        n texture = new n(dest);
                        disposeSlotTexture((c.a.a.x.a.k.e_2) E0("slot" + selectedSlot));
                        ((c.a.a.x.a.k.e_2) E0("slot" + selectedSlot))
                            .x0(new c.a.a.x.a.l.j(texture));

                        // The Object cast makes remove drop the value selectedSlot rather than the
                        // element at that index.
                        emptySlots.remove((Object) selectedSlot);
                        game.saveGame(false, selectedSlot);
                        positionCursor();
                    }
                }
            }
        });

        loadButton = new CallbackButton(Assets.bundle.e("button.load"), skin, new Runnable() {
            @Override
            public void run() {
                // Loading consumes the slot: refreshSlot then deletes its screenshot and clears
                // its stored data.
                game.loadGame(selectedSlot);
                refreshSlot();
                q0(false);
            }
        });

        // Select the active button
        activeButton = saveButton;

        // Selected image, which starts off as invisible
        slotGroup = new c.a.a.x.a.e_2();
        selectedImage = new c.a.a.x.a.k.e_2(Assets.slotSelectedRegion);
        selectedImage.m0(slotSize, slotSize);
        selectedImage.q0(false);
        cursor = new ClickButton(Assets.btnDeleteRegions) {
            @Override
            public void onClicked() {
                refreshSlot();
                cursor.q0(false);
                emptySlots.add(selectedSlot);
                loadButton.t1(true);
            }
        };
        cursor.q0(false);
        slotGroup.o0(c.a.a.x.a.i.childrenOnly);
        slotGroup.u0(selectedImage);
        slotGroup.u0(cursor);

        // Table holding both the close and action buttons
        int rowMargin = ScreenScale.scaleForPlatform(8);
        buttonRow = new q();
        // The width fits two buttons side by side plus the gap, sized from the first btnRegions
        // image.
        buttonRow.m0(Assets.btnRegions.get(0).c() * 2 + rowMargin,
            Assets.btnRegions.get(0).b());
        buttonRow.R0(closeButton);
        buttonRow.Q0().q(rowMargin);
        buttonRow.R0(activeButton);

        // Arrange in the content table
        contentTable.a0(0, 0,
            ScreenScale.scaleForPlatform(300), ScreenScale.scaleForPlatform(515));
        contentTable.j1().h(ScreenScale.scaleForPlatform(5)); // --top--
        contentTable.Q0();
        contentTable.j1().h(ScreenScale.scaleForPlatform(40));
        contentTable.R0(titleLabel); // Title label
        contentTable.j1().h(slotTable.x());
        contentTable.R0(slotTable); // Slot group
        contentTable.j1().h(ScreenScale.scaleForPlatform(20));
        contentTable.Q0(); // spacer
        contentTable.j1().h(buttonRow.x());
        contentTable.R0(buttonRow); // Button row
        contentTable.j1().h(ScreenScale.scaleForPlatform(20));
        contentTable.Q0(); // --bottom--

        // Add the selection overlay group to the dialog
        u0(slotGroup);
    }

    public void setSaveMode(boolean saveMode) {
        this.saveMode = saveMode;

        selectedImage.q0(false);
        cursor.q0(false);

        // activeButton must always be the actor held in this cell, because
        // buttonRow.d1(activeButton) is how the cell is found on the next call.
        c.a.a.x.a.k.c_2
            activeCell
            = buttonRow.d1(activeButton);
        if (saveMode) {
            saved = false;
            titleLabel
                .D0(Assets.bundle.e("saved.slot.dialog.save"));
            saveButton.t1(true);
            activeCell.o(saveButton);
            activeButton = saveButton;
        } else {
            titleLabel
                .D0(Assets.bundle.e("saved.slot.dialog.load"));
            loadButton.t1(true);
            activeCell.o(loadButton);
            activeButton = loadButton;
        }

        // Find empty slots
        emptySlots.clear();
        // Rebuilt from the files on every showing, because loading or deleting may have emptied
        // slots since createSlot ran.
        for (int i = 1; i <= 6; i++) {
            c.a.a.u.a_2 file = new c.a.a.u.a_2(c.a.a.i.e.getLocalStoragePath() + "screenshots/current" + i + ".png");
            if (!file.exists()) {
                emptySlots.add(i);
            }
        }

        q0(true);
    }
}
