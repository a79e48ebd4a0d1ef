/*
 * Build constants that identify the NDK library's group, artifact, version, build number and
 * flavor.
 */
package com.crashlytics.android.ndk;

/**
 * Constants for the ndk library
 */
public final class NdkBuildInfo {
    public static final String ARTIFACT_ID="crashlytics-ndk";
    public static final String BUILD_NUMBER="25";
    public static final String BUILD_TYPE="release";
    public static final boolean DEBUG=false;
    public static final String FLAVOR="standard";
    public static final String LIBRARY_GROUP="com.crashlytics.sdk.android";
    public static final String PACKAGE_NAME="com.crashlytics.android.ndk";
    public static final int SCHEMA_VERSION=1;
    public static final String SDK_VERSION_STRING="!SDK-VERSION-STRING!:"+LIBRARY_GROUP+":"+ARTIFACT_ID+":"+"2.0.4"+"."+BUILD_NUMBER;
    public static final String VERSION_NAME="2.0.4";
}
