// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.downloader;

import com.vungle.warren.persistence.FileStorage;

/**
 * The downloader's file cache; not the JSON settings class com.vungle.warren.CleverCache.
 */
public class CleverCache {
    public CleverCache(FileStorage fileStorage, String directoryName) {
    }
}
