/*
 * Maps a board size name and screen orientation to column and row counts, and rebuilds a cell
 * array when the screen turns so the tiles turn with it. getGridSize gives portrait the landscape
 * counts with columns and rows swapped. rotateGrid treats the array as [column][row] and applies a
 * quarter turn whose direction depends on the new orientation.
 */
package com.pririlia.connect.grid;

import android.content.res.Configuration;
import android.util.Log;

import com.pririlia.connect.board.GridCell;

/**
 * Grid sizing and orientation re-shaping for the game board.
 */
public class BoardLayout {
    /**
     * Returns the column x row dimensions for the given play mode and screen
     * orientation.
     */
    public static int[] getGridSize(String gameDifficulty, int orientation) {
        // An unrecognised size name matches no case, so {0, 0} is returned.
        int columns = 0;
        int rows = 0;
        switch (gameDifficulty) {
            case "SMALL":
                // Any orientation value other than landscape, including undefined, gets the
                // portrait sizes.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Log.v("ASG.Log", "SMALL landscape");
                    columns = 12;
                    rows = 7;
                } else { // portrait
                    Log.v("ASG.Log", "SMALL portrait");
                    columns = 7;
                    rows = 12;
                }
                break;
            case "MEDIUM":
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Log.v("ASG.Log", "MEDIUM landscape");
                    columns = 14;
                    rows = 8;
                } else { // portrait
                    Log.v("ASG.Log", "MEDIUM portrait");
                    columns = 8;
                    rows = 14;
                }
                break;
            case "LARGE":
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Log.v("ASG.Log", "LARGE landscape");
                    columns = 16;
                    rows = 9;
                } else { // portrait
                    Log.v("ASG.Log", "LARGE portrait");
                    columns = 9;
                    rows = 16;
                }
                break;
        }
        // Example: "MEDIUM" in landscape gives {14, 8}, and in portrait gives {8, 14}.
        return new int[] { columns, rows };
    }

    /**
     * Re-shapes the current board when the user rotates the device so
     * the existing tile arrangement is preserved (rotated with the screen).
     */
    public static GridCell[][] rotateGrid(int gridViewOrientation,
            int newScreenOrientation, GridCell[][] gridOld) {
        Log.v("ASG.Log", "gridViewOrientation = " + gridViewOrientation
                + ". newScreenOrientation = " + newScreenOrientation);
        int width = gridOld.length;
        // gridOld must have at least one column, because gridOld[0] is read before any check.
        int height = gridOld[0].length;
        if (gridViewOrientation == newScreenOrientation) {
            // When the orientation is unchanged, the same array is returned rather than a copy.
            return gridOld;
        } else {
            // The dimensions swap, so 7 columns by 12 rows becomes 12 by 7.
            GridCell[][] gridNew = new GridCell[height][width];
            switch(newScreenOrientation){
                case Configuration.ORIENTATION_LANDSCAPE: // 2
                    for (int i = 0; i < width; i++) {
                        for (int j = 0; j < height; j++) {
                            // Example with width 7 and height 12: new cell [j][i] takes old [6 -
                            // i][j], so old [6][0] lands at [0][0].
                            gridNew[j][i] = gridOld[width - i - 1][j];
                        }
                    }
                    break;
                case Configuration.ORIENTATION_PORTRAIT:  // 1
                    for (int i = 0; i < width; i++) {
                        for (int j = 0; j < height; j++) {
                            // Example with width 7 and height 12: new [0][0] takes old [0][11].
                            // Any other orientation value leaves gridNew filled with nulls.
                            gridNew[j][i] = gridOld[i][height - j - 1];
                        }
                    }
                    break;
            }

            return gridNew;
        }
    }
}
