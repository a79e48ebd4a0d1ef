package com.crashlytics.android.ndk;

import io.fabric.sdk.android.services.persistence.FileStore;

import java.io.File;
import java.util.TreeSet;

/**
 * The folders in which the native part keeps each session's crash data.
 */
public interface NativeSessionDirProvider {
    /** A new folder for this session; null when it cannot be made. */
    File createSessionDir();

    /** The session folders, newest first. */
    TreeSet<File> getSessionDirs();

    /** The provider over the "native" folder of the store's files directory. */
    static NativeSessionDirProvider create(FileStore fileStore) {
        return new NativeFileLocator(fileStore);
    }
}
