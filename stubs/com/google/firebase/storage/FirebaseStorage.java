// Stand-in for Firebase Storage (the SDK is not served here): gs://BUCKET/PATH is read from the
// local folder named by the system property "firebase.storage.dir", as <dir>/BUCKET/PATH.
package com.google.firebase.storage;

public final class FirebaseStorage {

    /** System property naming the folder that holds one sub-folder per bucket. */
    public static final String DIR_PROPERTY = "firebase.storage.dir";

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    // getReferenceFromUrl(String): a reference to gs://BUCKET/PATH.
    public StorageReference getReferenceFromUrl(String gsUrl) {
        if (gsUrl == null || !gsUrl.startsWith("gs://")) {
            throw new IllegalArgumentException("Not a gs:// URL: " + gsUrl);
        }
        String rest = gsUrl.substring("gs://".length());
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "" : rest.substring(slash + 1);
        return new StorageReference(bucket, path);
    }
}
