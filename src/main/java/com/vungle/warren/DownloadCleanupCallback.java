/*
 * After file storage is cleared, this callback stops playback, cancels downloads outside the
 * current storage directory and then reinitializes the downloader. It returns early when the SDK
 * singleton has no context.
 */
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
    if (Vungle._instance.context == null) {
      return;
    }
    Vungle.stopPlaying();
    ServiceLocator serviceLocator = ServiceLocator.getInstance(Vungle._instance.context);
    FileStorage fileStorage = serviceLocator.get(FileStorage.class);
    Downloader downloader = serviceLocator.get(Downloader.class);
    // With no directory, no request is cancelled, but the downloader is still reinitialized.
    if (fileStorage.getDirectory() != null)
    {
      List<DownloadRequest> requests = downloader.getAllRequests();
      String storagePath = fileStorage.getDirectory().getPath();
      Iterator<DownloadRequest> iterator = requests.iterator();
      // Cancel every request whose target lies outside the storage directory
      while (iterator.hasNext())
      {
        DownloadRequest request = iterator.next();
        // This is a plain prefix test, so a path such as /data/files2 also matches the storage
        // path /data/files.
        if (!request.path.startsWith(storagePath)) {
          downloader.cancel(request);
        }
      }
    }
    downloader.init();
  }
}
