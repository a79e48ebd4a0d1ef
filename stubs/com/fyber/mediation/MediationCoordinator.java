// Stand-in for the Fyber SDK's mediation host: it loads an adapter by its class name as the SDK loads its plug-ins,
// starts it with its configuration, and drives its interstitial and rewarded video sub-adapters for the app.
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.exceptions.FyberException;
import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.utils.FyberLogger;

import java.util.Map;

public class MediationCoordinator {
    /** The app's listener: hears each event of a sub-adapter, such as "available", "shown", "rewarded", "closed". */
    public interface AdListener {
        void onAdEvent(String adFormat, String event);
    }

    private static final String TAG = "MediationCoordinator";

    private final Activity activity;
    private final AdListener listener;
    private MediationAdapter adapter;

    public MediationCoordinator(Activity activity, AdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Loads the adapter class, checks its definition, starts it and joins its sub-adapters to the listener. */
    public MediationAdapter startAdapter(String className, Map<String, Object> configuration) throws FyberException {
        AdapterDefinition definition;
        MediationAdapter candidate;
        try {
            Class<?> type = Class.forName(className);
            definition = type.getAnnotation(AdapterDefinition.class);
            if (definition == null) {
                throw new FyberException("INVALID_ADAPTER", className + " has no adapter definition");
            }
            candidate = (MediationAdapter) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new FyberException("ADAPTER_NOT_FOUND", e.toString());
        }
        if (!candidate.startAdapter(activity, configuration)) {
            throw new FyberException("ADAPTER_NOT_STARTED", definition.name() + " did not start");
        }
        FyberLogger.i(TAG, "Started " + candidate.getName() + " " + candidate.getVersion());
        adapter = candidate;
        adapter.getInterstitialMediationAdapter().setAdListener(listener);
        adapter.getVideoMediationAdapter().setAdListener(listener);
        return adapter;
    }

    public void setGdprConsent(int gdprConsent) {
        adapter.setGdprConsent(gdprConsent);
    }

    public void requestInterstitial() {
        adapter.getInterstitialMediationAdapter().requestAd(activity);
    }

    public void showInterstitial() {
        adapter.getInterstitialMediationAdapter().showAd(activity);
    }

    public void requestVideo() {
        adapter.getVideoMediationAdapter().startPrecaching();
        adapter.getVideoMediationAdapter().videosAvailable(activity);
    }

    public void showVideo() {
        adapter.getVideoMediationAdapter().startVideo(activity);
    }
}
