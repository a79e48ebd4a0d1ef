package com.crashlytics.android.core;

/**
 * The report settings a ReportSettingsProvider gives.
 */
public interface q {
}
