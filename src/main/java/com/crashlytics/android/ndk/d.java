package com.crashlytics.android.ndk;

/**
 * An event of the native part, handed to the core.
 */
public class d {
}
