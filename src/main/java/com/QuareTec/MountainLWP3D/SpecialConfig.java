/*
 * Static app-wide settings: an enabled flag, an ad interval and a policy address.
 */
package com.QuareTec.MountainLWP3D;

public class SpecialConfig {
    static boolean enabled = true;
    public static int adInterval=30;
    public static String privacyPolicyUrl="https://privacy-policy.example/policy";
}
