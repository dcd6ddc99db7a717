// Stand-in for FileDownloader (com.liulishuo.filedownloader, not served here): makes download
// tasks that fetch a URL to a file (see BaseDownloadTask).
package com.liulishuo.filedownloader;

import android.content.Context;

public final class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    private FileDownloader() {
    }

    // setup(Context): prepares the downloader for the app; nothing needs preparing here.
    public static void setup(Context context) {
    }

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }
}
