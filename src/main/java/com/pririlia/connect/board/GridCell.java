package com.pririlia.connect.board;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one of two string values; the field names are crossed with the accessor names, so
 * getDonutName reads the primary field and getLabel reads the secondary one.
 */
public class GridCell implements Parcelable {

    public static final Parcelable.Creator<GridCell> CREATOR = new GridCellCreator();

    private String secondary;
    private String primary;

    public String getDonutName() {
        return primary;
    }

    public String getLabel() {
        return secondary;
    }

    @Override
    public void writeToParcel(Parcel writeTo, int flags) {
        // This write order must match the read order in the parcel constructor.
        writeTo.writeString(secondary);
        writeTo.writeString(primary);
    }

    public GridCell() {
    }

    /**
     * Each setter clears the other field, so at most one value is set after any setter call.
     */
    public void setDonutName(String text) {
        this.primary = text;
        this.secondary = null;
    }

    public void setLabel(String text) {
        this.secondary = text;
        this.primary = null;
    }

    public GridCell(String text) {
        this.secondary = text;
    }

    GridCell(Parcel readFrom){
        this.secondary = readFrom.readString();
        this.primary = readFrom.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
