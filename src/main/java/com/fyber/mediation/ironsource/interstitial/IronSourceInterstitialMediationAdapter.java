/*
 * Adapts an IronSource interstitial source to Fyber's interstitial mediation flow. The constructor
 * stores the placement name and registers the instance as the SDK listener. checkForAds then
 * starts a load. The SDK callbacks turn readiness, load failures, opening, closing, clicks and
 * show failures into the base class's availability and event methods. show asks the SDK for
 * readiness at call time rather than trusting the last callback. Every SDK call goes through a
 * static wrapper that runs only while SafeDK reports the SDK enabled and times it; otherwise the
 * wrapper returns a default such as false or 0.
 */
package com.fyber.mediation.ironsource.interstitial;

import android.app.Activity;
import android.content.Context;

import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.mediation.ironsource.IronSourceMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.StringUtils;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.listener.m;
import com.ironsource.mediationsdk.logger.b;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class IronSourceInterstitialMediationAdapter extends
        InterstitialMediationAdapter<IronSourceMediationAdapter> implements
        m {
    private static final String TAG = IronSourceInterstitialMediationAdapter.class
            .getSimpleName();

    static {
        // Runs once when the class loads; the empty init hook is only timed when SafeDK reports
        // the Fyber SDK enabled.
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/mediation/ironsource/interstitial/IronSourceInterstitialMediationAdapter;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.fyber")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.fyber",
                    "Lcom/fyber/mediation/ironsource/interstitial/IronSourceInterstitialMediationAdapter;-><clinit>()V");
            safedkStaticInit();
            instance.stopMeasure("Lcom/fyber/mediation/ironsource/interstitial/IronSourceInterstitialMediationAdapter;-><clinit>()V");
        }
    }

    /**
     * Placement used on every show; it may be null or empty, which only triggers the warning below
     * and is then forwarded unchanged.
     */
    private final String intPlacementName;

    /**
     * Default constructor
     *
     * @param adapter the mediation adapter that will create interstitials
     * @param intPlacementName the IronSource Interstitial placement name
     */
    public IronSourceInterstitialMediationAdapter(
            final IronSourceMediationAdapter adapter,
            final String intPlacementName) {
        super(adapter);
        this.intPlacementName = intPlacementName;
        // A missing name is not fatal; construction continues and the same null or empty value is
        // later passed to showInterstitial.
        if (StringUtils.nullOrEmpty(intPlacementName)) {
            FyberLogger
                    .w(TAG,
                            "Interstitial placement name is null. Ads will be loaded based on the default IronSource configs");
        }

        // Passing this object means the SDK's interstitial callbacks land on the overrides below;
        // each new instance registers itself the same way.
        registerInterstitialListener(this);
    }

    @Override
    protected void checkForAds(final Context context) {
        // The context is not used; the outcome arrives later through onInterstitialAdReady or
        // onInterstitialAdLoadFailed rather than being returned here.
        loadInterstitial();
    }

    @Override
    protected void show(final Activity activity) {
        // When SafeDK disables the SDK, isInterstitialReady returns false, so this branch reports
        // an error instead of attempting a show.
        if (isInterstitialReady()) {
            showInterstitial(intPlacementName);
        } else {
            interstitialError("Interstitial is not ready");
        }
    }

    @Override
    public void onInterstitialAdReady() {
        setAdAvailable();
    }

    @Override
    public void onInterstitialAdLoadFailed(b ironSourceError) {
        // Code 509 is reported as simply no ad, any other code as an error whose text carries
        // message and code, e.g. code 520 gives "Ad load failed: <message>. Error Code: 520". A
        // disabled SDK makes getErrorCode return 0, which takes the error branch.
        if (getErrorCode(ironSourceError) != 509) {
            setAdError("Ad load failed: " + getErrorMessage(ironSourceError) +
                    ". Error Code: " + getErrorCode(ironSourceError));
        } else {
            setAdNotAvailable();
        }
    }

    /**
     * Left empty; the shown event is raised from onInterstitialAdOpened instead.
     */
    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdOpened() {
        interstitialShown();
    }

    @Override
    public void onInterstitialAdClosed() {
        interstitialClosed();
    }

    @Override
    public void onInterstitialAdShowFailed(
            com.ironsource.mediationsdk.logger.b ironSourceError) {
        // Only the message is passed on; the error code is dropped for show failures.
        interstitialError(getErrorMessage(ironSourceError));
    }

    @Override
    public void onInterstitialAdClicked() {
        interstitialClicked();
    }

    /**
     * Empty hook whose only use is being timed by the static initializer.
     */
    static void safedkStaticInit() {
    }

    // The wrappers below only reach the IronSource SDK while SafeDK keeps it enabled, and time each call.

    public static void registerInterstitialListener(m listener) {
        // The call is logged before the enabled check, so it appears even when the listener is not
        // registered.
        Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->a(Lcom/ironsource/mediationsdk/d/m;)V");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads",
                "Lcom/ironsource/mediationsdk/IronSource;->a(Lcom/ironsource/mediationsdk/d/m;)V");
        IronSource.a(listener);
        instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->a(Lcom/ironsource/mediationsdk/d/m;)V");
    }

    public static void loadInterstitial() {
        Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->g()V");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads", "Lcom/ironsource/mediationsdk/IronSource;->g()V");
        IronSource.g();
        instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->g()V");
    }

    public static boolean isInterstitialReady() {
        Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->i()Z");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            // Disabled SDK reads as not ready, which sends show down its error branch.
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads", "Lcom/ironsource/mediationsdk/IronSource;->i()Z");
        boolean ready = IronSource.i();
        instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->i()Z");
        return ready;
    }

    public static void showInterstitial(String placementName) {
        Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/IronSource;->l(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads", "Lcom/ironsource/mediationsdk/IronSource;->l(Ljava/lang/String;)V");
        IronSource.l(placementName);
        instance.stopMeasure("Lcom/ironsource/mediationsdk/IronSource;->l(Ljava/lang/String;)V");
    }

    public static int getErrorCode(b error) {
        Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/logger/b;->a()I");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            // The 0 returned when disabled never equals 509, so a load failure is then always
            // treated as an error.
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads", "Lcom/ironsource/mediationsdk/logger/b;->a()I");
        // The error object is only touched after the enabled check; a null error throws
        // NullPointerException here.
        int code = error.a();
        instance.stopMeasure("Lcom/ironsource/mediationsdk/logger/b;->a()I");
        return code;
    }

    public static String getErrorMessage(b error) {
        Logger.d("ironSource|SafeDK: Call> Lcom/ironsource/mediationsdk/logger/b;->b()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.supersonicads")) {
            // When disabled the message comes from DexBridge.generateEmptyObject rather than from
            // the error object.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.supersonicads", "Lcom/ironsource/mediationsdk/logger/b;->b()Ljava/lang/String;");
        String message = error.b();
        instance.stopMeasure("Lcom/ironsource/mediationsdk/logger/b;->b()Ljava/lang/String;");
        return message;
    }
}
