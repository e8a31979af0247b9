package com.vungle.warren;

import com.vungle.warren.downloader.DownloadRequest;
import com.vungle.warren.downloader.Downloader;
import com.vungle.warren.persistence.FileStorage;

import java.util.Iterator;
import java.util.List;

final class DownloadCleanupCallback
  implements FileStorage.ClearListener
{
  @Override
  public void onClear()
  {
    // Without a context no service locator can be reached, so nothing is done.
    if (Vungle._instance.context == null) {
      return;
    }
    Vungle.stopPlaying();
    ServiceLocator localServiceLocator = ServiceLocator.getInstance(Vungle._instance.context);
    FileStorage localFileStorage = localServiceLocator.get(FileStorage.class);
    Downloader localDownloader = localServiceLocator.get(Downloader.class);
    if (localFileStorage.getDirectory() != null)
    {
      List<DownloadRequest> localList = localDownloader.getAllRequests();
      String str = localFileStorage.getDirectory().getPath();
      Iterator<DownloadRequest> localIterator = localList.iterator();
      // Cancel every request whose target lies outside the storage directory
      while (localIterator.hasNext())
      {
        DownloadRequest localRequest = localIterator.next();
        // A plain prefix test, so a sibling directory whose path begins with the same text also
        // counts as inside.
        if (!localRequest.path.startsWith(str)) {
          localDownloader.cancel(localRequest);
        }
      }
    }
    // Runs even when the storage directory is null, after any cancellations.
    localDownloader.init();
  }
}
