// Stand-in for FileDownloader's FileDownloadListener (com.liulishuo.filedownloader, not served
// here): the stages of a download, each called on the main thread.
package com.liulishuo.filedownloader;

public abstract class FileDownloadListener {

    // pending(task, soFar, total): the task is queued and about to start.
    protected abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    // started(task): the download thread has begun.
    protected void started(BaseDownloadTask task) {
    }

    protected void connected(BaseDownloadTask task, String etag, boolean isContinue,
                             int soFarBytes, int totalBytes) {
    }

    // progress(task, soFar, total): bytes written so far out of the total (-1 if unknown).
    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    // blockComplete(task): the whole file is written, just before completed.
    protected void blockComplete(BaseDownloadTask task) {
    }

    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    // completed(task): the file is at the task's path.
    protected abstract void completed(BaseDownloadTask task);

    // paused(task, soFar, total): the download was paused (this stand-in never pauses).
    protected abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(BaseDownloadTask task, Throwable e);

    // warn(task): the same download is already running (this stand-in never warns).
    protected abstract void warn(BaseDownloadTask task);
}
