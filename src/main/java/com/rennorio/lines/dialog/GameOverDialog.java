/*
 * Shows a one-line message about how a game ended, with an OK button whose action depends on that
 * reason. showResult stores the reason, sets the text and color, and then shows the dialog; the OK
 * callback reads the stored reason later. game is assigned after BaseDialog's constructor has
 * already run buildContent, which works because only the OK callback uses it.
 */
package com.rennorio.lines.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.rennorio.lines.model.GameEndReason;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.game.GameScreen;
import com.rennorio.lines.ui.widget.BaseDialog;
import com.rennorio.lines.ui.widget.CallbackButton;

public class GameOverDialog extends BaseDialog {

	public GameOverDialog(GameScreen game, Stage stage) {
		super(game.getSkin(), stage);
		this.game = game;
	}

	@Override
	public void layoutBackdrop() {
		Image backdropImage = new Image(Assets.bgDialogRegion);
		Cell backdropCell = backdropTable.add(backdropImage);
		backdropCell.width(ScreenScale.scaleForPlatform(380));
		backdropCell.height(ScreenScale.scaleForPlatform(120));
	}

	@Override
	public void buildContent() {
		// messageLabel starts empty, and showResult fills it before the dialog is made visible.
		messageLabel = new Label("",
				skin.get("styleLabel", Label.LabelStyle.class));
		CallbackButton okButton = new CallbackButton(Assets.bundle.get("button.ok"), skin, new Runnable() {
			@Override
			public void run() {
				// GAME_OVER and RESUME_FAILED start a new game of GameSettings.gameType before
				// setVisible(false); every other status only calls setVisible(false).
				switch (status) {
					case GAME_OVER:
					case RESUME_FAILED: {
						game.startNewGame(GameSettings.gameType);
						setVisible(false);
						break;
					}
					default: {
						setVisible(false);
						break;
					}
				}
			}
		});
		// The rows add up to 10+40+10+40+20 = 120, matching the backdrop height.
		contentTable.setBounds(0, 0,
				ScreenScale.scaleForPlatform(380),
				ScreenScale.scaleForPlatform(120));
		contentTable.row().height(ScreenScale.scaleForPlatform(10));
		contentTable.add();
		contentTable.row().height(ScreenScale.scaleForPlatform(40));
		contentTable.add(messageLabel);
		contentTable.row().height(ScreenScale.scaleForPlatform(10));
		contentTable.add();
		contentTable.row().height(ScreenScale.scaleForPlatform(40));
		contentTable.add(okButton);
		contentTable.row().height(ScreenScale.scaleForPlatform(20));
		contentTable.add();
	}

	public void showResult(GameEndReason status) {
		// status is stored first so the OK button acts on this reason and not on an earlier one.
		this.status = status;
		// Failures are shown in red and normal endings in black. A reason that matches no case
		// keeps the label's previous text and color.
		switch (status) {
			case GAME_OVER: {
				messageLabel.setColor(Color.BLACK);
				messageLabel.setText(Assets.bundle.get("alert.dialog.game.over"));
				break;
			}
			case END_GAME: {
				messageLabel.setColor(Color.BLACK);
				messageLabel.setText(Assets.bundle.get("alert.dialog.end.game"));
				break;
			}
			case LOAD_FAILED: {
				messageLabel.setColor(Color.RED);
				messageLabel.setText(Assets.bundle.get("alert.dialog.load.failed"));
				break;
			}
			case RESUME_FAILED: {
				messageLabel.setColor(Color.RED);
				messageLabel.setText(Assets.bundle.get("alert.dialog.resume.failed"));
				break;
			}
		}
		setVisible(true);
	}

	private GameScreen game;
	private Label messageLabel;
	private GameEndReason status;
}
