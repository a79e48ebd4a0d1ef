package com.google.android.gms.measurement;

import android.content.Intent;
import android.util.Log;

/** The receiver whose start of AppMeasurementService the service completes; only the completion is called here. */
public final class AppMeasurementReceiver {
    /**
     * Ends the start that the intent made. A wakeful start holds a wake lock until here; nothing in this program starts
     * the service wakefully, so there is no lock to release.
     */
    public static void completeWakefulIntent(Intent intent) {
        Log.d("AppMeasurementReceiver", "start completed: " + intent);
    }
}
