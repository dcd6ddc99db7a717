// Stand-in for FileDownloader's BaseDownloadTask (com.liulishuo.filedownloader, not served here):
// downloads its URL (URLConnection, HttpURLConnection for http/https) to its path on a background
// thread; the listener hears pending, started, connected, progress, completed or error on the main
// thread.
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.function.Consumer;

public class BaseDownloadTask {

    private final String url;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String path;
    private boolean forceReDownload;
    private FileDownloadListener listener;

    BaseDownloadTask(String url) {
        this.url = url;
    }

    // setPath(String): the file to write.
    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    // setForceReDownload(boolean): download afresh even if done before; kept only, as this
    // stand-in always downloads afresh.
    public BaseDownloadTask setForceReDownload(boolean force) {
        this.forceReDownload = force;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    // start(): begins the download on a background thread.
    public void start() {
        tell(l -> l.pending(this, 0, 0));
        new Thread(this::download, "FileDownloader").start();
    }

    private void download() {
        tell(l -> l.started(this));
        try {
            if (path == null) {
                throw new IOException("No path set for " + url);
            }
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
            }
            int total = connection.getContentLength();
            String etag = connection.getHeaderField("ETag");
            // isContinue is always false and soFar is always 0 because this stub never resumes a
            // partial file, unlike FileDownloader, which can continue a broken download.
            tell(l -> l.connected(this, etag, false, 0, total));
            File target = new File(path);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            int soFar = 0;
            // Bytes go straight into the target file, so a failed download leaves a partial file
            // at the path, whereas FileDownloader writes a temp file and renames it when done.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    int now = soFar;
                    tell(l -> l.progress(this, now, total));
                }
            }
            tell(l -> {
                l.blockComplete(this);
                l.completed(this);
            });
        } catch (Exception e) {
            tell(l -> l.error(this, e));
        }
    }

    private void tell(Consumer<FileDownloadListener> call) {
        main.post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
