// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren;

public interface StringPairListener {
    void onPrimaryEvent(String first, String second);

    void onSecondaryEvent(String first, String second);
}
