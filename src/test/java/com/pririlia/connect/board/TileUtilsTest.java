/*
 * Checks TileUtils' area bookkeeping: picking the lowest unused area name, listing the areas
 * around a cell, renaming a cell, finding the cells and endpoints of an area, and merging areas.
 * areas() flattens a board row by row, writing each cell's label or its area digit, so
 * expectations read like the board strings.
 */
package com.pririlia.connect.board;

import static com.pririlia.connect.board.LinkCheckerTest.board;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TileUtilsTest {

    private static String areas(GameBean bean) {
        StringBuilder out = new StringBuilder();
        for (int y = 0; y < bean.getGrid()[0].length; y++) {
            for (int x = 0; x < bean.getGrid().length; x++) {
                String area = bean.getCell(x, y).getDonutName();
                // substring(7) drops the seven characters of DONUT_0, leaving the area digit.
                out.append(area == null ? bean.getCell(x, y).getLabel() : area.substring(7));
            }
        }
        return out.toString();
    }

    @Test
    public void naming() {
        assertEquals("DONUT_01", TileUtils.pickFreeName(board("AB/CD")));
        // Areas 1 and 3 exist, so the lowest free number, 2, is chosen.
        assertEquals("DONUT_02", TileUtils.pickFreeName(board("A1/3D")));
        assertEquals(Arrays.asList("DONUT_01", "DONUT_02"), TileUtils.getNeighbourNames(board("1A/B2"), 1, 0, 2, 2));
        // Both neighbours of the A belong to area 1, which is listed once.
        assertEquals(Arrays.asList("DONUT_01"), TileUtils.getNeighbourNames(board("1A1/BCD"), 1, 0, 3, 2));

        GameBean bean = board("AB/CD");
        TileUtils.setDonutName(bean, 1, 1, "DONUT_03");
        assertNull(bean.getCell(1, 1).getLabel());
        assertEquals("ABC3", areas(bean));
        // The lowercase name still matches, and index 3 is x 1, y 1 on a width of 2.
        assertArrayEquals(new int[] {3}, TileUtils.findDonutIndices("donut_03", bean.getGrid(), 2));
        // A tile touching two cells of one area is one endpoint of it.
        assertArrayEquals(new int[][] {{0, 1}}, TileUtils.findLinkEndpoints("DONUT_01", board("11/A1").getGrid(), 2, 2));
    }

    @Test
    public void mergingAreas() {
        GameBean bean = board("1A2/1B2/3C4");
        assertEquals("DONUT_01", TileUtils.mergeDonutNames(bean, Arrays.asList("DONUT_01", "DONUT_02", "DONUT_04")));
        // Areas 2 and 4 take the first name, while area 3, not listed, keeps its own.
        assertEquals("1A11B13C1", areas(bean));

        // Linked cells: with no cleared neighbour each starts an area; between two areas it joins them.
        bean = board("AB/CD");
        LinkChecker.refreshCellPair(bean, 0, 3, 2, 2);
        assertEquals("1BC2", areas(bean));
        bean = board("1AB/CD2");
        LinkChecker.refreshCellPair(bean, 1, 4, 3, 2);
        // Index 1 is the A beside area 1 and index 4 the D beside area 2; both cells and both
        // areas end up as area 2.
        assertEquals("22BC22", areas(bean));
    }
}
