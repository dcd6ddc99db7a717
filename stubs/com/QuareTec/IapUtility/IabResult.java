// Stand-in for the app maker's in-app billing helper (com.QuareTec.IapUtility, not served here):
// the outcome of a billing call; response 0 is success, 3 is billing unavailable.
package com.QuareTec.IapUtility;

public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
