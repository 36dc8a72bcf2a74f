/*
 * Lets the player choose the default game type from three checkboxes that behave as one exclusive
 * group, saving each choice as soon as it is made. Each box starts checked or unchecked from
 * GameSettings.defaultGameType. Each click handler checks its own box, clears the other two,
 * updates the setting and writes it to preferences, so OK only hides the dialog.
 */
package com.rennorio.lines.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import com.rennorio.lines.model.GameType;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.PrefsStore;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.BaseDialog;
import com.rennorio.lines.ui.widget.CallbackButton;

public class GameTypeDialog extends BaseDialog {
	public GameTypeDialog(Skin skin, Stage stage) {
		super(skin, stage);
	}

	@Override
	public void layoutBackdrop() {
		Image backdropImage = new Image(Assets.bgDialogRegion);
		Cell backdropCell = backdropTable.add(backdropImage);
		backdropCell.width(ScreenScale.scaleForPlatform(200));
		backdropCell.height(ScreenScale.scaleForPlatform(205));
	}

	@Override
	public void buildContent() {
		Label.LabelStyle labelStyle = skin.get("styleLabel", Label.LabelStyle.class);
		// The checkbox style is built here rather than read from the skin: checkboxRegions entry 1
		// is the checked image and entry 0 the unchecked one.
		CheckBox.CheckBoxStyle checkboxStyle = new CheckBox.CheckBoxStyle();
		checkboxStyle.checkboxOn = new TextureRegionDrawable(
				Assets.checkboxRegions.get(1));
		checkboxStyle.checkboxOff = new TextureRegionDrawable(
				Assets.checkboxRegions.get(0));
		checkboxStyle.font = Assets.textFont;
		checkboxStyle.fontColor = Color.BLACK;
		Actor titleLabel = new Label(Assets.bundle.get("default.type.dialog"), labelStyle);
		titleLabel.setColor(Color.BLACK);
		int boxSpace = ScreenScale.scaleForPlatform(4);
		// The boxes are final so that each click handler below can reach all three.
		final CheckBox linesBox = new CheckBox(Assets.bundle.get("default.type.dialog.lines"), checkboxStyle);
		final CheckBox squaresBox = new CheckBox(Assets.bundle.get("default.type.dialog.squares"), checkboxStyle);
		final CheckBox blocksBox = new CheckBox(Assets.bundle.get("default.type.dialog.blocks"), checkboxStyle);
		// Each box starts checked only if defaultGameType matches it; any other value leaves all
		// three unchecked.
		linesBox.setChecked(GameSettings.defaultGameType == GameType.LINES);
		// Left alignment inside the fixed spaceX cell width lines up the three boxes. padLeft on
		// the image cell adds boxSpace before each box's image.
		linesBox.align(Align.left);
		linesBox.getImageCell()
				.padLeft(boxSpace);
		// CheckBox's own click handling, added in its constructor, toggles the box before this
		// listener runs. Forcing the box back to checked keeps a second click on the selected box
		// from leaving all three unchecked.
		linesBox.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				linesBox.setChecked(true);
				squaresBox.setChecked(false);
				blocksBox.setChecked(false);
				// defaultGameType is updated before its toString() is saved under
				// "default_game_type".
				PrefsStore.saveValue("default_game_type",
						(GameSettings.defaultGameType = GameType.LINES).toString());
			}
		});
		squaresBox.setChecked(GameSettings.defaultGameType == GameType.SQUARES);
		squaresBox.align(Align.left);
		squaresBox.getImageCell()
				.padLeft(boxSpace);
		squaresBox.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				squaresBox.setChecked(true);
				linesBox.setChecked(false);
				blocksBox.setChecked(false);
				PrefsStore.saveValue("default_game_type",
						(GameSettings.defaultGameType = GameType.SQUARES).toString());
			}
		});
		blocksBox.setChecked(GameSettings.defaultGameType == GameType.BLOCKS);
		blocksBox.align(Align.left);
		blocksBox.getImageCell()
				.padLeft(boxSpace);
		blocksBox.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				blocksBox.setChecked(true);
				linesBox.setChecked(false);
				squaresBox.setChecked(false);
				PrefsStore.saveValue("default_game_type",
						(GameSettings.defaultGameType = GameType.BLOCKS).toString());
			}
		});
		CallbackButton okButton = new CallbackButton(Assets.bundle.get("button.ok"), skin, new Runnable() {
			@Override
			public void run() {
				setVisible(false);
			}
		});
		// One of three fixed widths chosen by resolution and given to each checkbox cell, so all
		// three boxes take the same width.
		int spaceX = ScreenScale.pickForResolution(154, 238, 358);
		contentTable.setBounds(0, 0,
				ScreenScale.scaleForPlatform(200),
				ScreenScale.scaleForPlatform(205));
		// The scaled row heights here total 5+40+30+30+30+10+40 = 185 of the 205-unit backdrop.
		contentTable.row().height(ScreenScale.scaleForPlatform(5));
		contentTable.add();
		contentTable.row().height(ScreenScale.scaleForPlatform(40));
		contentTable.add(titleLabel);
		contentTable.row().height(ScreenScale.scaleForPlatform(30));
		contentTable.add(linesBox)
				.width(spaceX);
		contentTable.row().height(ScreenScale.scaleForPlatform(30));
		contentTable.add(squaresBox)
				.width(spaceX);
		contentTable.row().height(ScreenScale.scaleForPlatform(30));
		contentTable.add(blocksBox)
				.width(spaceX);
		contentTable.row().height(ScreenScale.scaleForPlatform(10));
		contentTable.add();
		contentTable.row().height(ScreenScale.scaleForPlatform(40));
		contentTable.add(okButton);
		contentTable.row().height(20);
		contentTable.add();
	}
}
