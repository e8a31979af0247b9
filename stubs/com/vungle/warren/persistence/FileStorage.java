// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.persistence;

import java.io.File;

public class FileStorage {
    public interface ClearListener {
        void onClear();
    }

    public File getDirectory() {
        return null;
    }

    public long getBytesAvailable() {
        return 0;
    }

    public long getAvailableBytes() {
        return 0;
    }

    public void addListener(ClearListener listener) {
    }
}
