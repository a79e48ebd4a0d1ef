// Stand-in for Play services' analytics service helper: each start or job dispatches the waiting hits, then calls the
// service back to stop; a job whose hits could not be sent asks to run again.
package com.google.android.gms.internal.measurement;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;

public class bu<T extends Context & bz> extends HitDispatcher {
    private final T service;

    public bu(T service) {
        super(service);
        this.service = service;
    }

    public int a(Intent intent, int flags, int startId) {
        dispatch(sent -> service.a(startId));
        return Service.START_NOT_STICKY;
    }

    /** True: the job goes on in the background until the service reports it finished. */
    public boolean a(JobParameters params) {
        dispatch(sent -> service.a(params, !sent));
        return true;
    }
}
