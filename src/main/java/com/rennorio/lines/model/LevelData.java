package com.rennorio.lines.model;

/**
 * Plain holder; nothing here checks that grid matches width and height.
 */
public class LevelData {

    public String label;
    public GameType mode;
    public int width;
    public int height;
    public int[][] grid;
}
