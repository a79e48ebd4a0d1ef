/*
 * Sends each report to the crash handler or the native handler. The choice comes from the ordinal
 * of the enum value that report.report.g() returns, looked up in ReportTypeOrdinals.typeMap.
 */
package com.crashlytics.android.core;

class ReportRouter implements ReportHandler {
    private final CrashReportHandler crashReportHandler;
    private final NativeReportHandler sessionReportHandler;

    public ReportRouter(CrashReportHandler crashHandler, NativeReportHandler nativeReportHandler) {
        this.crashReportHandler = crashHandler;
        this.sessionReportHandler = nativeReportHandler;
    }

    @Override
    public boolean handle(ReportItem report) {
        // Case 1 goes to the crash handler and case 2 to the native handler. Ordinals left at 0 in
        // the table fall to default, so no handler runs and the caller gets false.
        switch (ReportTypeOrdinals.typeMap[report.report.g().ordinal()]) {
            case 1:
                this.crashReportHandler.handleCrashReport(report);
                return true;
            case 2:
                this.sessionReportHandler.handleNativeReport(report);
                return true;
            default:
                return false;
        }
    }
}
