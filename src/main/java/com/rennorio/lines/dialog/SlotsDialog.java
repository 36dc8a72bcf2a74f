/*
 * Shows six slot pictures loaded from screenshots/current1.png to current6.png in local storage,
 * and lets the player either copy screenshots/current.png into a chosen slot and call
 * game.saveGame, or call game.loadGame for a chosen slot. buildContent creates the slot images,
 * buttons and the overlay group; setSaveMode then picks the mode, swaps the action button into
 * buttonRow, rebuilds emptySlots from the files on disk and shows the dialog. Touching a slot runs
 * selectSlot, which records selectedSlot and touchPoint, moves the highlight, and shows the delete
 * cursor or enables a button according to the mode. The save, load and delete handlers all act on
 * selectedSlot and keep emptySlots and the slot pictures in step with the files.
 */
package com.rennorio.lines.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import com.rennorio.lines.game.GameScreen;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.PrefsStore;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.BaseDialog;
import com.rennorio.lines.ui.widget.CallbackButton;
import com.rennorio.lines.ui.widget.ClickButton;

import java.util.ArrayList;

public class SlotsDialog extends BaseDialog {
    private int slotSize;
    /**
     * Slot number from 1 to 6, the same number used in the file name and in the actor name "slot"
     * + n. It stays 0 until a slot is touched.
     */
    private int selectedSlot;
    private boolean saveMode;
    /**
     * Set by the first save click and cleared only by setSaveMode(true), so each showing in save
     * mode allows one save.
     */
    private boolean saved;
    private Group slotGroup;
    private Image slot1, slot2, slot3, slot4, slot5, slot6;
    private Image selectedImage;
    private ClickButton cursor;
    private Label titleLabel;
    private Table buttonRow;
    private CallbackButton saveButton;
    private CallbackButton loadButton;
    private CallbackButton activeButton;
    /**
     * Slot numbers whose screenshot file is missing. It is filled in createSlot, rebuilt in
     * setSaveMode, and changed by the save and delete handlers.
     */
    private ArrayList<Integer> emptySlots;
    private Drawable emptySlotDrawable;
    private GameScreen game;
    /**
     * Reused buffer. After selectSlot it holds the stage position of the selected slot's
     * lower-left corner, which positionCursor reads later.
     */
    private Vector2 touchPoint = new Vector2();

    public SlotsDialog(GameScreen game, Stage stage) {
        super(game.getSkin(), stage);
        this.game = game;
    }

    /**
     * Empties the selected slot: deletes its screenshot if present, clears its PrefsStore data and
     * shows the shared empty drawable. emptySlots is not touched here; callers update it or hide
     * the dialog.
     */
    private void refreshSlot() {
        FileHandle file = new FileHandle(Gdx.files.getLocalStoragePath() + "screenshots/current" + selectedSlot + ".png");
        if (file.exists()) {
            file.delete();
        }
        PrefsStore.clearSlot(selectedSlot);
        // Disposed before the drawable is replaced, because afterwards the image no longer refers
        // to that texture.
        disposeSlotTexture((Image) findActor("slot" + selectedSlot));
        ((Image) findActor("slot" + selectedSlot)).setDrawable(emptySlotDrawable);
    }

    /** A slot's picture has its own texture, which goes with it; the empty drawable is shared. */
    private void disposeSlotTexture(Image slot) {
        if (slot.getDrawable() instanceof TextureRegionDrawable) {
            ((TextureRegionDrawable) slot.getDrawable()).getRegion().getTexture().dispose();
        }
    }

