package com.crashlytics.android.core;

import java.io.File;

interface c {
    /** Gives a file's hash. */
    interface a {
        String a(File file);
    }
}
