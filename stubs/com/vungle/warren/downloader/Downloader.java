// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.downloader;

import java.util.List;

public interface Downloader {
    void init();

    List<DownloadRequest> getAllRequests();

    void cancel(DownloadRequest request);

    void cancelAll();
}
