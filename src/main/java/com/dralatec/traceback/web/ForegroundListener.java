package com.dralatec.traceback.web;

import android.app.Activity;
import android.app.Application;

/**
 * Interface for registering as a listener for application foreground/background events.
 */
public interface ForegroundListener extends Application.ActivityLifecycleCallbacks {
    void onAppReturnedToForeground(Activity activity);

    void onAppSentToBackground(Activity activity);
}
