package com.rennorio.lines.ui.widget;

import com.badlogic.gdx.graphics.g2d.n;

/**
 * Holds one region and draws it at the actor's own values; region may be null until setRegion is
 * called.
 */
public class RegionImage extends c.a.a.x.a.b_2 {
	public RegionImage() {
		super();
	}

	public RegionImage(n region) {
		// A null region skips the r0/d0 sizing, so the actor keeps the sizes set by the
		// no-argument path.
		if (region != null) {
			this.region = region;
			r0(region.c());
			d0(region.b());
		}
	}

	@Override
	public void i(float delta) {
		super.i(delta);
	}

	@Override
	public void r(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
		// The batch is given this actor's color, faded by the parent's alpha, so the region is
		// drawn with it. Nothing is drawn until a region is set.
		c.a.a.v.b_2 color = v();
		batch.s(color.a, color.b, color.c, color.d * parentAlpha);
		if (Q() && region != null) {
			batch.p(region, J(), L(),
					z(), A(),
					I(), x(),
					D(), E(),
					C());
		}
	}

	/**
	 * This does not call r0/d0, so the actor keeps the sizes taken from the earlier region.
	 */
	public void setRegion(n region) {
		this.region = region;
	}

	public n region;
}
