/*
 * Checks BoardLayout: the width and height of each grid size, which swap between portrait and
 * landscape, and rotateGrid, which turns a GridCell grid indexed [x][y] from one orientation to
 * the other. rows() prints a grid as rows joined by '/', so expected values read top to bottom.
 */
package com.pririlia.connect.grid;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.pririlia.connect.board.GridCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardLayoutTest {

    @Test
    public void sizes() {
        // In portrait the first number is the smaller one; landscape swaps the pair.
        assertArrayEquals(new int[] {7, 12}, BoardLayout.getGridSize("SMALL", ORIENTATION_PORTRAIT));
        assertArrayEquals(new int[] {8, 14}, BoardLayout.getGridSize("MEDIUM", ORIENTATION_PORTRAIT));
        assertArrayEquals(new int[] {9, 16}, BoardLayout.getGridSize("LARGE", ORIENTATION_PORTRAIT));
        assertArrayEquals(new int[] {12, 7}, BoardLayout.getGridSize("SMALL", ORIENTATION_LANDSCAPE));
        assertArrayEquals(new int[] {14, 8}, BoardLayout.getGridSize("MEDIUM", ORIENTATION_LANDSCAPE));
        assertArrayEquals(new int[] {16, 9}, BoardLayout.getGridSize("LARGE", ORIENTATION_LANDSCAPE));
    }

    private static String rows(GridCell[][] grid) {
        StringBuilder out = new StringBuilder();
        for (int y = 0; y < grid[0].length; y++) {
            out.append(y == 0 ? "" : "/");
            for (GridCell[] column : grid) {
                out.append(column[y].getLabel());
            }
        }
        return out.toString();
    }

    @Test
    public void rotationBothWays() {
        // Portrait 2 x 3: AB / CD / EF
        GridCell[][] portrait = new GridCell[2][3];
        String labels = "ABCDEF";
        for (int i = 0; i < 6; i++) {
            // i % 2 picks the column and i / 2 the row, so labels fill two per row: i = 3 lands at
            // x 1, y 1.
            portrait[i % 2][i / 2] = new GridCell(labels.substring(i, i + 1));
        }
        GridCell[][] landscape = BoardLayout.rotateGrid(ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE, portrait);
        // The right column B D F becomes the top row, so going to landscape turns the board a
        // quarter turn counterclockwise.
        assertEquals("BDF/ACE", rows(landscape));
        assertEquals("AB/CD/EF", rows(BoardLayout.rotateGrid(ORIENTATION_LANDSCAPE, ORIENTATION_PORTRAIT, landscape)));
        // With no change of orientation the same array comes back, not a copy.
        assertSame(portrait, BoardLayout.rotateGrid(ORIENTATION_PORTRAIT, ORIENTATION_PORTRAIT, portrait));
    }
}
