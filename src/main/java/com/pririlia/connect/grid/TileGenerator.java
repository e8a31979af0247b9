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
     * Makes four copies of the passed words and shuffles them together.
     *
     * @param splitByWords the words
     * @return the four copies of all words, in random order.
     */
    private static String[] shuffleWords(String[] splitByWords) {
        // Arrays.asList wraps the array, so the copy into an ArrayList is needed before adding.
        List<String> shuffled = Arrays.asList(splitByWords);
        List<String> extended = new ArrayList<String>(shuffled);
        extended.addAll(shuffled);
        extended.addAll(shuffled);
        extended.addAll(shuffled);
        Collections.shuffle(extended);
        // Each word appears four times; with 3 words the result holds 12 entries.
        return extended.toArray(new String[1]);
    }

    /**
     * Shuffles the caller's list in place; count above the list size throws
     * IndexOutOfBoundsException.
     */
    public static String[] pickRandomWords(int count, List<String> splitByWords) {
        String result[] = new String[count];
        Collections.shuffle(splitByWords);
        for (int i = 0; i < count; i++) {
            result[i] = splitByWords.get(i);
        }
        return result;
    }

    private static String[] loadAssetWords(Context context, String folderName, String gridSize) {
        int sizeDimension = TileRenderer.getSizeDimension(gridSize);
        // Each word fills four cells, so a dimension of 16 yields 4 words.
        int count = sizeDimension / 4;
        String[] words = new String[count];
        String[] list = null;
        try {
            list = context.getAssets().list(folderName);
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // If listing the folder fails, the array keeps its length but holds only nulls.
        if (list != null) {
            // Arrays.asList over the array allows the in-place shuffle because it only swaps
            // elements.
            words = pickRandomWords(count, Arrays.asList(list));
        }
        return words;
    }

    /**
     * @param bean        game
     * @param orientation orientation the grid should have
     * @return the cell names of the grid, column by column
     */
    public static String[] flattenGridResized(GameBean bean, int orientation) {
        // Rotates the stored grid and keeps the result on the bean, so later reads see the new
        // orientation.
        if (bean.getOrientation() != orientation) {
            bean.setGrid(BoardLayout.rotateGrid(bean.getOrientation(), orientation, bean.getGrid()));
        }
        GridCell[][] gc = bean.getGrid();
        String[] s = new String[gc.length * gc[0].length];
        int index = 0;
        // Column-major order: for a 2x3 grid the output is [0][0], [1][0], [0][1], [1][1], [0][2],
        // [1][2].
        for (int col = 0; col < gc[0].length; col++) {
            for (int row = 0; row < gc.length; row++) {
                s[index] = gc[row][col].getPrimary();
                index++;
            }
        }
        return s;
    }

    public static String[] fillGrid(Context context, GameBean groupSelected, String gridSize, int x, int y) {
        String[] wordsInGroup = loadAssetWords(context, groupSelected.getTheme(), gridSize);
        groupSelected.setTileNames(wordsInGroup);
        String[] shuffledWords = shuffleWords(wordsInGroup);
        LinkChecker.fillGrid(groupSelected, shuffledWords, x, y);
        return shuffledWords;
    }

    /**
     * Same column-major order as flattenGridResized, but null cells become null entries instead of
     * throwing, and no rotation is done.
     */
    public static String[] flattenGrid(GameBean gameBean) {
        String[] size = new String[gameBean.getGrid().length * gameBean.getGrid()[0].length];
        int index = 0;
        for (int col = 0; col < gameBean.getGrid()[0].length; col++) {
            for (int row = 0; row < gameBean.getGrid().length; row++) {
                GridCell gridCell = gameBean.getGrid()[row][col];
                if (gridCell != null && gridCell.getPrimary() != null) {
                    size[index] = gridCell.getPrimary();
                } else {
                    size[index] = null;
                }
                index++;
            }
        }
        return size;
    }

}
