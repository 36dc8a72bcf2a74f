/*
 * A board position compared by value, so it works as a key in hashed collections.
 */
package com.rennorio.lines.screen;

/** A single board coordinate as (row, column). */
public class Cell {

    public int row;
    public int column;

    @Override
    public boolean equals(Object other) {
        return other instanceof Cell && ((Cell) other).row == row && ((Cell) other).column == column;
    }

    @Override
    public int hashCode() {
        // Unique for rows and columns 0 to 8 on a 9-wide board: (2,3) gives 21.
        return row * 9 + column;
    }

    @Override
    public String toString() {
        return "(" + row + "," + column + ")";
    }

    public Cell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public Cell() {}

}
