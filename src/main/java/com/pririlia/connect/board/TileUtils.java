package com.pririlia.connect.board;

import com.pririlia.connect.grid.DonutLevels;
import com.pririlia.connect.grid.TileRenderer;
import com.pririlia.connect.helpers.ColorUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TileUtils {
    /**
     * Returns the first donut name not yet used on the grid, falling back to the first name when
     * all are taken.
     */
    public static String pickFreeName(GameBean gameBean) {
        List<String> collectNames = collectNames(gameBean.getGrid());
        String str = DonutLevels.DONUT_LEVEL_NAMES.get(0);
        if (collectNames == null || collectNames.isEmpty()) {
            return str;
        }
        for (String str2 : DonutLevels.DONUT_LEVEL_NAMES) {
            if (!collectNames.contains(str2)) {
                return str2;
            }
        }
        return str;
    }

    public static void setTileName(GameBean gameBean, int i, int i2, String str) {
        GridCell cell = gameBean.getCell(i, i2);
        // Clearing the primary label marks the cell as emptied; the secondary name records which
        // donut area it now belongs to.
        cell.setPrimary(null);
        cell.setSecondary(str);
        gameBean.setCell(cell, i, i2);
    }

    /**
     * Collects distinct donut names from the four orthogonal neighbours inside an i3 by i4 grid,
     * skipping empty cells and duplicates.
     */
    public static List<String> getNeighbourNames(GameBean gameBean, int i, int i2, int i3, int i4) {
        GridCell cell;
        GridCell cell2;
        GridCell cell3;
        GridCell cell4;
        ArrayList arrayList = new ArrayList();
        if (i > 0 && (cell4 = gameBean.getCell(i - 1, i2)) != null && cell4.getSecondary() != null && !arrayList.contains(cell4.getSecondary())) {
            arrayList.add(cell4.getSecondary());
        }
        if (i < i3 - 1 && (cell3 = gameBean.getCell(i + 1, i2)) != null && cell3.getSecondary() != null && !arrayList.contains(cell3.getSecondary())) {
            arrayList.add(cell3.getSecondary());
        }
        if (i2 > 0 && (cell2 = gameBean.getCell(i, i2 - 1)) != null && cell2.getSecondary() != null && !arrayList.contains(cell2.getSecondary())) {
            arrayList.add(cell2.getSecondary());
        }
        if (i2 < i4 - 1 && (cell = gameBean.getCell(i, i2 + 1)) != null && cell.getSecondary() != null && !arrayList.contains(cell.getSecondary())) {
            arrayList.add(cell.getSecondary());
        }
        return arrayList;
    }

    /**
     * Merges every listed donut name into the first one across the whole grid and returns that
     * surviving name; the list must not be empty.
     */
    public static String replaceTileNames(GameBean gameBean, List<String> list) {
        String str = list.get(0);
        GridCell[][] grid = gameBean.getGrid();
        for (int i = 0; i < grid.length; i++) {
            for (int i2 = 0; i2 < grid[i].length; i2++) {
                GridCell gridCell = grid[i][i2];
                if (gridCell != null && list.contains(gridCell.getSecondary())) {
                    gridCell.setSecondary(str);
                    gameBean.setCell(gridCell, i, i2);
                }
            }
        }
        return str;
    }

    private static List<String> collectNames(GridCell[][] gridCellArr) {
        ArrayList arrayList = new ArrayList();
        for (GridCell[] gridCellArr2 : gridCellArr) {
            for (GridCell gridCell : gridCellArr2) {
                if (!(gridCell == null || gridCell.getSecondary() == null || arrayList.contains(gridCell.getSecondary()))) {
                    arrayList.add(gridCell.getSecondary());
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns flat indices of every cell whose donut name matches ignoring case, converted with
     * the column count i.
     */
    public static int[] findTileIndices(String str, GridCell[][] gridCellArr, int i) {
        ArrayList arrayList = new ArrayList();
        for (int i2 = 0; i2 < gridCellArr.length; i2++) {
            for (int i3 = 0; i3 < gridCellArr[i2].length; i3++) {
                if (!(gridCellArr[i2][i3] == null || gridCellArr[i2][i3].getSecondary() == null || !gridCellArr[i2][i3].getSecondary().equalsIgnoreCase(str))) {
                    arrayList.add(Integer.valueOf(TileRenderer.toIndex(i2, i3, i)));
                }
            }
        }
        return ColorUtil.toIntArray(arrayList);
    }

    /**
     * Finds labelled cells orthogonally touching the named donut area; these are the tiles that
     * the area can link together.
     */
    public static int[][] findLinkEndpoints(String str, GridCell[][] gridCellArr, int i, int i2) {
        ArrayList arrayList = new ArrayList();
        for (int i3 = 0; i3 < gridCellArr.length; i3++) {
            for (int i4 = 0; i4 < gridCellArr[i3].length; i4++) {
                if (gridCellArr[i3][i4] != null && gridCellArr[i3][i4].getSecondary() != null && gridCellArr[i3][i4].getSecondary().equalsIgnoreCase(str)) {
                    if (i3 > 0 && gridCellArr[i3 - 1][i4] != null && gridCellArr[i3 - 1][i4].getPrimary() != null) {
                        int[] iArr = {i3 - 1, i4};
                        if (!containsCell(arrayList, iArr)) {
                            arrayList.add(iArr);
                        }
                    }
                    if (i3 < i - 1 && gridCellArr[i3 + 1][i4] != null && gridCellArr[i3 + 1][i4].getPrimary() != null) {
                        int[] iArr2 = {i3 + 1, i4};
                        if (!containsCell(arrayList, iArr2)) {
                            arrayList.add(iArr2);
                        }
                    }
                    if (i4 > 0 && gridCellArr[i3][i4 - 1] != null && gridCellArr[i3][i4 - 1].getPrimary() != null) {
                        int[] iArr3 = {i3, i4 - 1};
                        if (!containsCell(arrayList, iArr3)) {
                            arrayList.add(iArr3);
                        }
                    }
                    if (i4 < i2 - 1 && gridCellArr[i3][i4 + 1] != null && gridCellArr[i3][i4 + 1].getPrimary() != null) {
                        int[] iArr4 = {i3, i4 + 1};
                        if (!containsCell(arrayList, iArr4)) {
                            arrayList.add(iArr4);
                        }
                    }
                }
            }
        }
        int[][] iArr5 = (int[][]) Array.newInstance(Integer.TYPE, arrayList.size(), 2);
        Iterator it2 = arrayList.iterator();
        int i5 = 0;
        while (it2.hasNext()) {
            iArr5[i5] = (int[]) it2.next();
            i5++;
        }
        return iArr5;
    }

    // Cells are compared by position, as arrays are not equal by value.
    private static boolean containsCell(List list, int[] iArr) {
        for (Object cell : list) {
            if (Arrays.equals((int[]) cell, iArr)) {
                return true;
            }
        }
        return false;
    }

}
