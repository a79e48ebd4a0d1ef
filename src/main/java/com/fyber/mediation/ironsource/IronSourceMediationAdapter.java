/*
 * Plugs IronSource into the Fyber mediation layer. startAdapter reads an app key and two placement
 * names from the configuration map, starts IronSource with two ad units, and then builds the
 * interstitial and rewarded-video sub-adapters that the getters return. GDPR consent codes from
 * the base class become a boolean for IronSource. Every call into IronSource goes through a static
 * safedk wrapper that logs the target, skips the call when DexBridge reports the
 * "com.supersonicads" SDK disabled, and otherwise times it with StartTimeStats. The sub-adapter
 * fields are set only by a successful startAdapter, so the getters return null before that or
 * after a failed start.
 */
package com.fyber.mediation.ironsource;

import android.app.Activity;

import com.fyber.ads.banners.mediation.BannerMediationAdapter;
import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.mediation.ironsource.interstitial.IronSourceInterstitialMediationAdapter;
import com.fyber.mediation.ironsource.rv.IronSourceVideoMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.StringUtils;
import com.ironsource.mediationsdk.IronSource;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Map;
import java.util.Set;

/**
 * Mediation adapter for IronSource.
 */
@AdapterDefinition(name = "IronSource",
        version = "6.7.10-r1",
        apiVersion = 5,
        sdkFeatures = {"banners", "blended"})
public class IronSourceMediationAdapter extends MediationAdapter {
    private static final String TAG = IronSourceMediationAdapter.class.getSimpleName();
    // Keys into the configuration map read by startAdapter; only the app key is checked, and the
    // placement names may be absent.
    public static final String APP_KEY = "ironsource-app-key";
    public static final String REWARDED_VIDEO_PLACEMENT_NAME = "ironsource-rv-placement-name";
    public static final String INTERSTITIAL_PLACEMENT_NAME = "ironsource-int-placement-name";

    // Only these two codes change IronSource consent in setGdprConsent.
    private static final int GDPR_CONSENT_REJECT = 0;
    private static final int GDPR_CONSENT_ACCEPT = 1;

    private IronSourceVideoMediationAdapter mVideoAdapter;
    private IronSourceInterstitialMediationAdapter mInterstitialAdapter;

