package com.crashlytics.android.core;

/**
 * A report on its way to the handler of its type.
 */
class ReportItem {
    final Report report;

    ReportItem(Report report) {
        this.report = report;
    }
}
