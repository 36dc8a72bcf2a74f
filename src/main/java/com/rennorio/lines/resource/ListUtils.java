package com.rennorio.lines.resource;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

public class ListUtils {

    // Pads the list with null entries until it reaches the given size
    public static void padList(ArrayList<?> list, int size) {
        list.ensureCapacity(size);

        while (list.size() < size) {
            list.add(null);
        }
    }

    // Returns the five zero-padded decimal digits of the given integer
    public static int[] toDigits(int source) {
        // Example: 42 gives {0,0,0,4,2}. A sign takes one place, so -42 gives {-1,0,0,4,2}. Above
        // 99999 only the first five digits are kept.
        int digits[] = new int[5];
        String width = String.format("%05d", source);
        for (int i = 0; i < 5; i++) {
            digits[i] = Character.getNumericValue(width.charAt(i));
        }
        return digits;
    }

    public static void shuffleGrid(int[][] grid) {
        int row, cell;
        // Both loops stop at 1, so index 0 in either dimension moves only as a swap partner.
        for (int i = grid.length - 1; i > 0; i--) {
            for (int j = grid[i].length - 1; j > 0; j--) {
                row = MathUtils.random(i);
                cell = MathUtils.random(j);
                int temp = grid[i][j];
                grid[i][j] = grid[row][cell];
                grid[row][cell] = temp;
            }
        }
    }
}
