// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren;

import com.vungle.warren.persistence.FileStorage;

public class CachePolicy {
    CachePolicy(FileStorage fileStorage, SdkComponents sdkComponents, float ratio) {
    }
}
