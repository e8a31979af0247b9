/*
 * Holds one game's mutable state: a grid of cells indexed by column then row, tile names, score,
 * level, shuffles left, theme, timer mode and difficulty. It also holds the timer bar's progress,
 * the points waiting to be added to it, a pause flag and a state string. It is Parcelable, so
 * writeToParcel and the Parcel constructor must keep the same field order. The grid is null until
 * setGrid is called, and the grid accessors index it without checks.
 */
package com.pririlia.connect.board;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class GameBean implements Parcelable {
    /**
     * Android finds this through the CREATOR field to rebuild instances; it delegates to the
     * package-private Parcel constructor.
     */
    public static final Parcelable.Creator<GameBean> CREATOR = new GameBeanCreator();
    private String category;
    private String difficulty;
    private GridCell[][] grid;
    private boolean paused;
    private int level;
    private int timeLeft;
    private int moves;
    private String title;
    private String[] tileNames;
    private int progress;
    /**
     * ProgressAnimator consumes these points, turning them into progress and resetting this field
     * to 0.
     */
    private int pendingPoints;
    private String state;

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public void setTimerMode(String timerMode) {
        this.category = timerMode;
    }


    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Shuffles left are clamped to 0..99, so 150 is stored as 99 and -3 as 0.
     */
    public void setShufflesLeft(int shufflesLeft) {
        if (shufflesLeft > 99) {
            shufflesLeft = 99;
        }
        if (shufflesLeft < 0) {
            shufflesLeft = 0;
        }
        // Stored in timeLeft, which also backs getShufflesLeft and is the second value parceled.
        this.timeLeft = shufflesLeft;
    }

    public void setScore(int score) {
        this.moves = score;
    }


    public int getLevel() {
        return this.level;
    }

    public int getShufflesLeft() {
        return this.timeLeft;
    }

    public int getScore() {
        return this.moves;
    }


    public void setState(String state) {
        this.state = state;
    }

    public GridCell[][] getGrid() {
        return this.grid;
    }

    public void setGrid(GridCell[][] grid) {
        this.grid = grid;
    }

    public String[] getTileNames() {
        return this.tileNames;
    }

    public void setTileNames(String[] tileNames) {
        this.tileNames = tileNames;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public String getTimerMode() {
        return this.category;
    }

    public String getTheme() {
        return this.title;
    }

    public void setTheme(String theme) {
        this.title = theme;
    }

    /**
     * Indexes the grid by column then row with no bounds check; the grid must have been set first.
     */
    public GridCell getCell(int x, int y) {
        return this.grid[x][y];
    }

    public void setCell(GridCell gridCell, int x, int y) {
        // Replaces the reference at that column and row; TileUtils passes back the cell it has
        // just changed.
        this.grid[x][y] = gridCell;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public int getPendingPoints() {
        return this.pendingPoints;
    }

    public void setPendingPoints(int pendingPoints) {
        this.pendingPoints = pendingPoints;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getState() {
        return this.state;
    }

    public String getDifficulty() {
        return this.difficulty;
    }

    // 1 when the grid has more rows than columns, 2 otherwise
    public int getOrientation() {
        // Needs at least one column; the length of column 0 stands for the row count.
        return this.grid[0].length > this.grid.length ? 1 : 2;
    }


    /**
     * The grid stays null here, so getCell, getOrientation and writeToParcel fail until setGrid is
     * called.
     */
    public GameBean() {
        this.paused = false;
        this.state = "RESUMED";
        this.moves = 0;
        this.timeLeft = 9;
        this.level = 1;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Log.v("ASG.Log", "Serialization of GameBean");
        // The read order in GameBean(Parcel) mirrors these writes exactly; a new field has to be
        // added at the same place in both.
        parcel.writeInt(this.moves);
        parcel.writeInt(this.timeLeft);
        parcel.writeInt(this.level);
        parcel.writeString(this.title);
        parcel.writeStringArray(this.tileNames);
        // The column count goes first so the reader knows how many typed arrays follow; columns
        // may differ in length.
        parcel.writeInt(this.grid.length);
        for (GridCell[] gridCellArr : this.grid) {
            parcel.writeTypedArray(gridCellArr, flags);
        }
        parcel.writeString(this.category);
        parcel.writeString(this.difficulty);
        // The flag goes out as one byte, 1 for paused, and any non-zero byte reads back as paused.
        parcel.writeByte(this.paused ? (byte) 1 : 0);
        parcel.writeInt(this.progress);
        parcel.writeInt(this.pendingPoints);
        parcel.writeString(this.state);
    }

    GameBean(Parcel parcel) {
        // These defaults are overwritten by the reads further down.
        this.paused = false;
        this.state = "RESUMED";
        Log.v("ASG.Log", "Deserialization of GameBean");
        this.moves = parcel.readInt();
        // Read straight into the field, so the 0..99 clamp of setShufflesLeft does not apply to
        // parceled values.
        this.timeLeft = parcel.readInt();
        this.level = parcel.readInt();
        this.title = parcel.readString();
        this.tileNames = parcel.createStringArray();
        int columnCount = parcel.readInt();
        // Only the column count is known up front; each column array comes from its own typed
        // array, so each column gets back the length it was written with.
        this.grid = new GridCell[columnCount][];
        for (int i = 0; i < columnCount; i++) {
            this.grid[i] = parcel.createTypedArray(GridCell.CREATOR);
        }
        this.category = parcel.readString();
        this.difficulty = parcel.readString();
        this.paused = parcel.readByte() != 0;
        this.progress = parcel.readInt();
        this.pendingPoints = parcel.readInt();
        this.state = parcel.readString();
    }

}
