/*
 * CoreKit implements this by posting the report's files to the endpoint's /reports path.
 */
package com.crashlytics.android.core;

interface CrashReportHandler {
    void handleCrashReport(ReportItem report);
}
