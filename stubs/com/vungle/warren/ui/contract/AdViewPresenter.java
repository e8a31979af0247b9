// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.ui.contract;

import android.os.Bundle;

public interface AdViewPresenter {
    interface EventListener {
    }

    void setEventListener(EventListener listener);

    void attach(AdView view, Bundle savedState);
}
