package com.pririlia.connect.board;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a GridCell through its parcel constructor, which reads its two strings in the order
 * writeToParcel wrote them.
 */
final class GridCellCreator implements Parcelable.Creator<GridCell> {
    GridCellCreator() {
    }

    @Override
    public GridCell createFromParcel(Parcel parcel) {
        return new GridCell(parcel);
    }

    @Override
    public GridCell[] newArray(int size) {
        // Entries start as null; the Parcel fills them through createFromParcel.
        return new GridCell[size];
    }
}
