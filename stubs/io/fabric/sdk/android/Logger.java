// Stand-in for the Fabric SDK's logger interface.
package io.fabric.sdk.android;

public interface Logger {
    void d(String tag, String message, Throwable throwable);

    void d(String tag, String message);

    void e(String tag, String message, Throwable throwable);
}
