package com.rennorio.lines.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class FontFactory {
    /**
     * Loads fonts/ plus fontName; the same filter goes to both minFilter and magFilter. The
     * generator is disposed once generateFont() returns; the font is the caller's.
     */
    public static BitmapFont createFont(String fontName, int size, String characters, Texture.TextureFilter filter) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/" + fontName));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        parameter.minFilter = filter;
        parameter.magFilter = filter;
        parameter.characters = characters;
        parameter.color = Color.WHITE;

        BitmapFont font = generator.generateFont(parameter);
        generator.dispose();

        return font;
    }
}
