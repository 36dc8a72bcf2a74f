package com.rennorio.lines.resource;

import c.a.a.v.n;

public class FontFactory {
    /**
     * Loads fonts/ plus fontName; the same filter goes to both y and z. The generator is disposed
     * once E() returns; the font is the caller's.
     */
    public static com.badlogic.gdx.graphics.g2d.b_2 createFont(String fontName, int size, String characters, n.b_2 filter) {
        com.badlogic.gdx.graphics.g2d.freetype.a_2 generator = new com.badlogic.gdx.graphics.g2d.freetype.a_2(c.a.a.i.e.internal("fonts/" + fontName));
        com.badlogic.gdx.graphics.g2d.freetype.a_2.c_2 parameter = new com.badlogic.gdx.graphics.g2d.freetype.a_2.c_2();
        parameter.a = size;
        parameter.y = filter;
        parameter.z = filter;
        parameter.t = characters;
        parameter.d = c.a.a.v.b_2.e;

        com.badlogic.gdx.graphics.g2d.b_2 font = generator.E(parameter);
        generator.dispose();

        return font;
    }
}
