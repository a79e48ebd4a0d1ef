// Stand-in for the Fabric SDK's lifecycle manager: it registers the callbacks on the Application.
package io.fabric.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class ActivityLifecycleManager {
    private final Application application;

    public ActivityLifecycleManager(Context context) {
        this.application = (Application) context.getApplicationContext();
    }

    public boolean registerCallbacks(Callbacks callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
        // Always true in this stub; Fabric's own registerCallbacks returns false when it cannot
        // register the callbacks.
        return true;
    }

    public abstract static class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