    static {
        // Always logs the class-init descriptor, but times and runs safedkClassInit only when
        // DexBridge reports "com.fyber" enabled.
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/mediation/ironsource/IronSourceMediationAdapter;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.fyber")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.fyber",
                    "Lcom/fyber/mediation/ironsource/IronSourceMediationAdapter;-><clinit>()V");
            safedkClassInit();
            instance.stopMeasure("Lcom/fyber/mediation/ironsource/IronSourceMediationAdapter;-><clinit>()V");
        }
    }

    // Returns false without touching IronSource when the app key is missing. Otherwise it passes
    // the activity, sets the mediator name, starts IronSource, and only then creates the
    // sub-adapters.
    @Override
    public boolean startAdapter(final Activity activity, final Map<String, Object> configuration) {
        FyberLogger.i(TAG, "Starting mediation adapter IronSource 6.7.10-r1");

        String appKey = getConfiguration(configuration, APP_KEY, String.class);
        String placementNameRV = getConfiguration(configuration, REWARDED_VIDEO_PLACEMENT_NAME, String.class);
        String placementNameIV = getConfiguration(configuration, INTERSTITIAL_PLACEMENT_NAME, String.class);

        // On this path nothing reaches IronSource and both sub-adapter fields stay null, so the
        // getters keep returning null.
        if (StringUtils.nullOrEmpty(appKey)) {
            FyberLogger.w(TAG, "You need to provide the parameter: '" + APP_KEY +
                    " . Adapter won’t start");

            return false;
        }

        // Runs before the start call, in this order. Each step is a separate wrapper that may skip
        // its IronSource call on its own.
        safedkPassActivityToIronSource(activity);
        safedkPassMediatorToIronSource("fyber");
        // The array holds AD_UNIT.b first, then AD_UNIT.a. Both getters run even when the start
        // wrapper then returns early.
        safedkStartIronSource(activity, appKey,
                new IronSource.AD_UNIT[]{safedkGetPrimaryAdUnit(), safedkGetSecondaryAdUnit()});

        // The placement names are passed as read, with no empty check, so either may be null here.
        mInterstitialAdapter = new IronSourceInterstitialMediationAdapter(this, placementNameIV);
        mVideoAdapter = new IronSourceVideoMediationAdapter(this, placementNameRV);

        // True even when the SafeDK checks skipped every IronSource call, because the wrappers
        // return nothing the method could test.
        return true;
    }

    @Override
    protected void setGdprConsent(final int gdprConsent) {
        // A code of 1 sends true, a code of 0 sends false, and any other value, for example -1,
        // sends nothing, so earlier consent stays in effect.
        switch (gdprConsent) {
            case GDPR_CONSENT_ACCEPT: {
                safedkSetIronSourceConsent(true);
                break;
            }
            case GDPR_CONSENT_REJECT: {
                safedkSetIronSourceConsent(false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected IronSourceVideoMediationAdapter getVideoMediationAdapter() {
        return mVideoAdapter;
    }

    @Override
    protected IronSourceInterstitialMediationAdapter getInterstitialMediationAdapter() {
        return mInterstitialAdapter;
    }

    // Empty, so the timed section in the static block measures no work of its own.
    static void safedkClassInit() {}

    // The following calls reach IronSource only while SafeDK has its SDK enabled.
    public static void safedkPassActivityToIronSource(Activity activity) {
        Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->a(Landroid/app/Activity;)V");
        // Each wrapper logs first, so the debug line appears even when the call is skipped. It
        // then brackets the single IronSource call with startMeasure and stopMeasure under the
        // same descriptor.
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads",
                "Lcom/ironsource/mediationsdk/IronSource;->a(Landroid/app/Activity;)V");
        // There is no try/finally, so an exception from IronSource.a propagates and stopMeasure is
        // not reached.
        IronSource.a(activity);
        instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->a(Landroid/app/Activity;)V");
    }

    public static void safedkStartIronSource(Activity activity, String appKey,
            IronSource.AD_UNIT[] adUnits) {
        Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->a(Landroid/app/Activity;Ljava/lang/String;[Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;)V");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads",
                "Lcom/ironsource/mediationsdk/IronSource;->a(Landroid/app/Activity;Ljava/lang/String;[Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;)V");
        IronSource.a(activity, appKey, adUnits);
        instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->a(Landroid/app/Activity;Ljava/lang/String;[Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;)V");
    }

    // Called only from setGdprConsent, and only with 0 or 1 already mapped to false or true.
    public static void safedkSetIronSourceConsent(boolean consent) {
        Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->b(Z)V");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads", "Lcom/ironsource/mediationsdk/IronSource;->b(Z)V");
        IronSource.b(consent);
        instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->b(Z)V");
    }

    // startAdapter calls this with the fixed name "fyber".
    public static void safedkPassMediatorToIronSource(String mediator) {
        Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->e(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads", "Lcom/ironsource/mediationsdk/IronSource;->e(Ljava/lang/String;)V");
        IronSource.e(mediator);
        instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->e(Ljava/lang/String;)V");
    }

    public static IronSource.AD_UNIT safedkGetSecondaryAdUnit() {
        Logger.d("ironSource|SafeDK: SField> Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;->a:Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            // When disabled, it returns whatever DexBridge.generateEmptyObject yields for the
            // AD_UNIT descriptor instead of reading the field. That value then sits in the array
            // handed to a start wrapper, which is skipped under the same condition.
            return (IronSource.AD_UNIT) DexBridge.generateEmptyObject("Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads",
                "Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;->a:Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
        // Reads the static field AD_UNIT.a, which becomes the second element of the start array.
        IronSource.AD_UNIT adUnit = IronSource.AD_UNIT.a;
        instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;->a:Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
        return adUnit;
    }

    public static IronSource.AD_UNIT safedkGetPrimaryAdUnit() {
        Logger.d("ironSource|SafeDK: SField> Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;->b:Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            return (IronSource.AD_UNIT) DexBridge.generateEmptyObject("Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads",
                "Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;->b:Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
        // Reads AD_UNIT.b, the first element of the start array.
        IronSource.AD_UNIT adUnit = IronSource.AD_UNIT.b;
        instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;->b:Lcom/ironsource/mediationsdk/IronSource$AD_UNIT;");
        return adUnit;
    }

    // The base class receives null here, and this adapter creates no banner adapter.
    @Override
    protected BannerMediationAdapter<? extends MediationAdapter> getBannerMediationAdapter() {
        return null; //no banner adapter.
    }

    @Override
    protected Set<?> getListeners() {
        return null;
    }

    @Override
    public String getName() {
        return "IronSource";
    }

    // The same version string appears in the @AdapterDefinition annotation and in the start log
    // line, so change all three together.
    @Override
    public String getVersion() {
        return "6.7.10-r1";
    }
}
