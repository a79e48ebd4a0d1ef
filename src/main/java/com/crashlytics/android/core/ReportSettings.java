package com.crashlytics.android.core;

/**
 * The core's report settings, as the native part asks for them.
 */
public interface ReportSettings {
}
