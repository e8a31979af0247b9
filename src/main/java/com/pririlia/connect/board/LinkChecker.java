/*
 * Decides whether two selected tiles link and updates the board after they do, working on the grid
 * held by GameBean. Flat indices are turned into column and row through
 * TileRenderer.toGridPosition. checkLink accepts two cells with the same label that are either
 * orthogonally adjacent or both touch a common donut area. refreshCellPair then clears both cells
 * and places them in a donut area, starting, joining or merging areas. hasPath tells whether any
 * such link remains, and fillGrid builds the starting grid from names stored row by row.
 */
package com.pririlia.connect.board;

import android.util.Log;

import com.pririlia.connect.grid.TileRenderer;

import java.util.Iterator;
import java.util.List;

public class LinkChecker {
    // Tile names are stored row by row in names
    public static void fillGrid(GameBean gameBean, String[] names, int columns, int rows) {
        // names must hold at least columns*rows names; for columns=3 the cell at row 1, column 2
        // reads index 1*3+2=5.
        GridCell[][] grid = new GridCell[columns][rows];
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                GridCell gridCell = new GridCell(names[(y * columns) + x]);
                grid[x][y] = gridCell;
            }
        }
        // The grid is replaced whole, with one fresh GridCell per position.
        gameBean.setGrid(grid);
    }

    /**
     * Cell A is refreshed first, so when the two cells touch, B finds A's new donut name among its
     * neighbours and joins that area.
     */
    public static void refreshCellPair(GameBean gameBean, int indexA, int indexB, int columns, int rows) {
        // Element 0 of the position is used as the column and element 1 as the row.
        int xA = TileRenderer.toGridPosition(indexA, columns).get(0);
        int yA = TileRenderer.toGridPosition(indexA, columns).get(1);
        int xB = TileRenderer.toGridPosition(indexB, columns).get(0);
        int yB = TileRenderer.toGridPosition(indexB, columns).get(1);
        refreshCell(gameBean, xA, yA, columns, rows);
        refreshCell(gameBean, xB, yB, columns, rows);
    }

    private static void refreshCell(GameBean gameBean, int x, int y, int columns, int rows) {
        List<String> neighbourNames = TileUtils.getNeighbourNames(gameBean, x, y, columns, rows);
        // A cell with no neighbouring area starts a new one under a free name, one neighbouring
        // area is joined, and several are merged. With neighbours b and c, every b or c cell is
        // renamed b, and this cell gets b too.
        TileUtils.setDonutName(gameBean, x, y, neighbourNames.size() == 0 ? TileUtils.pickFreeName(gameBean) : neighbourNames.size() == 1 ? neighbourNames.get(0) : TileUtils.mergeDonutNames(gameBean, neighbourNames));
    }

    // True when some labelled cell can still be linked to another with the same label
    public static boolean hasPath(GameBean gameBean, int columns, int rows) {
        int k;
        boolean linked;
        GridCell[][] grid = gameBean.getGrid();
        boolean pathFound = false;
        int x = 0;
        while (true) {
            if (x >= grid.length) {
                break;
            }
            boolean found = pathFound;
            for (int y = 0; y < grid[x].length; y++) {
                if (!(grid[x][y] == null || grid[x][y].getLabel() == null)) {
                    // Two cells with equal labels side by side count as a link at once.
                    if (hasLabelledNeighbour(grid[x][y].getLabel(), x, y, grid, columns, rows)) {
                        found = true;
                    }
                    if (!found) {
                        // Otherwise, each donut area touching this cell is searched for another
                        // labelled cell on its border with the same label, compared ignoring case.
                        List<String> neighbourNames = TileUtils.getNeighbourNames(gameBean, x, y, columns, rows);
                        if (neighbourNames != null) {
                            Iterator<String> iterator = neighbourNames.iterator();
                            linked = found;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                String donutName = iterator.next();
                                int[][] endpoints = TileUtils.findLinkEndpoints(donutName, gameBean.getGrid(), columns, rows);
                                int length = endpoints.length;
                                k = 0;
                                while (true) {
                                    if (k >= length) {
                                        break;
                                    }
                                    int[] endpoint = endpoints[k];
                                    // The cell itself borders the area it was found through, so
                                    // its own position must be skipped.
                                    if ((x != endpoint[0] || y != endpoint[1]) && grid[x][y].getLabel().equalsIgnoreCase(gameBean.getGrid()[endpoint[0]][endpoint[1]].getLabel())) {
                                        linked = true;
                                        break;
                                    }
                                    k++;
                                }
                                if (linked) {
                                    break;
                                }
                            }
                            found = linked;
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            }
            // The scan stops at the first linkable cell; if there is none, every column is scanned
            // and false is returned.
            if (found) {
                pathFound = found;
                break;
            }
            x++;
            pathFound = found;
        }
        Log.v("ASG.Log", "Is there a path == " + pathFound);
        return pathFound;
    }

    /**
     * Returns two slots: slot 0 is null when the cells do not link, and LINKED_ADJACENT or
     * LINKED_BY_DONUT when they do; slot 1 holds the shared donut name only in the donut case.
     */
    public static String[] checkLink(GameBean gameBean, int indexA, int indexB, int columns, int rows) {
        String[] result = {null, null};
        int xA = TileRenderer.toGridPosition(indexA, columns).get(0);
        int yA = TileRenderer.toGridPosition(indexA, columns).get(1);
        int xB = TileRenderer.toGridPosition(indexB, columns).get(0);
        int yB = TileRenderer.toGridPosition(indexB, columns).get(1);
        // Cells without a label never link, whatever their positions.
        if (haveSameLabel(gameBean.getGrid()[xA][yA], gameBean.getGrid()[xB][yB])) {
            if (isAdjacent(xA, yA, xB, yB)) {
                result[0] = "LINKED_ADJACENT";
            } else {
                List<String> neighbourNames = TileUtils.getNeighbourNames(gameBean, xA, yA, columns, rows);
                List<String> otherNames = TileUtils.getNeighbourNames(gameBean, xB, yB, columns, rows);
                int k = 0;
                while (true) {
                    if (k >= neighbourNames.size()) {
                        break;
                    }
                    // The first of A's neighbour areas, in left, right, above, below order, that B
                    // also touches is the one reported.
                    if (otherNames.contains(neighbourNames.get(k))) {
                        result[0] = "LINKED_BY_DONUT";
                        result[1] = neighbourNames.get(k);
                        break;
                    }
                    k++;
                }
            }
        }
        return result;
    }

    /**
     * Only orthogonal neighbours count: (2,3) and (2,4) are adjacent, while the diagonal pair
     * (2,3) and (3,4) is not.
     */
    private static boolean isAdjacent(int xA, int yA, int xB, int yB) {
        if (xA == xB) {
            if (Math.abs(yA - yB) == 1) {
                return true;
            }
            return false;
        } else if (yA != yB || Math.abs(xA - xB) != 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Labels are compared ignoring case, and a null label on either side means no match.
     */
    private static boolean haveSameLabel(GridCell cellA, GridCell cellB) {
        if (cellA.getLabel() == null || cellB.getLabel() == null || !cellA.getLabel().equalsIgnoreCase(cellB.getLabel())) {
            return false;
        }
        return true;
    }

    /**
     * Scans the whole grid without stopping early and skips null cells.
     */
    public static boolean hasAnyLabel(GridCell[][] grid) {
        boolean found = false;
        for (GridCell[] column : grid) {
            for (GridCell gridCell : column) {
                if (!(gridCell == null || gridCell.getLabel() == null)) {
                    found = true;
                }
            }
        }
        return found;
    }

    private static boolean hasLabelledNeighbour(String label, int x, int y, GridCell[][] grid, int columns, int rows) {
        // The bounds come from columns and rows, not from the array, so they must not exceed the
        // grid's size.
        boolean found = x > 0 && grid[x - 1][y] != null && grid[x - 1][y].getLabel() != null && grid[x - 1][y].getLabel().equalsIgnoreCase(label);
        if (x < columns - 1 && grid[x + 1][y] != null && grid[x + 1][y].getLabel() != null && grid[x + 1][y].getLabel().equalsIgnoreCase(label)) {
            found = true;
        }
        if (y > 0 && grid[x][y - 1] != null && grid[x][y - 1].getLabel() != null && grid[x][y - 1].getLabel().equalsIgnoreCase(label)) {
            found = true;
        }
        // The neighbour below is checked only when it lies inside the rows.
        if (y >= rows - 1) {
            return found;
        }
        if (grid[x][y + 1] == null || grid[x][y + 1].getLabel() == null || !grid[x][y + 1].getLabel().equalsIgnoreCase(label)) {
            return found;
        }
        return true;
    }
}
