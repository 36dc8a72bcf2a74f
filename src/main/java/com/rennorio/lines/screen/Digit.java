package com.rennorio.lines.screen;

import com.rennorio.lines.resource.Assets;
import com.rennorio.lines.ui.widget.RegionImage;

/**
 * A glyph used in the game clock: wraps a {@link RegionImage} so the caller can swap the active
 * region by index.
 */
public class Digit extends RegionImage {

    public Digit() {
        super(Assets.timeRegions.get(0));
    }

    /**
     * index selects an entry of Assets.timeRegions and must be within its size.
     */
    public void setDigit(int index) {
        this.setRegion(Assets.timeRegions.get(index));
    }
    /**
     * Unlike setDigit, this picks the glyph only once, at construction.
     */
    public Digit(int index) {
        super(Assets.timeRegions.get(index));
    }
}
