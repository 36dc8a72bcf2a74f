package com.rennorio.lines.screen;

import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.ui.widget.RegionImage;

/**
 * A digit glyph used in the score displays; the caller chooses the active glyph via {@link
 * #setDigit(int)}.
 */
public class SmallDigit extends RegionImage {

  public SmallDigit() {
    super(Assets.digitRegions.get(0));
  }

  /**
   * index selects an entry of Assets.digitRegions and must be within its size.
   */
  public void setDigit(int index) {
    this.setRegion(Assets.digitRegions.get(index));
  }
}
