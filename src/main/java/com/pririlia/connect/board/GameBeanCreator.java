/*
 * Rebuilds GameBean objects from a Parcel through GameBean's package-private Parcel constructor
 * and allocates GameBean arrays; GameBean.CREATOR holds an instance.
 */
package com.pririlia.connect.board;

import android.os.Parcel;
import android.os.Parcelable;

final class GameBeanCreator implements Parcelable.Creator<GameBean> {
    GameBeanCreator() {
    }

    @Override
    public GameBean createFromParcel(Parcel parcel) {
        return new GameBean(parcel);
    }

    @Override
    public GameBean[] newArray(int size) {
        return new GameBean[size];
    }
}
