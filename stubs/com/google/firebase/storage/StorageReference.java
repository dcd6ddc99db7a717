// Stand-in for Firebase Storage's StorageReference (the SDK is not served here): a path in a
// bucket, read from the local folder named by the system property "firebase.storage.dir".
package com.google.firebase.storage;

import java.io.File;

public final class StorageReference {

    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String childPath) {
        String trimmed = childPath.replaceAll("^/+|/+$", "");
        String base = path.replaceAll("/+$", "");
        return new StorageReference(bucket, base.isEmpty() ? trimmed : base + "/" + trimmed);
    }

    public FileDownloadTask getFile(File destination) {
        String dir = System.getProperty(FirebaseStorage.DIR_PROPERTY);
        File source = dir == null ? null : new File(new File(dir, bucket), path);
        return FileDownloadTask.start(source, destination, "gs://" + bucket + "/" + path);
    }
}
