package app.bot.core.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands a file to Android's DownloadManager, saved as Downloads/folder/fileName.
 */
public final class DownloadHelper {
    private final DownloadManager downloadManager;

    public DownloadHelper(Context context) {
        downloadManager = context.getSystemService(DownloadManager.class);
    }

    public long download(String url, String fileName, String title, String folder) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, folder.isEmpty() ? fileName : folder + "/" + fileName);
        return downloadManager.enqueue(request);
    }
}
