// Stand-in for the SafeDK runtime's crash frame: a stack frame, the SDK package it is laid to and its index.
package com.safedk.android.analytics.reporting;

public class SdkFrame {
    private final StackTraceElement element;
    private final String sdkPackage;
    private int frameIndex;

    /** A frame of the application itself, or of code laid to no SDK. */
    public SdkFrame(StackTraceElement element) {
        this(element, CrashReportBuilder.APPLICATION_TYPE);
    }

    public SdkFrame(StackTraceElement element, String sdkPackage) {
        this.element = element;
        this.sdkPackage = sdkPackage;
    }

    public String getSdkPackage() {
        return sdkPackage;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public StackTraceElement getElement() {
        return element;
    }
}
