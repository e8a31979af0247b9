package com.pririlia.connect.grid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pririlia.connect.ActivityFwkGame;
import com.pririlia.connect.board.GameBean;
import com.pririlia.connect.board.GridCell;
import com.pririlia.connect.monster.casual.release.R;
import com.pririlia.connect.helpers.GameOverCounter;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns the grid GridView, its adapter, and all tap/match/board-fill behavior.
 */
public class GridController {

    /**
     * Weak references keep this controller from holding the activity or grid view alive, so every
     * entry point checks get() for null before using either.
     */
    private final WeakReference<AppCompatActivity> activityRef;
    private final WeakReference<GridView> gridRef;
    private GameBean gameState;
    private String playMode;
    private int columns;
    private int rows;

    public GridController(AppCompatActivity activity, GameBean initialState) {
        this.activityRef = new WeakReference<>(activity);
        this.gameState = initialState;
        this.gridRef = new WeakReference<>(activity.findViewById(R.id.gridGame));

        if (initialState != null) {
            playMode = initialState.getDifficulty();
        } else {
            Intent intent = activity.getIntent();
            playMode = intent.getStringExtra("com.pririlia.connect.EXTRA_PLAY_MODE");
        }
        // With no mode from the saved state or the intent, the game quits and columns and rows
        // stay 0. Nothing further is set up.
        if (playMode == null) {
            ((ActivityFwkGame) activity).quitGame();
            return;
        }

        // The size depends on orientation. For example, "MEDIUM" gives 8 columns by 14 rows in
        // portrait and 14 by 8 in landscape.
        int[] gridSize = BoardLayout.getGridSize(playMode, activity.getResources()
                .getConfiguration().orientation);
        columns = gridSize[0];
        rows = gridSize[1];
        gridRef.get().setNumColumns(columns);
        gridRef.get().setOnItemClickListener(new ItemClickListener());

        // The board is built only from the layout callback, because rlGridView has no measured
        // width or height until then.
        ViewTreeObserver vto =
                ((RelativeLayout) activity.findViewById(R.id.rlGridView)).getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new GlobalLayoutListener());
        }
    }

    /**
     * Continues the level since the whole board was cleared by the player:
     * bumps level, grants a time bonus, logs analytics.
     */
    void levelUp(String[] levelUpGrid) {
        if (activityRef == null || activityRef.get() == null
                || activityRef.get().isFinishing() || gridRef == null
                || gridRef.get() == null) {
            return;
        }
        if (levelUpGrid != null) {
            refreshAdapter(levelUpGrid);

            // Each level adds 1 shuffle. Levels 10, 19, 28 and so on (level % 9 == 1,
            // excluding 1) add 2 more, so reaching level 10 grants 3 in total.
            gameState.setLevel(gameState.getLevel() + 1);
            // Increment the shuffles left for each new level.
            gameState.setShufflesLeft(gameState.getShufflesLeft() + 1);
            // Increment the shuffles left for every 9th level.
            if (gameState.getLevel() != 1 && gameState.getLevel() % 9 == 1) {
                gameState.setShufflesLeft(gameState.getShufflesLeft() + 2);
            }

            ((ActivityFwkGame) activityRef.get()).getGame().updateShuffleButton();

            // Obtain the FirebaseAnalytics instance.
            FirebaseAnalytics firebaseAnalytics =
                    FirebaseAnalytics.getInstance(activityRef.get());
            // The analytics event carries the level number after the increment.
            Bundle params = new Bundle();
            params.putLong("level", gameState.getLevel());
            firebaseAnalytics.logEvent("level_up", params);
            Log.v("ASG.Log.Analytics",
                    "level_up with new level = " + gameState.getLevel());

            ((ActivityFwkGame) activityRef.get()).extendTimer();
        }
    }

    /**
     * Builds the board for the current grid size. If there is no saved grid we
     * generate a new one (retrying up to 10 times until a path exists);
     * otherwise the saved board is laid out for the current orientation.
     * Publishes the result to the adapter.
     */
    private void regenerateBoard() {
        // These guards return without building anything if the activity or grid view has already
        // been released.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        if (gridRef == null || gridRef.get() == null) {
            return;
        }
        RelativeLayout rlGridView =
                activityRef.get().findViewById(R.id.rlGridView);
        int areaHeight = rlGridView.getHeight();
        int areaWidth = rlGridView.getWidth();
        int borderSize = TileRenderer.getBorderSize(activityRef.get());
        int[] tileLayout = TileRenderer.computeTileLayout(
                columns, rows, areaWidth, areaHeight, borderSize);
        TileRenderer.setGridPadding(gridRef.get(), tileLayout[2], tileLayout[3],
                tileLayout[4], tileLayout[5]);
        TileRenderer.setBorderSizes(activityRef.get(), tileLayout[2], tileLayout[3],
                tileLayout[4], tileLayout[5]);

        int currOrientation =
                activityRef.get().getResources().getConfiguration().orientation;
        String[] tiles;
        // A null grid means a new game. fillGrid is tried once and then retried up to 10 times, 11
        // attempts in all, and the last board is used even if no path was found.
        if (gameState.getGrid() == null) {
            tiles = TileGenerator.fillGrid(activityRef.get(), gameState, playMode, columns, rows);
            boolean doesPathExist = com.pririlia.connect.board.LinkChecker.hasPath(gameState, columns, rows);
            Log.v("ASG.Log",
                    "Is there a path3 == " + doesPathExist + "0");
            int retryCount = 0;
            while (!doesPathExist && retryCount < 10) {
                tiles = TileGenerator.fillGrid(activityRef.get(), gameState, playMode,
                        columns, rows);
                doesPathExist = com.pririlia.connect.board.LinkChecker.hasPath(gameState, columns, rows);
                retryCount++;
                Log.v("ASG.Log", "Is there a path3 == "
                        + doesPathExist + retryCount);
            }
        } else {
            // A saved board is reused and re-laid out for the current orientation instead of being
            // regenerated.
            tiles = TileGenerator.flattenGridResized(gameState, currOrientation);
        }
        refreshAdapter(tiles);
    }

    public int getRows() {
        return rows;
    }

    /**
     * Shuffles the tiles currently on the board: same multiset of tiles,
     * assigned to different cells.
     */
    public void shuffleTiles() {
        // Only cells with a tile label are collected. The second loop below visits exactly those
        // cells, so the count matches and each one takes the next shuffled tile; empty cells stay
        // empty.
        List<String> tileList = new ArrayList<>();
        for (GridCell[] gridCells : gameState.getGrid()) {
            for (GridCell gridCell : gridCells) {
                if (gridCell != null && gridCell.getLabel() != null) {
                    tileList.add(gridCell.getLabel());
                }
            }
        }
        // The second loop relies on this returning at least tileList.size() entries.
        String[] updatedTiles = TileGenerator.pickRandomTileNames(tileList.size(), tileList);
        String[] newGrid =
                new String[gameState.getGrid().length * gameState.getGrid()[0].length];
        int i = 0;
        int j = 0;
        // The y-outer, x-inner order produces row-major indices (x + y * columns), matching the
        // grid view's positions. grid[x] holds a column.
        for (int y = 0; y < gameState.getGrid()[0].length; y++) {
            for (int x = 0; x < gameState.getGrid().length; x++) {
                GridCell cell = gameState.getCell(x, y);
                if (cell.getLabel() != null) {
                    cell.setLabel(updatedTiles[i++]);
                    gameState.setCell(cell, x, y);
                    newGrid[j] = cell.getLabel();
                } else {
                    newGrid[j] = null;
                }
                j++;
            }
        }
        refreshAdapter(newGrid);
    }

    /**
     * Re-binds the adapter to a fresh set of drawables so the grid reflects
     * {@code tiles} at the current size.
     */
    private void refreshAdapter(String[] tiles) {
        // Like the other entry points, this silently does nothing once the activity is finishing
        // or either reference is gone.
        if (activityRef == null || activityRef.get() == null
                || activityRef.get().isFinishing() || gridRef == null
                || gridRef.get() == null) {
            return;
        }
        RelativeLayout rlGridView =
                activityRef.get().findViewById(R.id.rlGridView);
        int areaHeight = rlGridView.getHeight();
        int areaWidth = rlGridView.getWidth();
        int borderSize = TileRenderer.getBorderSize(activityRef.get());
        int[] tileLayout = TileRenderer.computeTileLayout(
                columns, rows, areaWidth, areaHeight, borderSize);

        // Index 0 and 1 of the layout array are the tile width and height. The padding entries are
        // not needed here.
        int cellWidth = tileLayout[0];
        int cellHeight = tileLayout[1];
        HashMap<String, Bitmap> bitmaps = TileRenderer.loadBitmaps(
                activityRef.get(), gameState.getTheme(), gameState.getTileNames());
        Drawable[] tileDrawables = TileRenderer.buildDrawables(
                activityRef.get(), tiles, bitmaps, cellWidth, cellHeight);
        // A new adapter replaces the old one entirely, which also drops any selection state held
        // by the adapter.
        gridRef.get().setAdapter(new DrawableGridAdapter(
                activityRef.get(), tileDrawables, cellWidth, cellHeight));
    }

    /**
     * Re-renders the given cells from the grid and swaps the new drawables
     * into the adapter.
     */
    private void redrawTiles(int[] selectedIndexes, GridCell[][] grid) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        if (gridRef == null || gridRef.get() == null) {
            return;
        }
        // Only the listed cells are redrawn, in place through the existing adapter, rather than
        // rebuilding every drawable.
        if (selectedIndexes != null && selectedIndexes.length > 0) {
            RelativeLayout rlGridView =
                    activityRef.get().findViewById(R.id.rlGridView);
        int areaHeight = rlGridView.getHeight();
        int areaWidth = rlGridView.getWidth();
        int borderSize = TileRenderer.getBorderSize(activityRef.get());
        int[] tileLayout = TileRenderer.computeTileLayout(
                columns, rows, areaWidth, areaHeight, borderSize);
        int cellWidth = tileLayout[0];
        int cellHeight = tileLayout[1];

        // Temporary array to hold all the selected tiles.
        String[] selectedTiles = new String[selectedIndexes.length];
        // A variable to track the position of the next item (instead of
        // selectedTiles.length), so we only store the non-null tiles.
        int pos = 0;
        // First, collect all selected tiles.
        for (int selectedIndex : selectedIndexes) {
            // Convert the selected position to grid coordinates.
            int x = TileRenderer.toGridPosition(selectedIndex, columns).get(0);
            int y = TileRenderer.toGridPosition(selectedIndex, columns).get(1);
            // Cells emptied by a match are not added, so selectedTiles may end with null slots,
            // which loadBitmaps skips.
            if (grid[x][y].getLabel() != null) {
                selectedTiles[pos] = grid[x][y].getLabel();
                pos++;
            }
        }

        // Load bitmaps only for the non-null items.
        HashMap<String, Bitmap> bitmaps =
                TileRenderer.loadBitmaps(activityRef.get(), gameState.getTheme(), selectedTiles);

        // Create the tile drawables.
        HashMap<Integer, Drawable> tileDrawables = new HashMap<>();

        for (int selectedIndex : selectedIndexes) {
            // Convert the selected position to grid coordinates.
            int x = TileRenderer.toGridPosition(selectedIndex, columns).get(0);
            int y = TileRenderer.toGridPosition(selectedIndex, columns).get(1);
            // Retrieve the tile name.
            String tile = grid[x][y].getLabel();
            // Get necessary variables.
            int[] metrics = TileRenderer.computeTileMetrics(cellWidth, cellHeight);
            int borderPadding = metrics[0];
            int innerCellWidth = metrics[1];
            int innerCellHeight = metrics[2];
            int imageSize = metrics[3];
            // Create the bitmap drawable.
            Drawable tileImage = null;
            // An empty cell gets a null drawable, so the replaced view shows nothing.
            if (tile != null) {
                // Render the tile into its framed bitmap.
                Bitmap renderedTile = TileRenderer.renderTile(
                        activityRef.get(), bitmaps.get(tile), imageSize,
                        cellHeight, cellWidth, borderPadding,
                        innerCellWidth, innerCellHeight);
                tileImage = new BitmapDrawable(activityRef.get().getResources(), renderedTile);
            }
            // Keys are linear positions, which are also passed as child indices to getChildAt
            // below.
            tileDrawables.put(selectedIndex, tileImage);
        }

        // Iterate over the entry set and fetch key-value pairs.
        for (Map.Entry<Integer, Drawable> entry : tileDrawables.entrySet()) {
            ((DrawableGridAdapter) gridRef.get().getAdapter()).replaceDrawable(
                    entry.getKey(),
                    gridRef.get().getChildAt(entry.getKey()),
                    entry.getValue());
        }
        }
    }

    public int getColumns() {
        return columns;
    }

    /**
     * Redraws the whole board from the current game state.
     */
    public void redrawBoard() {
        // Rebuilds every tile from the current state through a fresh adapter.
        refreshAdapter(TileGenerator.flattenGrid(gameState));
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

        private ItemClickListener() {}

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                long id) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            if (gridRef == null || gridRef.get() == null) {
                return;
            }

            // Empty cells have no drawable, so taps on them are ignored and leave the selection
            // unchanged.
            if (parent == null || parent.getAdapter() == null
                    || gameState == null || v == null
                    || ((ImageView) v).getDrawable() == null) {
                return;
            }

            ((ActivityFwkGame) activityRef.get()).initAdBanners();

            // Get the currently selected adapter.
            DrawableGridAdapter selectedAdapter =
                    (DrawableGridAdapter) parent.getAdapter();

            // Mechanics for two clicks: first and second.
            Integer[] selectedIndexes = selectedAdapter.getSelectedIndexes();
            // The adapter holds the selection. A null first slot means nothing is selected yet.
            if (selectedIndexes[0] == null) {
                // The first user selection, so just highlight this view.
                selectedAdapter.highlightFirst(position, v);
            } else if (Arrays.asList(selectedAdapter.getSelectedIndexes())
                    .contains(position)) {
                // The same view clicked again, so just restore the drawable.
                selectedAdapter.restoreFirstDrawable(v);
            } else {
                // A different view clicked, so highlight this view.
                selectedAdapter.highlightSecond(position, v);
                // Then check whether the two selected tiles can be linked.
                String[] linkResult = com.pririlia.connect.board.LinkChecker.checkLink(gameState,
                        selectedAdapter.getSelectedIndexes()[0],
                        selectedAdapter.getSelectedIndexes()[1], columns, rows);

                // This user selection combination is correct.
                if (linkResult[0] != null) {
                    // We got a positive hit on this combination, so show the
                    // tile path.
                    TileRenderer.highlightPath(activityRef.get(),
                            gameState, linkResult[1], columns);

                    // Get the indexes of the selected tiles from the adapter.
                    int firstPosition =
                            selectedAdapter.getSelectedIndexes()[0];
                    int secondPosition =
                            selectedAdapter.getSelectedIndexes()[1];
                    // Reset the adapter selection.
                    selectedAdapter.resetSelection();

                    // The entries are where the two cleared cells end up after the shift.
                    // Both feed combineShift and refreshCellPair.
                    int[] shiftResult = com.pririlia.connect.board.GridShiftPlanner.planShift(
                            gameState, firstPosition, secondPosition, columns,
                            rows);

                    int targetA = shiftResult[0];
                    int targetB = shiftResult[1];

                    // Indexes of the cells that need to be redrawn.
                    int[] indexesToRedraw = com.pririlia.connect.board.GridShiftPlanner.combineShift(
                            firstPosition, secondPosition, targetA,
                            targetB, columns);

                    // The indices to redraw are computed before the state is updated here.
                    // redrawTiles then reads the updated grid.
                    com.pririlia.connect.board.LinkChecker.refreshCellPair(gameState, targetA,
                            targetB, columns, rows);

                    // Redraw the affected cells.
                    redrawTiles(indexesToRedraw, gameState.getGrid());

                    // Increase the score by 10 for a successful move.
                    gameState.setScore(gameState.getScore() + 10);
                    ((ActivityFwkGame) activityRef.get()).getGame().updateScore();

                    // Check here if the user won the level, is so, level up.
                    if (!com.pririlia.connect.board.LinkChecker.hasAnyLabel(gameState.getGrid())) {
                        // The board is empty, so the next level's board is generated with the same
                        // retry rule as regenerateBoard, at most 11 attempts.
                        String[] levelUpGrid =
                                TileGenerator.fillGrid(activityRef.get(), gameState, playMode,
                                        columns, rows);
                        boolean doesPathExist = com.pririlia.connect.board.LinkChecker.hasPath(gameState, columns, rows);
                        Log.v("ASG.Log", "Is there a path4 == "
                                + doesPathExist + "0");
                        int retryCount = 0;
                        while (!doesPathExist && retryCount < 10) {
                            levelUpGrid = TileGenerator.fillGrid(activityRef.get(), gameState,
                                    playMode, columns, rows);
                            doesPathExist = com.pririlia.connect.board.LinkChecker.hasPath(gameState, columns, rows);
                            retryCount++;
                            Log.v("ASG.Log", "Is there a path4 == "
                                    + doesPathExist + retryCount);
                        }
                        // Clone the grid before handing it to the delayed callback.
                        String[] levelUpGridClone = levelUpGrid.clone();
                        // The 500 ms delay lets the 150 ms path highlight finish before levelUp
                        // redraws the whole board.
                        Handler handler = new Handler();
                        handler.postDelayed(
                                new DeferredWordCallback(GridController.this, levelUpGridClone),
                                500);
                    // Otherwise the game is over when no link is possible
                    // and no shuffle is left.
                    } else if (!com.pririlia.connect.board.LinkChecker.hasPath(gameState, columns, rows)) {
                        // Game over needs both no possible link and no shuffle left. With no link but
                        // shuffles remaining, play continues.
                        if (gameState.getShufflesLeft() == 0) {
                            GameOverCounter.incrementGameOverCounter(activityRef.get());
                            ((ActivityFwkGame) activityRef.get()).showGameOver();
                            return;
                        }
                    }
                } else { // No match, so flip the tiles.
                    // Flip them selected tiles.
                    selectedAdapter.flipSelectedTiles(gridRef.get());
                }
            }
        }
    }

    /** Called once the layout has been measured so the grid can fill the screen. */
    private class GlobalLayoutListener
            implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            if (activityRef != null && activityRef.get() != null
                    && !activityRef.get().isFinishing()) {
                // The listener is removed first so that regenerateBoard runs once. Layout passes
                // it triggers do not call it again.
                RelativeLayout av = activityRef.get().findViewById(R.id.rlGridView);
                // Before API 16 the removal method had the older, since-deprecated name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    av.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    av.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Generate (or restore) the board once we know exactly how
                // large the grid area is.
                regenerateBoard();
            }
        }
    }
}
