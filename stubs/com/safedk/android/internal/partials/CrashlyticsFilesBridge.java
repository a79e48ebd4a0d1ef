// Stand-in for SafeDK's file bridge of Crashlytics: it makes the file call it wraps.
package com.safedk.android.internal.partials;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;

public class CrashlyticsFilesBridge {
    public static boolean fileCreateNewFile(File file) throws IOException {
        return file.createNewFile();
    }

    public static boolean fileDelete(File file) {
        return file.delete();
    }

    public static boolean fileExists(File file) {
        return file.exists();
    }

    public static String fileGetName(File file) {
        return file.getName();
    }

    public static String fileGetPath(File file) {
        return file.getPath();
    }

    public static FileInputStream fileInputStreamCtor(String path) throws FileNotFoundException {
        return new FileInputStream(path);
    }

    public static File[] fileListFiles(File dir, FileFilter filter) {
        return dir.listFiles(filter);
    }

    public static File[] fileListFiles(File dir, FilenameFilter filter) {
        return dir.listFiles(filter);
    }

    public static boolean fileMkdir(File dir) {
        return dir.mkdir();
    }
}
