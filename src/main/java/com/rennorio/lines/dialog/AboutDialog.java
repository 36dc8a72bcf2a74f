/*
 * Builds a modal panel with a version line, a tappable link that opens a store page for the
 * current platform, a thin blue rule and a close button. BaseDialog's constructor calls
 * layoutBackdrop first and buildContent after it, and the content rows are sized to sit over the
 * backdrop image.
 */
package com.rennorio.lines.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.BaseDialog;
import com.rennorio.lines.ui.widget.CallbackButton;
import com.rennorio.lines.ui.widget.LabelButton;

public class AboutDialog extends BaseDialog {
	public AboutDialog(Skin skin, Stage stage) {
		super(skin, stage);
	}

	@Override
	public void layoutBackdrop() {
		Image backdropImage = new Image(Assets.bgDialogRegion);
		Cell backdropCell = backdropTable.add(backdropImage);
		backdropCell.width(ScreenScale.scaleForPlatform(300));
		backdropCell.height(ScreenScale.scaleForPlatform(146));
	}

	@Override
	public void buildContent() {
		Label.LabelStyle labelStyle = skin.get("styleLabel", Label.LabelStyle.class);
		Label versionLabel = new Label("Version 1.3.8", labelStyle);
		versionLabel.setColor(Color.BLACK);
		Actor moreButton = new LabelButton(Assets.bundle.get("about.dialog.more"), skin) {
			@Override
			public void onClick() {
				try {
					// Only ios and android open a page here; any other platform matches no case,
					// so the tap does nothing. A null platform makes the enum switch throw a
					// NullPointerException, which the catch below handles.
					switch (GameSettings.platform) {
						case ios: {
							Gdx.net.openURI("https://itunes.apple.com/us/developer/sample-developer/id0000000000");
							break;
						}
						case android: {
							Gdx.net.openURI("market://search?q=pub:Sample+Games");
							break;
						}
					}
				} catch (Exception e) {
					// Any exception from the switch or from openURI ends here and opens the web
					// store page instead.
					Gdx.net.openURI("https://play.google.com/store/apps/developer?id=Sample+Games");
				}
			}
		};
		moreButton.setColor(Color.BLUE);
		Actor tintImage = new Image(new TextureRegionDrawable(Assets.rectTintRegion)
				.tint(Color.BLUE));
		CallbackButton closeButton = new CallbackButton(Assets.bundle.get("button.close"),
				skin, new Runnable() {
			@Override
			public void run() {
				setVisible(false);
			}
		});
		// Before scaling, the row heights below add up to 10+30+10+15+1+20+40+20 = 146, which is
		// the backdrop cell's height, so the content lines up with the backdrop.
		contentTable.setBounds(0, 0,
				ScreenScale.scaleForPlatform(300),
				ScreenScale.scaleForPlatform(146));
		contentTable.row().height(ScreenScale.scaleForPlatform(10));
		contentTable.add();
		contentTable.row().height(ScreenScale.scaleForPlatform(30));
		contentTable.add(versionLabel);
		contentTable.row().height(ScreenScale.scaleForPlatform(10));
		contentTable.add();
		contentTable.row().height(ScreenScale.scaleForPlatform(15));
		contentTable.add(moreButton);
		contentTable.row().height(ScreenScale.scaleForPlatform(1));
		// This 1-unit row holds the blue rule, whose width is one of three fixed values chosen by
		// pickForResolution.
		contentTable.add(tintImage)
				.width(ScreenScale.pickForResolution(234, 360, 540));
		contentTable.row().height(ScreenScale.scaleForPlatform(20));
		contentTable.add();
		contentTable.row().height(ScreenScale.scaleForPlatform(40));
		contentTable.add(closeButton);
		contentTable.row().height(ScreenScale.scaleForPlatform(20));
		contentTable.add();
	}
}
