/*
 * Base for full-screen modal panels: a Stack sized to the stage that layers a tinted overlay, a
 * frame table, a backdrop table and a content table, with later layers drawn on top. The
 * constructor calls layoutBackdrop before the layers are added and buildContent after them, then
 * hides the dialog.
 */
package com.rennorio.lines.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.rennorio.lines.resource.Assets;

public abstract class BaseDialog extends Stack {
	public BaseDialog(Skin skin, Stage stage) {
		// skin is assigned first because initOverlay and both subclass builders read it.
		this.skin = skin;
		setBounds(0, 0, stage.getWidth(), stage.getHeight());
		overlay = new Image();
		frameTable = new Table();
		backdropTable = new Table();
		contentTable = new Table();
		initOverlay();
		layoutBackdrop();
		addActor(overlay);
		addActor(frameTable);
		addActor(backdropTable);
		addActor(contentTable);
		// buildContent runs before any subclass field initializers, so a subclass field that has
		// an initializer is reset once this constructor returns, losing whatever buildContent
		// stored in it.
		buildContent();
		setVisible(false);
	}

	protected void initOverlay() {
		overlay.setDrawable(new TextureRegionDrawable(Assets.rectTintRegion)
				.tint(skin.getColor("colorOverlay")));
	}

	public abstract void layoutBackdrop();

	public abstract void buildContent();

	protected Skin skin;
	protected Image overlay;
	protected Table frameTable;
	protected Table backdropTable;
	protected Table contentTable;
}
