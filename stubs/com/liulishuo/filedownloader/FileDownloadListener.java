// Stand-in for FileDownloader's FileDownloadListener (com.liulishuo.filedownloader, not served
// here): the stages of a download, each called on the main thread.
package com.liulishuo.filedownloader;

public abstract class FileDownloadListener {

    // a(task, soFar, total): pending - the task is queued and about to start.
    protected abstract void a(BaseDownloadTask task, int soFarBytes, int totalBytes);

    // a(task): started - the download thread has begun.
    protected void a(BaseDownloadTask task) {
    }

    protected void connected(BaseDownloadTask task, String etag, boolean isContinue,
                             int soFarBytes, int totalBytes) {
    }

    // b(task, soFar, total): progress - bytes written so far out of the total (-1 if unknown).
    protected abstract void b(BaseDownloadTask task, int soFarBytes, int totalBytes);

    // b(task): blockComplete - the whole file is written, just before completed.
    protected void b(BaseDownloadTask task) {
    }

    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    // c(task): completed - the file is at the task's path.
    protected abstract void c(BaseDownloadTask task);

    // c(task, soFar, total): paused - the download was paused (this stand-in never pauses).
    protected abstract void c(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(BaseDownloadTask task, Throwable e);

    // d(task): warn - the same download is already running (this stand-in never warns).
    protected abstract void d(BaseDownloadTask task);
}
