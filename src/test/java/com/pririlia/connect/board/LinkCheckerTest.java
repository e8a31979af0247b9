/*
 * Checks LinkChecker against tiny boards spelled as strings, where board() turns each letter into
 * a labelled GridCell and each digit into a cell already cleared into a numbered area. checkLink
 * takes two cells as row-major indices, y * width + x, then the width and height, while the grid
 * itself is indexed [x][y]. It returns the kind of link and, for a link through an area, that
 * area's name, or two nulls. The cases show that two cells link when they sit side by side with
 * one label, or when both border the same single area.
 */
package com.pririlia.connect.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkCheckerTest {

    /** Rows split by '/'; a digit n is a cell cleared into area DONUT_0n. Also used by TileUtilsTest. */
    static GameBean board(String board) {
        String[] rows = board.split("/");
        // Width comes from the first row, so every row must be at least that long or charAt
        // throws.
        GridCell[][] grid = new GridCell[rows[0].length()][rows.length];
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[0].length(); x++) {
                char c = rows[y].charAt(x);
                grid[x][y] = new GridCell();
                if (Character.isDigit(c)) {
                    // Only one digit follows the prefix, so a board can name areas DONUT_00 to
                    // DONUT_09.
                    grid[x][y].setDonutName("DONUT_0" + c);
                } else {
                    grid[x][y].setLabel(String.valueOf(c));
                }
            }
        }
        GameBean bean = new GameBean();
        bean.setGrid(grid);
        return bean;
    }

    @Test
    public void checkLink() {
        GameBean bean = board("AAB/C1C/BDA");
        assertArrayEquals(new String[] {"LINKED_ADJACENT", null}, LinkChecker.checkLink(bean, 0, 1, 3, 3));
        assertArrayEquals(new String[] {"LINKED_BY_DONUT", "DONUT_01"}, LinkChecker.checkLink(bean, 3, 5, 3, 3));
        // Index 0 is the top-left corner, and the area touches it only diagonally, which does not
        // count.
        assertArrayEquals(new String[] {null, null}, LinkChecker.checkLink(bean, 0, 8, 3, 3)); // neither borders an area
        assertArrayEquals(new String[] {null, null}, LinkChecker.checkLink(bean, 1, 8, 3, 3)); // only one borders it
        assertArrayEquals(new String[] {null, null}, LinkChecker.checkLink(bean, 1, 2, 3, 3)); // adjacent, other label
        assertArrayEquals(new String[] {null, null}, LinkChecker.checkLink(board("A12A"), 0, 3, 4, 1)); // two areas
    }

    @Test
    public void hasPathAndHasAnyLabel() {
        assertTrue(LinkChecker.hasPath(board("AB/CB"), 2, 2));
        assertTrue(LinkChecker.hasPath(board("ABB"), 3, 1));
        assertTrue(LinkChecker.hasPath(board("A1A/BCD"), 3, 2));
        assertFalse(LinkChecker.hasPath(board("AB/BA"), 2, 2));
        // Each A and each B borders two areas, but never the same area as its twin.
        assertFalse(LinkChecker.hasPath(board("A1B/2C3/B4A"), 3, 3));
        assertTrue(LinkChecker.hasAnyLabel(board("11/1A").getGrid()));
        assertFalse(LinkChecker.hasAnyLabel(board("11/12").getGrid()));
    }
}
