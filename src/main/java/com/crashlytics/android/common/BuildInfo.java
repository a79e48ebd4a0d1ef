/*
 * Reads build metadata from a properties stream into a holder of four final string fields.
 * fromStream loads the properties, then fromProperties maps fixed keys onto constructor arguments.
 * Any load failure is rethrown unchecked.
 */
package com.crashlytics.android.common;

import java.io.InputStream;
import java.util.Properties;

class BuildInfo {

    private static final String KEY_BUILD_ID = "build_id";
    private static final String KEY_PACKAGE_NAME = "package_name";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_VERSION_NAME = "version_name";
    public final String buildId;
    public final String packageName;
    public final String versionCode;
    public final String versionName;

    /**
     * Arguments come in a different order from the field declarations, so callers must pass
     * version code, version name, build id, then package name.
     */
    BuildInfo(String  versionCode, String  versionName, String  buildId, String  packageName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.buildId = buildId;
        this.packageName = packageName;
    }

    public static BuildInfo fromProperties(Properties properties) {
        // A key that is absent gives a null field, because getProperty returns null for missing
        // keys.
        return new BuildInfo(properties.getProperty(KEY_VERSION_CODE), properties.getProperty(KEY_VERSION_NAME), properties.getProperty(KEY_BUILD_ID), properties.getProperty(KEY_PACKAGE_NAME));
    }

    public static BuildInfo fromStream(InputStream inputStream) {
        try {
            Properties properties = new Properties();
            properties.load(inputStream);
            return fromProperties(properties);
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so the original exception, such as an IOException from
            // load, reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
