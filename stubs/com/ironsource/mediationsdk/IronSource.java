// Stand-in for the ironSource SDK's entry point, under the short names the Fyber adapters call. It starts, keeps the
// listeners the adapters register, loads an ad at once (no network), shows it in AdActivity and answers through the
// listeners on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.connectivity.ConnectivityReceiver;
import com.ironsource.mediationsdk.listener.ab;
import com.ironsource.mediationsdk.listener.m;
import com.ironsource.mediationsdk.logger.b;
import com.ironsource.mediationsdk.model.k;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT {
        /** Rewarded video. */
        a,
        /** Interstitial. */
        b
    }

    private static final String TAG = "IronSource";
    private static final Set<AD_UNIT> started = EnumSet.noneOf(AD_UNIT.class);
    private static Activity activity;
    private static m interstitialListener;
    private static ab videoListener;
    private static boolean interstitialReady;
    private static boolean videoAvailable;
    private static ConnectivityReceiver connectivityReceiver;

    /** Hands in the activity that shows the ads. */
    public static void a(Activity current) {
        activity = current;
    }

    /** Names the mediation platform that drives the SDK. */
    public static void e(String mediator) {
        Log.i(TAG, "Mediated by " + mediator);
    }

    /** Records the user's consent. */
    public static void b(boolean consent) {
        Log.i(TAG, "Consent: " + consent);
    }

    /** Starts the SDK for the given ad units; a rewarded video loads at once. */
    public static void a(Activity current, String appKey, AD_UNIT... adUnits) {
        activity = current;
        started.addAll(Arrays.asList(adUnits));
        Log.i(TAG, "Started with app key " + appKey + " for " + started);
        if (connectivityReceiver == null) {
            Context context = current.getApplicationContext();
            connectivityReceiver = new ConnectivityReceiver(context,
                    connected -> Log.i(TAG, connected ? "Online" : "Offline"));
            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (started.contains(AD_UNIT.a)) {
            post(() -> {
                videoAvailable = true;
                if (videoListener != null) {
                    videoListener.onRewardedVideoAvailabilityChanged(true);
                }
            });
        }
    }

    /** Sets the interstitial listener. */
    public static void a(m listener) {
        interstitialListener = listener;
    }

    /** Sets the rewarded video listener. */
    public static void a(ab listener) {
        videoListener = listener;
    }

    /** Loads an interstitial. */
    public static void g() {
        post(() -> {
            interstitialReady = started.contains(AD_UNIT.b);
            if (interstitialReady) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new b(508, "Interstitial was not started"));
            }
        });
    }

    /** Whether an interstitial is loaded. */
    public static boolean i() {
        return interstitialReady;
    }

    /** Shows the loaded interstitial. */
    public static void l(String placementName) {
        if (!interstitialReady) {
            post(() -> interstitialListener.onInterstitialAdShowFailed(new b(509, "No interstitial to show")));
            return;
        }
        interstitialReady = false;
        show(AD_UNIT.b, placementName);
    }

    /** Whether a rewarded video is loaded. */
    public static boolean e() {
        return videoAvailable;
    }

    /** Shows the loaded rewarded video. */
    public static void h(String placementName) {
        if (!videoAvailable) {
            post(() -> videoListener.onRewardedVideoAdShowFailed(new b(509, "No rewarded video to show")));
            return;
        }
        videoAvailable = false;
        show(AD_UNIT.a, placementName);
        post(() -> videoListener.onRewardedVideoAvailabilityChanged(false));
    }

    private static void show(AD_UNIT unit, String placementName) {
        activity.startActivity(new Intent(activity, AdActivity.class)
                .putExtra(AdActivity.EXTRA_UNIT, unit.name())
                .putExtra(AdActivity.EXTRA_PLACEMENT, placementName));
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    static void adOpened(AD_UNIT unit) {
        if (unit == AD_UNIT.b) {
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
        } else {
            videoListener.onRewardedVideoAdOpened();
            videoListener.onRewardedVideoAdStarted();
        }
    }

    static void adClicked(AD_UNIT unit, String placementName) {
        if (unit == AD_UNIT.b) {
            interstitialListener.onInterstitialAdClicked();
        } else {
            videoListener.onRewardedVideoAdClicked(new k(placementName));
        }
    }

    static void videoEnded(String placementName) {
        videoListener.onRewardedVideoAdEnded();
        videoListener.onRewardedVideoAdRewarded(new k(placementName));
    }

    static void adClosed(AD_UNIT unit) {
        if (unit == AD_UNIT.b) {
            interstitialListener.onInterstitialAdClosed();
        } else {
            videoListener.onRewardedVideoAdClosed();
        }
    }
}
