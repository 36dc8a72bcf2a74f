package com.rennorio.lines.screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.rennorio.lines.resource.GameSettings;
import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.resource.ScreenScale;
import com.rennorio.lines.ui.widget.RegionImage;

/** Two-region background whose regions are refreshed from the current setting on every draw. */
public class BackgroundGroup extends Group {

  private RegionImage topBackground;
  private RegionImage bottomBackground;

  public BackgroundGroup() {
    // Both regions are looked up by GameSettings.background, which must be a valid index into both
    // lists.
    this.topBackground = new RegionImage(Assets.bgBottomRegions.get(GameSettings.background));
    this.bottomBackground = new RegionImage(Assets.bgTopRegions.get(GameSettings.background));
    topBackground.setPosition(0, 0);
    bottomBackground.setPosition(0, ScreenScale.scaleForPlatform(540));
    addActor(topBackground);
    addActor(bottomBackground);
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    // The regions are re-read on every draw, so a change to background shows without rebuilding the
    // group.
    topBackground.setRegion(Assets.bgBottomRegions.get(GameSettings.background));
    bottomBackground.setRegion(Assets.bgTopRegions.get(GameSettings.background));
    super.draw(batch, parentAlpha);
  }
}
