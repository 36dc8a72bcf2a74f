package com.rennorio.lines.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Holds one region and draws it at the actor's own values; region may be null until setRegion is
 * called.
 */
public class RegionImage extends Actor {
	public RegionImage() {
		super();
	}

	public RegionImage(TextureRegion region) {
		// A null region skips the setWidth/setHeight sizing, so the actor keeps the sizes set by the
		// no-argument path.
		if (region != null) {
			this.region = region;
			setWidth(region.getRegionWidth());
			setHeight(region.getRegionHeight());
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch is given this actor's color, faded by the parent's alpha, so the region is
		// drawn with it. Nothing is drawn until a region is set.
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (isVisible() && region != null) {
			batch.draw(region, getX(), getY(),
					getOriginX(), getOriginY(),
					getWidth(), getHeight(),
					getScaleX(), getScaleY(),
					getRotation());
		}
	}

	/**
	 * This does not call setWidth/setHeight, so the actor keeps the sizes taken from the earlier
	 * region.
	 */
	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	public TextureRegion region;
}
