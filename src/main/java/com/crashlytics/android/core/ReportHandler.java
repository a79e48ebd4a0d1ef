package com.crashlytics.android.core;

interface ReportHandler {
    /** True when a handler took the report. */
    boolean handle(ReportItem report);
}