    /**
     * Builds the image for slot i. A missing file gives the empty drawable and adds i to
     * emptySlots; an existing file is loaded as a new texture.
     */
    private Image createSlot(final int i) {
        Image slot = new Image();
        FileHandle file = new FileHandle(Gdx.files.getLocalStoragePath() + "screenshots/current" + i + ".png");
        if (!file.exists()) {
            slot.setDrawable(emptySlotDrawable);
            emptySlots.add(i);
        } else {
            loadSlotImage(slot, file);
        }
        // refreshSlot, selectSlot and the save handler all look the slot up with
        // findActor("slot" + n). This name format must stay identical.
        slot.setName("slot" + i);
        slot.setSize(slotSize, slotSize);
        slot.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                selectSlot(i);
                // Returning false leaves the touch unclaimed, so this listener gets no touchUp or
                // drag events for it.
                return false;
            }
        });
        return slot;
    }

    private void selectSlot(int i) {
        selectedSlot = i;

        Image slot = findActor("slot" + i);
        touchPoint.setZero();
        // Converts the slot's local origin (0, 0) into stage coordinates.
        slot.localToStageCoordinates(touchPoint);

        selectedImage.setPosition(touchPoint.x, touchPoint.y);
        selectedImage.setVisible(true);

        // In save mode the cursor appears only on used slots, and saveButton.setDisabled(false) is
        // skipped once this showing has already saved. In load mode loadButton gets
        // setDisabled(false) for used slots and setDisabled(true) for empty ones.
        if (saveMode) {
            if (emptySlots.contains(i)) {
                cursor.setVisible(false);
            } else {
                positionCursor();
            }
            if (!saved) {
                saveButton.setDisabled(false);
            }
        } else {
            if (!emptySlots.contains(i)) {
                loadButton.setDisabled(false);
                positionCursor();
            } else {
                cursor.setVisible(false);
                loadButton.setDisabled(true);
            }
        }
    }

    private void loadSlotImage(Image slot, FileHandle file) {
        // Each call creates a texture that the slot image owns until disposeSlotTexture frees it.
        Texture texture = new Texture(file);
        slot.setDrawable(new TextureRegionDrawable(texture));
    }

    /**
     * Uses touchPoint, so selectSlot must have run first. getRegionWidth() / 2 is integer
     * division, so a width of 31 subtracts 15.
     */
    private void positionCursor() {
        // Offset from the stored point by slotSize minus half the delete image, then passed through
        // MathUtils.round. For example, k = 40, slotSize = 120 and region width 30 give x = 40 +
        // 120 - 15 = 145.
        int x = MathUtils
            .round(touchPoint.x + slotSize - Assets.btnDeleteRegions.get(0).getRegionWidth() / 2);
        int y = MathUtils
            .round(touchPoint.y + slotSize - Assets.btnDeleteRegions.get(0).getRegionHeight() / 2);
        cursor.setPosition(x, y);
        cursor.setVisible(true);
    }

    @Override
    public void layoutBackdrop() {
        Image backdrop = new Image(Assets.bgDialogRegion);
        backdropTable.add(backdrop).width(ScreenScale.scaleForPlatform(300)).height(ScreenScale.scaleForPlatform(525));
    }

    @Override
    public void buildContent() {
        // Resource global to this dialog
        emptySlotDrawable = new NinePatchDrawable(Assets.slotRegion);
        // Shared by the slot images, the highlight image and the cursor offset in positionCursor.
        slotSize = ScreenScale.scaleForPlatform(120);
        emptySlots = new ArrayList<Integer>();

        // Components of the dialog content
        titleLabel = new Label("", skin.get("styleLabel", Label.LabelStyle.class));
        titleLabel.setColor(Color.BLACK);

        Table slotTable = new Table();
        // Sized to fit the grid: width 2 * 120 + 20 = 260, height 3 * 120 + 2 * 20 = 400 before
        // scaling.
        slotTable.setSize(ScreenScale.scaleForPlatform(260), ScreenScale.scaleForPlatform(400));
        int slotMargin = ScreenScale.scaleForPlatform(20);
        slot1 = createSlot(1);
        slot2 = createSlot(2);
        slot3 = createSlot(3);
        slot4 = createSlot(4);
        slot5 = createSlot(5);
        slot6 = createSlot(6);

        // Each row holds two slots with a spacer cell between them, and a separator row follows
        // every row except the last.
        slotTable.row().height(slotSize); // --top--
        slotTable.add(slot1).width(slotSize);
        slotTable.add().width(slotMargin);
        slotTable.add(slot2).width(slotSize);
        slotTable.row().height(slotMargin); // separator
        slotTable.add(); // --bottom--

        slotTable.row().height(slotSize); // --top--
        slotTable.add(slot3).width(slotSize);
        slotTable.add().width(slotMargin);
        slotTable.add(slot4).width(slotSize);
        slotTable.row().height(slotMargin); // separator
        slotTable.add(); // --bottom--

        slotTable.row().height(slotSize); // --top--
        slotTable.add(slot5).width(slotSize);
        slotTable.add().width(slotMargin);
        slotTable.add(slot6).width(slotSize);

        CallbackButton
            closeButton
            = new CallbackButton(Assets.bundle
            .get("button.close"), skin, new Runnable() {
            @Override
            public void run() {
                // Only hides the dialog. Selection, saved and the button states stay as they are
                // until the next setSaveMode call.
                setVisible(false);
            }
        });

        saveButton = new CallbackButton(Assets.bundle
            .get("button.save"), skin, new Runnable() {
            @Override
            public void run() {
                if (!saved) {
                    // saved is set before the file check, so a click while current.png is missing
                    // still uses up this showing's save.
                    saved = true;
                    saveButton.setDisabled(true);
                    FileHandle file = new FileHandle(Gdx.files.getLocalStoragePath() + "screenshots/current.png");
                    if (file.exists()) {
                        FileHandle dest = new FileHandle(Gdx.files.getLocalStoragePath() + "screenshots/current" + selectedSlot + ".png");
                        // Copies the current screenshot over any earlier file for this slot.
                        file.copyTo(dest);

                        Texture texture = new Texture(dest);
                        disposeSlotTexture((Image) findActor("slot" + selectedSlot));
                        ((Image) findActor("slot" + selectedSlot))
                            .setDrawable(new TextureRegionDrawable(texture));

                        // The Object cast selects remove(Object). Without it, slot 3 would remove
                        // the element at index 3 instead of the value 3.
                        emptySlots.remove((Object) selectedSlot);
                        game.saveGame(false, selectedSlot);
                        // Shows the delete cursor on the slot just filled, using the touchPoint
                        // stored by selectSlot.
                        positionCursor();
                    }
                }
            }
        });

        loadButton = new CallbackButton(Assets.bundle.get("button.load"), skin, new Runnable() {
            @Override
            public void run() {
                // Loading uses up the slot: refreshSlot then deletes its file and its PrefsStore
                // data.
                game.loadGame(selectedSlot);
                refreshSlot();
                setVisible(false);
            }
        });

        // Select the active button
        activeButton = saveButton;

        // Selected image, which starts off as invisible
        slotGroup = new Group();
        selectedImage = new Image(Assets.slotSelectedRegion);
        selectedImage.setSize(slotSize, slotSize);
        selectedImage.setVisible(false);
        // Delete cursor. It empties the selected slot, marks it empty and disables loading.
        cursor = new ClickButton(Assets.btnDeleteRegions) {
            @Override
            public void onClicked() {
                refreshSlot();
                cursor.setVisible(false);
                emptySlots.add(selectedSlot);
                loadButton.setDisabled(true);
            }
        };
        cursor.setVisible(false);
        // The group ignores touches itself, so only its child actors can take them.
        slotGroup.setTouchable(Touchable.childrenOnly);
        slotGroup.addActor(selectedImage);
        slotGroup.addActor(cursor);

        // Table holding both the close and action buttons
        int rowMargin = ScreenScale.scaleForPlatform(8);
        buttonRow = new Table();
        // Wide enough for two buttons of the first button region's size plus the margin between
        // them.
        buttonRow.setSize(Assets.btnRegions.get(0).getRegionWidth() * 2 + rowMargin,
            Assets.btnRegions.get(0).getRegionHeight());
        buttonRow.add(closeButton);
        buttonRow.add().width(rowMargin);
        buttonRow.add(activeButton);

        // Arrange in the content table
        contentTable.setBounds(0, 0,
            ScreenScale.scaleForPlatform(300), ScreenScale.scaleForPlatform(515));
        contentTable.row().height(ScreenScale.scaleForPlatform(5)); // --top--
        contentTable.add();
        contentTable.row().height(ScreenScale.scaleForPlatform(40));
        contentTable.add(titleLabel); // Title label
        // The row takes the grid's own height, 400 scaled.
        contentTable.row().height(slotTable.getHeight());
        contentTable.add(slotTable); // Slot group
        contentTable.row().height(ScreenScale.scaleForPlatform(20));
        contentTable.add(); // spacer
        contentTable.row().height(buttonRow.getHeight());
        contentTable.add(buttonRow); // Button row
        contentTable.row().height(ScreenScale.scaleForPlatform(20));
        contentTable.add(); // --bottom--

        // Add the selection overlay group to the dialog
        addActor(slotGroup);
    }

    /**
     * Must run after buildContent, because it uses the buttons, labels and emptySlots created
     * there. Both action buttons start disabled, so a slot has to be touched before saving or
     * loading.
     */
    public void setSaveMode(boolean saveMode) {
        this.saveMode = saveMode;

        selectedImage.setVisible(false);
        cursor.setVisible(false);

        // activeButton must always be the actor held in this cell, because
        // buttonRow.getCell(activeButton) is how the cell is found on the next call.
        Cell
            activeCell
            = buttonRow.getCell(activeButton);
        if (saveMode) {
            // Only save mode resets saved. Load mode never reads it.
            saved = false;
            titleLabel
                .setText(Assets.bundle.get("saved.slot.dialog.save"));
            saveButton.setDisabled(true);
            activeCell.setActor(saveButton);
            activeButton = saveButton;
        } else {
            titleLabel
                .setText(Assets.bundle.get("saved.slot.dialog.load"));
            loadButton.setDisabled(true);
            activeCell.setActor(loadButton);
            activeButton = loadButton;
        }

        // Find empty slots
        emptySlots.clear();
        // Rescans all six files, since saves, loads and deletions may have changed them since
        // buildContent.
        for (int i = 1; i <= 6; i++) {
            FileHandle file = new FileHandle(Gdx.files.getLocalStoragePath() + "screenshots/current" + i + ".png");
            if (!file.exists()) {
                emptySlots.add(i);
            }
        }

        // The dialog becomes visible only after the mode, title and emptySlots are ready.
        setVisible(true);
    }
}
