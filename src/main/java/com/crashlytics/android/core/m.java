package com.crashlytics.android.core;

import com.crashlytics.android.ndk.d;

/**
 * Takes the events of the native part.
 */
interface m {
    void a(d event);
}
