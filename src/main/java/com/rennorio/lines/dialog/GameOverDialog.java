package com.rennorio.lines.dialog;

import c.a.a.x.a.k.c_2;
import c.a.a.x.a.k.e_2;
import c.a.a.x.a.k.h;

import com.rennorio.lines.model.GameEndReason;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.game.GameScreen;
import com.rennorio.lines.ui.widget.BaseDialog;
import com.rennorio.lines.ui.widget.CallbackButton;

public class GameOverDialog extends BaseDialog {

	public GameOverDialog(GameScreen game, c.a.a.x.a.h stage) {
		// buildContent runs inside this super call, before game is assigned; the ok callback reads
		// game only when it runs, so by then it is set.
		super(game.getSkin(), stage);
		this.game = game;
	}

	@Override
	public void layoutBackdrop() {
		e_2 backdropImage = new e_2(Assets.bgDialogRegion);
		c_2 backdropCell = backdropTable.R0(backdropImage);
		// The backdrop uses 380 x 120 scaled units, matching the contentTable bounds.
		backdropCell.q(ScreenScale.scaleForPlatform(380));
		backdropCell.h(ScreenScale.scaleForPlatform(120));
	}

	@Override
	public void buildContent() {
		messageLabel = new h("",
				skin.E("styleLabel", h.a_2.class));
		CallbackButton okButton = new CallbackButton(Assets.bundle.e("button.ok"), skin, new Runnable() {
			@Override
			public void run() {
				// GAME_OVER and RESUME_FAILED start a new game of GameSettings.gameType before
				// q0(false); every other status only calls q0(false).
				switch (status) {
					case GAME_OVER:
					case RESUME_FAILED: {
						game.startNewGame(GameSettings.gameType);
						q0(false);
						break;
					}
					default: {
						q0(false);
						break;
					}
				}
			}
		});
		// Row heights 10 + 40 + 10 + 40 + 20 add up to the 120 units of these bounds.
		contentTable.a0(0, 0,
				ScreenScale.scaleForPlatform(380),
				ScreenScale.scaleForPlatform(120));
		contentTable.j1().h(ScreenScale.scaleForPlatform(10));
		contentTable.Q0();
		contentTable.j1().h(ScreenScale.scaleForPlatform(40));
		contentTable.R0(messageLabel);
		contentTable.j1().h(ScreenScale.scaleForPlatform(10));
		contentTable.Q0();
		contentTable.j1().h(ScreenScale.scaleForPlatform(40));
		contentTable.R0(okButton);
		contentTable.j1().h(ScreenScale.scaleForPlatform(20));
		contentTable.Q0();
	}

	public void showResult(GameEndReason status) {
		// Stored before the label is set so the ok callback sees this status; a status without a
		// case keeps the previous text and color.
		this.status = status;
		switch (status) {
			case GAME_OVER: {
				messageLabel.b0(c.a.a.v.b_2.i);
				messageLabel.D0(Assets.bundle.e("alert.dialog.game.over"));
				break;
			}
			case END_GAME: {
				messageLabel.b0(c.a.a.v.b_2.i);
				messageLabel.D0(Assets.bundle.e("alert.dialog.end.game"));
				break;
			}
			case LOAD_FAILED: {
				messageLabel.b0(c.a.a.v.b_2.E);
				messageLabel.D0(Assets.bundle.e("alert.dialog.load.failed"));
				break;
			}
			case RESUME_FAILED: {
				messageLabel.b0(c.a.a.v.b_2.E);
				messageLabel.D0(Assets.bundle.e("alert.dialog.resume.failed"));
				break;
			}
		}
		q0(true);
	}

	private GameScreen game;
	private h messageLabel;
	private GameEndReason status;
}
