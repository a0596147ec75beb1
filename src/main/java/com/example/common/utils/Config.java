package com.example.common.utils;

/**
 * The face SDK's licence. No key is shipped: licenseID stays empty and no asset of the name
 * licenseFileName is in the app, so FaceSDKManager.initialize fails.
 */
public class Config {
    public static String licenseID = "";
    public static String licenseFileName = "idl-license.face-android";
}
