/*
 * Exposes one accessor that returns report settings as a q.
 */
package com.crashlytics.android.core;

public interface ReportSettingsProvider {
  public q getReportSettings();
}
