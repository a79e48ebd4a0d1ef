// Stand-in for the Fabric SDK's entry point: with() starts the kits it is given and keeps the current activity.
package io.fabric.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Fabric {
    private static final Logger LOGGER = new Logger() {
        @Override
        public void d(String tag, String message, Throwable throwable) {
            Log.d(tag, message, throwable);
        }

        @Override
        public void d(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void e(String tag, String message, Throwable throwable) {
            Log.e(tag, message, throwable);
        }
    };
    private static Fabric singleton;

    private final Context context;
    private final Kit<?>[] kits;
    private final ActivityLifecycleManager activityLifecycleManager;
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private volatile Activity currentActivity;

    private Fabric(Context context, Kit<?>[] kits) {
        this.context = context;
        this.kits = kits;
        this.activityLifecycleManager = new ActivityLifecycleManager(context);
    }

    /**
     * Starts the kits once per application: each kit gets the context, runs onPreExecute on the caller's thread
     * and then doInBackground on Fabric's executor. A later call for the same application returns the running one.
     */
    public static Fabric with(Context context, Kit... kits) {
        Fabric fabric;
        synchronized (Fabric.class) {
            // Fabric's own with() keeps the first instance for every later call, whatever the
            // context, but this stub builds a new one when the application differs.
            if (singleton != null && singleton.context == context.getApplicationContext()) {
                return singleton;
            }
            fabric = singleton = new Fabric(context.getApplicationContext(), kits);
        }
        if (context instanceof Activity) {
            fabric.currentActivity = (Activity) context;
        }
        fabric.activityLifecycleManager.registerCallbacks(new ActivityLifecycleManager.Callbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                fabric.currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                fabric.currentActivity = activity;
            }
        });
        for (Kit<?> kit : kits) {
            kit.injectParameters(fabric.context, fabric);
            if (kit.onPreExecute()) {
                fabric.executorService.submit(() -> {
                    try {
                        kit.doInBackground();
                    } catch (RuntimeException e) {
                        LOGGER.e("Fabric", "Kit " + kit.getClass().getName() + " failed to start", e);
                    }
                });
            }
        }
        return fabric;
    }

    public static synchronized <T extends Kit<?>> T getKit(Class<T> type) {
        if (singleton != null) {
            for (Kit<?> kit : singleton.kits) {
                if (type.isInstance(kit)) {
                    return type.cast(kit);
                }
            }
        }
        // Null when with() has not run yet; Fabric's own getKit throws IllegalStateException in
        // that case.
        return null;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public ActivityLifecycleManager getActivityLifecycleManager() {
        return activityLifecycleManager;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }
}
