// Stand-in for Play services' callbacks from the analytics helper to its service.
package com.google.android.gms.internal.measurement;

import android.app.job.JobParameters;

public interface bz {
    /** Stops the service for a start; false while a later start is still running. */
    boolean a(int startId);

    /** Reports a job finished, asking for it to run again when its work was not done. */
    void a(JobParameters params, boolean needsReschedule);
}
