/*
 * CoreKit implements this by posting the report's files to /native-reports.
 */
package com.crashlytics.android.core;

interface NativeReportHandler {
    void handleNativeReport(ReportItem report);
}
