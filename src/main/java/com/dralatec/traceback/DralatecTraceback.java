package com.dralatec.traceback;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.dralatec.traceback.web.ActivityTracker;
import com.dralatec.traceback.web.AdStore;
import com.dralatec.traceback.web.AgentFactory;
import com.dralatec.traceback.web.ConfigProvider;
import com.dralatec.traceback.web.ConnectorManager;
import com.dralatec.traceback.web.ContentLoader;
import com.dralatec.traceback.web.FeatureFlags;
import com.dralatec.traceback.web.SessionId;
import com.dralatec.traceback.web.ValueLoader;

/**
 * The ad-tracking SDK's entry: the app starts it from its first Activity. It builds the event transport, the
 * remote settings and the value loader, loads the connectors of the ad SDKs that the app links, follows the
 * app's Activities, and starts install attribution.
 */
public final class DralatecTraceback {
    private static final String TAG = "DralatecTraceback";

    private static ConnectorManager connectorManager;

    private DralatecTraceback() {
    }

    /** Starts the SDK once; a later call does nothing. */
    public static synchronized void start(Activity activity) {
        if (connectorManager != null) {
            return;
        }
        Log.i(TAG, "Starting ad tracking");
        Context context = activity.getApplicationContext();
        FeatureFlags.setProduction((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0);
        ContentLoader loader = new ContentLoader(context);
        loader.start();
        ConfigProvider config = new ConfigProvider();
        AdStore store = new AdStore(loader, config);
        ValueLoader values = new ValueLoader(context, loader, config);
        ConnectorManager manager = new ConnectorManager(context, config, values, store);
        ActivityTracker.getInstance().attach(activity.getApplication(), activity);
        manager.initialize(context, new SafeRunnable() {
            @Override
            public void safeRun() {
                LogUtils.LogDebug(TAG, "connectors loaded");
            }
        });
        manager.configure(new SessionId());
        AgentFactory.createAgent(context, store).startTracking(context);
        connectorManager = manager;
        Log.i(TAG, "Ad tracking started");
    }

    /** Tells the app's listener of the ads that the SDK sees shown and closed. */
    public static synchronized void addAdListener(AdListener listener) {
        if (connectorManager != null) {
            connectorManager.addAdListener(listener);
        }
    }

    /** Shuts the connectors and the agent down. */
    public static synchronized void shutdown() {
        if (connectorManager != null) {
            connectorManager.shutdown();
            connectorManager = null;
        }
    }
}
