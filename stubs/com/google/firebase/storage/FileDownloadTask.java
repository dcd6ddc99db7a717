// Stand-in for Firebase Storage's FileDownloadTask (the SDK is not served here): copies the local
// stand-in of a stored file to the destination on a background thread; progress, success and
// failure reach the listeners on the main thread. A cancelled task stops copying and fails.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileDownloadTask extends Task<FileDownloadTask.TaskSnapshot> {

    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners =
            new CopyOnWriteArrayList<>();
    private volatile boolean cancelled;

    private FileDownloadTask() {
    }

    static FileDownloadTask start(final File source, final File destination, final String name) {
        final FileDownloadTask task = new FileDownloadTask();
        new Thread(() -> task.copy(source, destination, name), "FileDownloadTask").start();
        return task;
    }

    private void copy(File source, File destination, String name) {
        if (source == null) {
            // Failures here carry FileNotFoundException or IOException, not the StorageException
            // that Firebase gives its failure listeners.
            finish(null, new FileNotFoundException("No local storage folder: set the system property "
                    + FirebaseStorage.DIR_PROPERTY + " (wanted " + name + ")"));
            return;
        }
        if (!source.isFile()) {
            finish(null, new FileNotFoundException("Object does not exist: " + name + " (" + source + ")"));
            return;
        }
        long total = source.length();
        long done = 0;
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while (!cancelled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                reportProgress(new TaskSnapshot(done, total));
            }
            if (cancelled) {
                throw new IOException("The download was cancelled: " + name);
            }
        } catch (Exception e) {
            finish(null, e);
            return;
        }
        finish(new TaskSnapshot(done, total), null);
    }

    private void reportProgress(final TaskSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
                listener.onProgress(snapshot);
            }
        });
    }

    @Override
    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        super.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        super.addOnFailureListener(listener);
        return this;
    }

    /** Asks the copy to stop; a task still copying then fails. */
    public boolean cancel() {
        cancelled = true;
        // This always returns true, even for a finished task, whereas Firebase returns false when
        // the task has already ended or was already cancelled.
        return true;
    }

    public FileDownloadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalBytes;

        TaskSnapshot(long bytesTransferred, long totalBytes) {
            this.bytesTransferred = bytesTransferred;
            this.totalBytes = totalBytes;
        }

        // getBytesTransferred(): bytes copied so far.
        public long getBytesTransferred() {
            return bytesTransferred;
        }

        // getTotalByteCount(): size of the whole file.
        public long getTotalByteCount() {
            return totalBytes;
        }
    }
}
