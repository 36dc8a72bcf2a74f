package com.rennorio.lines.model;

/**
 * Plain holder of one saved game; nothing here checks the grid against the checksum.
 */
public class LevelData {

    public String checksum;
    public GameType mode;
    public int score;
    public int seconds;
    public int[][] grid;
}
