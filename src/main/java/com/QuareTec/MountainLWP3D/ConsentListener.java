package com.QuareTec.MountainLWP3D;

public interface ConsentListener {

    void onConsentGiven();
    void onConsentDenied();

}
