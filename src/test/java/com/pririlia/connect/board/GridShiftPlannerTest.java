package com.pririlia.connect.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The nine shift patterns of a level, in portrait (3 x 4) and landscape (4 x 3), then combineShift. */
@RunWith(RobolectricTestRunner.class)
public class GridShiftPlannerTest {
    /**
     * Cells are numbered row by row, index = y * columns + x, so in PORTRAIT index 4 is E and in
     * LANDSCAPE index 4 is E too.
     */
    private static final String PORTRAIT = "ABC/DEF/GHI/JKL";
    private static final String LANDSCAPE = "ABCD/EFGH/IJKL";

    /** Links each pair in turn on the board as the game does: the shift, then the two free cells cleared. */
    private static String play(int level, String board, int... pairs) {
        String[] rows = board.split("/");
        int columns = rows[0].length();
        // The grid is indexed [x][y], column first, while the board strings are written row by
        // row.
        GridCell[][] grid = new GridCell[columns][rows.length];
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < columns; x++) {
                grid[x][y] = new GridCell(rows[y].substring(x, x + 1));
            }
        }
        GameBean bean = new GameBean();
        bean.setGrid(grid);
        bean.setLevel(level);
        for (int i = 0; i < pairs.length; i += 2) {
            // The shift runs first and returns the two cells left free. Only then are those cells
            // cleared, so every later pair is indexed against the shifted board.
            int[] free = GridShiftPlanner.planShift(bean, pairs[i], pairs[i + 1], columns, rows.length);
            LinkChecker.refreshCellPair(bean, free[0], free[1], columns, rows.length);
        }
        StringBuilder out = new StringBuilder();
        for (int y = 0; y < rows.length; y++) {
            out.append(y == 0 ? "" : "/");
            for (int x = 0; x < columns; x++) {
                // A cleared cell has a null label and prints as a dot.
                out.append(bean.getCell(x, y).getLabel() == null ? "." : bean.getCell(x, y).getLabel());
            }
        }
        return out.toString();
    }

    @Test
    public void levelOneMovesNothing() {
        // On level one nothing shifts: the two linked cells are simply cleared where they stand.
        assertEquals(".BC/D.F/GHI/JKL", play(1, PORTRAIT, 0, 4));
        assertEquals("A..D/EFGH/IJKL", play(1, LANDSCAPE, 1, 2));
    }

    @Test
    public void levelsTwoToNineInPortrait() {
        assertEquals("ABC/E../GHI/JKL", play(2, PORTRAIT, 3, 5));   // rows close leftwards
        assertEquals("B.C/DEF/GHI/J.L", play(3, PORTRAIT, 0, 10));  // halves part, free cells at the middle column
        assertEquals("ABC/..D/GHI/JKL", play(4, PORTRAIT, 4, 5));   // rows close rightwards
        assertEquals("AEC/D.F/G.I/JHL", play(5, PORTRAIT, 1, 10));  // halves part, free cells at the middle rows
        assertEquals(".B./AEC/GHF/JKI", play(6, PORTRAIT, 3, 11));  // columns fall
        assertEquals("ABC/.D./GHI/JKL", play(7, PORTRAIT, 4, 5));   // halves close in, free cells at the side edges
        assertEquals("AEC/DKF/G.I/J.L", play(8, PORTRAIT, 1, 7));   // columns rise
        assertEquals(".BC/AEF/GHI/.KL", play(9, PORTRAIT, 3, 9));   // halves close in, free cells at the top and bottom
        // The second pair (A, then G) is read on the board the first pair left behind. So all of
        // column 0 ends up free.
        assertEquals(".BC/.EF/.HI/.KL", play(9, PORTRAIT, 3, 9, 3, 6));
    }

    @Test
    public void levelsTwoToNineInLandscape() {
        assertEquals("A.CD/E.GH/IFKL", play(2, LANDSCAPE, 1, 9));   // columns fall
        assertEquals("ABCD/.F.H/IJGL", play(3, LANDSCAPE, 4, 10));  // halves part, free cells at the middle row
        assertEquals("EBCD/IFGL/.JK.", play(4, LANDSCAPE, 0, 7));   // columns rise
        assertEquals("ABCD/F..G/IJKL", play(5, LANDSCAPE, 4, 7));   // halves part, free cells at the middle columns
        assertEquals(".ACD/EFGH/.IJL", play(6, LANDSCAPE, 1, 10));  // rows close rightwards
        assertEquals("ABCD/EJKH/I..L", play(7, LANDSCAPE, 5, 6));   // halves close in, free cells at the top and bottom
        assertEquals("ABCD/FGH./IJK.", play(8, LANDSCAPE, 4, 11));  // rows close leftwards
        assertEquals(".AD./EFGH/IJKL", play(9, LANDSCAPE, 1, 2));   // halves close in, free cells at the side edges
    }

    @Test
    public void combineShiftJoinsEachCellToItsTarget() {
        // Each expected array starts with the first argument and ends with the fourth. Its length
        // differs between the two cases, five here and seven below.
        assertArrayEquals(new int[] {0, 1, 2, 4, 7}, GridShiftPlanner.combineShift(0, 4, 2, 7, 3));
        assertArrayEquals(new int[] {5, 4, 3, 9, 6, 3, 0}, GridShiftPlanner.combineShift(5, 9, 3, 0, 3));
    }
}
