package com.rennorio.lines.screen;

import c.a.a.x.a.e_2;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.RegionImage;

/** Two-region background whose regions are refreshed from the current setting on every draw. */
public class BackgroundGroup extends e_2 {

  private RegionImage topBackground;
  private RegionImage bottomBackground;

  public BackgroundGroup() {
    // Both regions are looked up by GameSettings.ballCount, which must be a valid index into both
    // lists.
    this.topBackground = new RegionImage(Assets.bgBottomRegions.get(GameSettings.ballCount));
    this.bottomBackground = new RegionImage(Assets.bgTopRegions.get(GameSettings.ballCount));
    topBackground.h0(0, 0);
    bottomBackground.h0(0, ScreenScale.scaleForPlatform(540));
    u0(topBackground);
    u0(bottomBackground);
  }

  @Override
  public void r(a_2 batch, float parentAlpha) {
    // The regions are re-read on every draw, so a change to ballCount shows without rebuilding the
    // group.
    topBackground.setRegion(Assets.bgBottomRegions.get(GameSettings.ballCount));
    bottomBackground.setRegion(Assets.bgTopRegions.get(GameSettings.ballCount));
    super.r(batch, parentAlpha);
  }
}
