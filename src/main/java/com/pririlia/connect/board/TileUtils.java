/*
 * Works on donut areas: a cell whose label has been cleared carries a donut name, and cells
 * sharing a name form one area. The methods pick an unused name, read the distinct names around a
 * cell and rename several areas to one. For a given name, they can also list the area's flat
 * indices or the labelled cells bordering it. LinkChecker uses them to place linked cells into
 * areas and to test whether labelled cells can still be joined through an area.
 */
package com.pririlia.connect.board;

import com.pririlia.connect.grid.DonutLevels;
import com.pririlia.connect.grid.TileRenderer;
import com.pririlia.connect.helpers.ColorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TileUtils {
    /**
     * Returns the first entry of DonutLevels.DONUT_LEVEL_NAMES that no cell uses. With no names on
     * the grid, or every entry taken, it returns the first entry. If the grid uses the first two
     * names, the third comes back.
     */
    public static String pickFreeName(GameBean gameBean) {
        List<String> usedNames = collectNames(gameBean.getGrid());
        String fallback = DonutLevels.DONUT_LEVEL_NAMES.get(0);
        if (usedNames == null || usedNames.isEmpty()) {
            return fallback;
        }
        for (String name : DonutLevels.DONUT_LEVEL_NAMES) {
            // List.contains compares with equals, so this match is case-sensitive, unlike the
            // lookups further down that ignore case.
            if (!usedNames.contains(name)) {
                return name;
            }
        }
        return fallback;
    }

    public static void setDonutName(GameBean gameBean, int x, int y, String donutName) {
        // A cell must exist at that position, because it is dereferenced right away.
        GridCell cell = gameBean.getCell(x, y);
        // Clearing the label marks the cell as emptied; the donut name records which donut area it
        // now belongs to.
        cell.setLabel(null);
        cell.setDonutName(donutName);
        gameBean.setCell(cell, x, y);
    }

    /**
     * Collects distinct donut names from the four orthogonal neighbours inside a columns by rows
     * grid, skipping empty cells and duplicates.
     */
    public static List<String> getNeighbourNames(GameBean gameBean, int x, int y, int columns, int rows) {
        GridCell below;
        GridCell above;
        GridCell right;
        GridCell left;
        ArrayList names = new ArrayList();
        // Neighbours are read left, right, above, below, and that order decides which name comes
        // first, which mergeDonutNames and checkLink both rely on.
        if (x > 0 && (left = gameBean.getCell(x - 1, y)) != null && left.getDonutName() != null && !names.contains(left.getDonutName())) {
            names.add(left.getDonutName());
        }
        if (x < columns - 1 && (right = gameBean.getCell(x + 1, y)) != null && right.getDonutName() != null && !names.contains(right.getDonutName())) {
            names.add(right.getDonutName());
        }
        if (y > 0 && (above = gameBean.getCell(x, y - 1)) != null && above.getDonutName() != null && !names.contains(above.getDonutName())) {
            names.add(above.getDonutName());
        }
        if (y < rows - 1 && (below = gameBean.getCell(x, y + 1)) != null && below.getDonutName() != null && !names.contains(below.getDonutName())) {
            names.add(below.getDonutName());
        }
        return names;
    }

    /**
     * names must be non-empty; every cell whose donut name is in the list, matched exactly, is
     * renamed to the first name, which is returned. For b and c, all c cells become b.
     */
    public static String mergeDonutNames(GameBean gameBean, List<String> names) {
        String merged = names.get(0);
        GridCell[][] grid = gameBean.getGrid();
        for (int x = 0; x < grid.length; x++) {
            for (int y = 0; y < grid[x].length; y++) {
                GridCell gridCell = grid[x][y];
                if (gridCell != null && names.contains(gridCell.getDonutName())) {
                    gridCell.setDonutName(merged);
                    gameBean.setCell(gridCell, x, y);
                }
            }
        }
        return merged;
    }

    /**
     * Returns the distinct non-null donut names in column then row order; the list is never null,
     * though it may be empty.
     */
    private static List<String> collectNames(GridCell[][] grid) {
        ArrayList names = new ArrayList();
        for (GridCell[] column : grid) {
            for (GridCell gridCell : column) {
                if (!(gridCell == null || gridCell.getDonutName() == null || names.contains(gridCell.getDonutName()))) {
                    names.add(gridCell.getDonutName());
                }
            }
        }
        return names;
    }

    /**
     * Returns flat indices of every cell whose donut name matches ignoring case, converted with
     * the given column count.
     */
    public static int[] findDonutIndices(String donutName, GridCell[][] grid, int columns) {
        ArrayList indices = new ArrayList();
        for (int x = 0; x < grid.length; x++) {
            for (int y = 0; y < grid[x].length; y++) {
                if (!(grid[x][y] == null || grid[x][y].getDonutName() == null || !grid[x][y].getDonutName().equalsIgnoreCase(donutName))) {
                    // Positions become flat indices through TileRenderer.toIndex with the given
                    // column count.
                    indices.add(TileRenderer.toIndex(x, y, columns));
                }
            }
        }
        return ColorUtil.toIntArray(indices);
    }

    /**
     * Lists, once each, every labelled cell orthogonally next to a cell of the named area, as
     * {column, row} pairs. Labels are not compared here, so callers such as hasPath must filter by
     * label; the bounds come from columns and rows.
     */
    public static int[][] findLinkEndpoints(String donutName, GridCell[][] grid, int columns, int rows) {
        ArrayList endpoints = new ArrayList();
        for (int x = 0; x < grid.length; x++) {
            for (int y = 0; y < grid[x].length; y++) {
                if (grid[x][y] != null && grid[x][y].getDonutName() != null && grid[x][y].getDonutName().equalsIgnoreCase(donutName)) {
                    if (x > 0 && grid[x - 1][y] != null && grid[x - 1][y].getLabel() != null) {
                        int[] neighbour = {x - 1, y};
                        if (!containsCell(endpoints, neighbour)) {
                            endpoints.add(neighbour);
                        }
                    }
                    if (x < columns - 1 && grid[x + 1][y] != null && grid[x + 1][y].getLabel() != null) {
                        int[] neighbour = {x + 1, y};
                        if (!containsCell(endpoints, neighbour)) {
                            endpoints.add(neighbour);
                        }
                    }
                    if (y > 0 && grid[x][y - 1] != null && grid[x][y - 1].getLabel() != null) {
                        int[] neighbour = {x, y - 1};
                        if (!containsCell(endpoints, neighbour)) {
                            endpoints.add(neighbour);
                        }
                    }
                    if (y < rows - 1 && grid[x][y + 1] != null && grid[x][y + 1].getLabel() != null) {
                        int[] neighbour = {x, y + 1};
                        if (!containsCell(endpoints, neighbour)) {
                            endpoints.add(neighbour);
                        }
                    }
                }
            }
        }
        // Each preallocated row is replaced by a collected pair, in the order found.
        int[][] result = new int[endpoints.size()][2];
        Iterator iterator = endpoints.iterator();
        int k = 0;
        while (iterator.hasNext()) {
            result[k] = (int[]) iterator.next();
            k++;
        }
        return result;
    }

    // Cells are compared by position, as arrays are not equal by value.
    private static boolean containsCell(List cells, int[] position) {
        for (Object cell : cells) {
            if (Arrays.equals((int[]) cell, position)) {
                return true;
            }
        }
        return false;
    }

}
