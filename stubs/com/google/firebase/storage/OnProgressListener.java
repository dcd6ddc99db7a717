// Stand-in for Firebase Storage's OnProgressListener (the SDK is not served here): told how far a
// transfer has got.
package com.google.firebase.storage;

public interface OnProgressListener<TProgress> {

    void onProgress(TProgress snapshot);
}
