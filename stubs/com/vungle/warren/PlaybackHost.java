// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.ErrorDetail;
import com.vungle.warren.model.ResponseInfo;

class PlaybackHost {
    interface EventListener {
        void onEvent(String key, String value);
    }

    EventListener listener;

    void onError(VungleException exception, String placementId, String detail) {
    }

    void onSuccess(String placementId, ErrorDetail placement, ResponseInfo advertisement) {
    }
}
