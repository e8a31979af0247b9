package com.pririlia.connect.board;

import android.util.Log;

import com.pririlia.connect.grid.TileRenderer;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.List;

public class LinkChecker {
    // Tile names are stored column by column in strArr
    public static void fillGrid(GameBean gameBean, String[] strArr, int i, int i2) {
        // strArr must hold at least i*i2 names; for i=3 the cell at row 1, column 2 reads index
        // 2*3+1=7.
        GridCell[][] gridCellArr = (GridCell[][]) Array.newInstance(GridCell.class, i, i2);
        for (int i3 = 0; i3 < i; i3++) {
            for (int i4 = 0; i4 < i2; i4++) {
                GridCell gridCell = new GridCell(strArr[(i4 * i) + i3]);
                gridCellArr[i3][i4] = gridCell;
            }
        }
        gameBean.setGrid(gridCellArr);
    }

    /**
     * Both linked tiles are turned into donut cells; each one joins, starts or merges the
     * neighbouring donut areas.
     */
    public static void refreshCellPair(GameBean gameBean, int i, int i2, int i3, int i4) {
        int intValue = (Integer) TileRenderer.toGridPosition(i, i3).get(0);
        int intValue2 = (Integer) TileRenderer.toGridPosition(i, i3).get(1);
        int intValue3 = (Integer) TileRenderer.toGridPosition(i2, i3).get(0);
        int intValue4 = (Integer) TileRenderer.toGridPosition(i2, i3).get(1);
        refreshCell(gameBean, intValue, intValue2, i3, i4);
        refreshCell(gameBean, intValue3, intValue4, i3, i4);
    }

    private static void refreshCell(GameBean gameBean, int i, int i2, int i3, int i4) {
        List<String> neighbourNames = TileUtils.getNeighbourNames(gameBean, i, i2, i3, i4);
        // No named neighbour gets a fresh name, one neighbour's name is reused, and several
        // neighbours are merged into one name.
        TileUtils.setTileName(gameBean, i, i2, neighbourNames.size() == 0 ? TileUtils.pickFreeName(gameBean) : neighbourNames.size() == 1 ? neighbourNames.get(0) : TileUtils.replaceTileNames(gameBean, neighbourNames));
    }

