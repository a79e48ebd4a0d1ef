// Stand-in for Play services' callbacks from the measurement helper to its service.
package com.google.android.gms.measurement.internal;

import android.app.job.JobParameters;
import android.content.Intent;

public interface dr {
    /** Stops the service for a start; false while a later start is still running. */
    boolean a(int startId);

    void a(JobParameters params, boolean needsReschedule);

    /** Completes the start that the intent made. */
    void a(Intent intent);
}
