// Stand-in for the Facebook Audience Network's error report: the error and what was being done.
package com.facebook.ads.internal.errors;

public class ErrorReport {
    final Throwable error;
    final String context;

    private ErrorReport(Throwable error, String context) {
        this.error = error;
        this.context = context;
    }

    public static ErrorReport create(Throwable error, String context) {
        return new ErrorReport(error, context);
    }
}