    // True when some labelled cell can still be linked to another with the same label
    public static boolean hasPath(GameBean gameBean, int i, int i2) {
        int i3;
        boolean z;
        GridCell[][] grid = gameBean.getGrid();
        boolean z2 = false;
        int i4 = 0;
        while (true) {
            if (i4 >= grid.length) {
                break;
            }
            boolean z3 = z2;
            for (int i5 = 0; i5 < grid[i4].length; i5++) {
                if (!(grid[i4][i5] == null || grid[i4][i5].getPrimary() == null)) {
                    // Two orthogonally adjacent cells with the same label already count as a
                    // possible link.
                    if (hasLabelledNeighbour(grid[i4][i5].getPrimary(), i4, i5, grid, i, i2)) {
                        z3 = true;
                    }
                    if (!z3) {
                        List<String> neighbourNames = TileUtils.getNeighbourNames(gameBean, i4, i5, i, i2);
                        if (neighbourNames != null) {
                            Iterator<String> it2 = neighbourNames.iterator();
                            z = z3;
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                String next = it2.next();
                                // Otherwise a cell can link through a shared donut area to another
                                // labelled cell touching it with the same label.
                                int[][] findLinkEndpoints = TileUtils.findLinkEndpoints(next, gameBean.getGrid(), i, i2);
                                int length = findLinkEndpoints.length;
                                i3 = 0;
                                while (true) {
                                    if (i3 >= length) {
                                        break;
                                    }
                                    int[] iArr2 = findLinkEndpoints[i3];
                                    // The cell itself also borders that area, so it is excluded by
                                    // position to avoid matching itself.
                                    if ((i4 != iArr2[0] || i5 != iArr2[1]) && grid[i4][i5].getPrimary().equalsIgnoreCase(gameBean.getGrid()[iArr2[0]][iArr2[1]].getPrimary())) {
                                        z = true;
                                        break;
                                    }
                                    i3++;
                                }
                                if (z) {
                                    break;
                                }
                            }
                            z3 = z;
                        }
                    }
                    if (z3) {
                        break;
                    }
                }
            }
            if (z3) {
                z2 = z3;
                break;
            }
            i4++;
            z2 = z3;
        }
        Log.v("ASG.Log", "Is there a path == " + z2);
        return z2;
    }

    /**
     * Returns a pair of link type and, for a donut link, the shared donut name; both stay null
     * when no link exists.
     */
    public static String[] checkLink(GameBean gameBean, int i, int i2, int i3, int i4) {
        String[] strArr = {null, null};
        int intValue = (Integer) TileRenderer.toGridPosition(i, i3).get(0);
        int intValue2 = (Integer) TileRenderer.toGridPosition(i, i3).get(1);
        int intValue3 = (Integer) TileRenderer.toGridPosition(i2, i3).get(0);
        int intValue4 = (Integer) TileRenderer.toGridPosition(i2, i3).get(1);
        // Labels are compared ignoring case, and a cell with no label never matches.
        if (haveSameLabel(gameBean.getGrid()[intValue][intValue2], gameBean.getGrid()[intValue3][intValue4])) {
            if (isAdjacent(intValue, intValue2, intValue3, intValue4)) {
                strArr[0] = "LINKED_ADJACENT";
            } else {
                List<String> neighbourNames = TileUtils.getNeighbourNames(gameBean, intValue, intValue2, i3, i4);
                List<String> neighbourNames2 = TileUtils.getNeighbourNames(gameBean, intValue3, intValue4, i3, i4);
                int i5 = 0;
                while (true) {
                    // Non-adjacent tiles link only when both border the same donut area.
                    if (i5 >= neighbourNames.size()) {
                        break;
                    }
                    if (neighbourNames2.contains(neighbourNames.get(i5))) {
                        strArr[0] = "LINKED_BY_DONUT";
                        strArr[1] = neighbourNames.get(i5);
                        break;
                    }
                    i5++;
                }
            }
        }
        return strArr;
    }

    /**
     * True only for orthogonal neighbours one step apart; diagonals and the same cell are false.
     */
    private static boolean isAdjacent(int i, int i2, int i3, int i4) {
        if (i == i3) {
            if (Math.abs(i2 - i4) == 1) {
                return true;
            }
            return false;
        } else if (i2 != i4 || Math.abs(i - i3) != 1) {
            return false;
        } else {
            return true;
        }
    }

    private static boolean haveSameLabel(GridCell gridCell, GridCell gridCell2) {
        if (gridCell.getPrimary() == null || gridCell2.getPrimary() == null || !gridCell.getPrimary().equalsIgnoreCase(gridCell2.getPrimary())) {
            return false;
        }
        return true;
    }

    /**
     * True when any cell still carries a label.
     */
    public static boolean hasAnyLabel(GridCell[][] gridCellArr) {
        boolean z = false;
        for (GridCell[] gridCellArr2 : gridCellArr) {
            for (GridCell gridCell : gridCellArr2) {
                if (!(gridCell == null || gridCell.getPrimary() == null)) {
                    z = true;
                }
            }
        }
        return z;
    }

    private static boolean hasLabelledNeighbour(String str, int i, int i2, GridCell[][] gridCellArr, int i3, int i4) {
        boolean z = i > 0 && gridCellArr[i - 1][i2] != null && gridCellArr[i - 1][i2].getPrimary() != null && gridCellArr[i - 1][i2].getPrimary().equalsIgnoreCase(str);
        if (i < i3 - 1 && gridCellArr[i + 1][i2] != null && gridCellArr[i + 1][i2].getPrimary() != null && gridCellArr[i + 1][i2].getPrimary().equalsIgnoreCase(str)) {
            z = true;
        }
        if (i2 > 0 && gridCellArr[i][i2 - 1] != null && gridCellArr[i][i2 - 1].getPrimary() != null && gridCellArr[i][i2 - 1].getPrimary().equalsIgnoreCase(str)) {
            z = true;
        }
        // The right neighbour is checked only when it lies inside the i4 columns.
        if (i2 >= i4 - 1) {
            return z;
        }
        if (gridCellArr[i][i2 + 1] == null || gridCellArr[i][i2 + 1].getPrimary() == null || !gridCellArr[i][i2 + 1].getPrimary().equalsIgnoreCase(str)) {
            return z;
        }
        return true;
    }
}
