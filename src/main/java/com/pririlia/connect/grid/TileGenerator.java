/*
 * Builds the tile layout for a new game and turns a stored grid back into a flat array of names.
 * fillGrid picks random names from the theme's asset folder, one name for every four cells, makes
 * four copies of each, shuffles them and hands them to LinkChecker to place on the board.
 * flattenGrid and flattenGridResized walk the grid with the first index varying fastest into one
 * array, the latter first rotating the grid to the wanted orientation.
 */
package com.pririlia.connect.grid;

import android.content.Context;

import com.pririlia.connect.board.GameBean;
import com.pririlia.connect.board.GridCell;
import com.pririlia.connect.board.LinkChecker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TileGenerator {

    /**
     * Makes four copies of the passed tile names and shuffles them together.
     *
     * @param tileNames the tile names
     * @return the four copies of all names, in random order.
     */
    private static String[] shuffleFourCopies(String[] tileNames) {
        // Arrays.asList is fixed-size, so the names are copied into an ArrayList before the other
        // three copies are added.
        List<String> nameList = Arrays.asList(tileNames);
        List<String> extended = new ArrayList<String>(nameList);
        extended.addAll(nameList);
        extended.addAll(nameList);
        extended.addAll(nameList);
        Collections.shuffle(extended);
        // Each name appears four times; with 3 names the result holds 12 entries.
        return extended.toArray(new String[1]);
    }

    /**
     * Shuffles the passed list in place, then takes its first count entries, so the picks are
     * distinct when the list has no duplicates; a count above the list size throws
     * IndexOutOfBoundsException.
     */
    public static String[] pickRandomTileNames(int count, List<String> tileNames) {
        String result[] = new String[count];
        Collections.shuffle(tileNames);
        for (int i = 0; i < count; i++) {
            result[i] = tileNames.get(i);
        }
        return result;
    }

    private static String[] loadAssetTileNames(Context context, String folderName, String gridSize) {
        int cellCount = TileRenderer.getCellCount(gridSize);
        // Each tile name fills four cells, so a count of 16 cells yields 4 names.
        int count = cellCount / 4;
        // If listing the assets fails, this array of nulls is what gets returned.
        String[] tileNames = new String[count];
        String[] list = null;
        try {
            list = context.getAssets().list(folderName);
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        if (list != null) {
            tileNames = pickRandomTileNames(count, Arrays.asList(list));
        }
        return tileNames;
    }

    /**
     * @param bean        game
     * @param orientation orientation the grid should have
     * @return the cell names of the grid, column by column
     */
    public static String[] flattenGridResized(GameBean bean, int orientation) {
        // The rotated grid replaces the bean's grid, so the caller's bean is changed, not only the
        // returned names.
        if (bean.getOrientation() != orientation) {
            bean.setGrid(BoardLayout.rotateGrid(bean.getOrientation(), orientation, bean.getGrid()));
        }
        GridCell[][] grid = bean.getGrid();
        // Expects a rectangular grid with at least one entry; with x varying fastest a 3 by 2 grid
        // yields [0][0], [1][0], [2][0], [0][1] and so on.
        String[] names = new String[grid.length * grid[0].length];
        int index = 0;
        for (int y = 0; y < grid[0].length; y++) {
            for (int x = 0; x < grid.length; x++) {
                names[index] = grid[x][y].getLabel();
                index++;
            }
        }
        return names;
    }

    /**
     * Tile names are stored on the bean before their shuffled four copies are placed on the grid,
     * and the same shuffled array is returned.
     */
    public static String[] fillGrid(Context context, GameBean gameBean, String gridSize, int columns, int rows) {
        String[] tileNames = loadAssetTileNames(context, gameBean.getTheme(), gridSize);
        gameBean.setTileNames(tileNames);
        String[] shuffledNames = shuffleFourCopies(tileNames);
        LinkChecker.fillGrid(gameBean, shuffledNames, columns, rows);
        return shuffledNames;
    }

    public static String[] flattenGrid(GameBean gameBean) {
        String[] names = new String[gameBean.getGrid().length * gameBean.getGrid()[0].length];
        int index = 0;
        for (int y = 0; y < gameBean.getGrid()[0].length; y++) {
            for (int x = 0; x < gameBean.getGrid().length; x++) {
                GridCell gridCell = gameBean.getGrid()[x][y];
                // Missing cells or labels become null entries, so the result keeps one slot per
                // cell and positions stay aligned with the grid.
                if (gridCell != null && gridCell.getLabel() != null) {
                    names[index] = gridCell.getLabel();
                } else {
                    names[index] = null;
                }
                index++;
            }
        }
        return names;
    }

}
