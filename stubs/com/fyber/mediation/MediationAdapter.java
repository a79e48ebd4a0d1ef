// Stand-in for the Fyber SDK's mediation adapter base: the plug-in type that MediationCoordinator loads and starts.
package com.fyber.mediation;

import android.app.Activity;

import com.fyber.ads.banners.mediation.BannerMediationAdapter;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;

import java.util.Map;
import java.util.Set;

public abstract class MediationAdapter {
    public abstract boolean startAdapter(Activity activity, Map<String, Object> configuration);

    protected abstract void setGdprConsent(int gdprConsent);

    protected abstract RewardedVideoMediationAdapter<? extends MediationAdapter> getVideoMediationAdapter();

    protected abstract InterstitialMediationAdapter<? extends MediationAdapter> getInterstitialMediationAdapter();

    protected abstract BannerMediationAdapter<? extends MediationAdapter> getBannerMediationAdapter();

    protected abstract Set<?> getListeners();

    public abstract String getName();

    public abstract String getVersion();

    /** The value under key when it has the given type, else null. */
    protected <T> T getConfiguration(Map<String, Object> configuration, String key, Class<T> type) {
        Object value = configuration == null ? null : configuration.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
