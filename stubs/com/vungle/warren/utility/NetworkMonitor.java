// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.utility;

import android.content.Context;

public class NetworkMonitor {
    public interface Listener {
        void onNetworkChanged(int connectivityStatus);
    }

    public static NetworkMonitor getInstance(Context context) {
        return null;
    }

    /**
     * -1 when there is no connection.
     */
    public int getNetworkType() {
        return -1;
    }

    public void addListener(Listener listener) {
    }

    public void removeListener(Listener listener) {
    }
}
