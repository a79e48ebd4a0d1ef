package com.dralatec.traceback.web;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.CallbackSafeRunnable;
import com.dralatec.traceback.ConnectorEventExpander;
import com.dralatec.traceback.FieldDefinition;
import com.dralatec.traceback.FrameListener;
import com.dralatec.traceback.IActivityAdListener;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.IConnectorAdListener;
import com.dralatec.traceback.IViewAdListener;
import com.dralatec.traceback.IWindowViewAdListener;
import com.dralatec.traceback.JsCallback;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;
import com.dralatec.traceback.DralatecConnector;
import com.dralatec.traceback.ViewFilter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for connectors: forwards ad, activity and frame callbacks to the agent
 * and to the local events registered on this connector.
 */
public abstract class ConnectorBase extends LocalEventConsts implements IConnectorAdListener, ForegroundListener {

    private DralatecConnector connector;
    private JSONObject currentJson;
    Map<String, LocalEvent> eventListeners;
    private AdTrackerRegistry adHandlers;
    private AdEventTracker eventSender;

    // SafeDK start-up timing around the static initialization
    static {
        Logger.d("");
        if (DexBridge.isSDKEnabled("")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("", "");
            runStaticInit();
            instance.stopMeasure("");
        }
    }

    protected ConnectorBase(DralatecConnector connector) throws UnsupportedEncodingException {
        this.connector = connector;
        this.eventSender = connector.getAgent().getAdEventSender();
        this.eventListeners = new HashMap<String, LocalEvent>();
        this.adHandlers = new AdTrackerRegistry();
        ActivityTracker.getInstance().addListener(this);
        setupListeners();
        register();
    }

    /** Sets up the ad handlers that this listener needs. */
    public abstract void setupListeners() throws UnsupportedEncodingException;

    /** Registers this listener's local events. */
    public abstract void register() throws UnsupportedEncodingException;

    /** Removes what {@link #setupListeners()} set up. */
    public abstract void destroy() throws UnsupportedEncodingException;

    /**
     * Hands the given session to the ad handler registry.
     *
     * @param sessionId the session to use
     */
    public final void registerHandler(SessionId sessionId) {
        adHandlers.updateSession(sessionId);
    }

    /**
     * @return The attached {@link DralatecConnector}.
     */
    @Override
    public DralatecConnector getConnector() {
        return connector;
    }

    /**
     * @return the attached connector's context
     */
    @Override
    public Context getContext() {
        return getConnector().getContext();
    }

    /**
     * @return the attached {@link IAgent}
     */
    @Override
    public IAgent getAgent() {
        return getConnector().getAgent();
    }

    /**
     * Adds a {@link ConnectorEventExpander} to the agent's ad event sender.
     *
     * @param expander Expands the json before it gets sent.
     */
    @Override
    public void addEventExpander(ConnectorEventExpander expander) {
        getAgent().getAdEventSender().addExpander(expander);
    }

    /**
     * Listens on activity ads of the given ad and forwards each callback to the local event
     * registered under the callback's event name joined with the ad's name.
     *
     * @param ad the ad to listen on
     */
    @Override
    @Deprecated
    public void setupActivityListener(final JSONObject ad) {
        final String eventName = ad.optString(decryptString("").intern());
        this.setupActivityAdHandler(ad, new IActivityAdListener() {
            @Override
            public void onAdClosed(JSONObject frameKey, Object anyObject, Object anyObject2) {
                LocalEvent event = eventListeners.get(EVENT_INTG_AD_CLOSED + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, (Activity) anyObject2);
                }
            }

            @Override
            public void onAdDisplayed(JSONObject frameKey, Object anyObject, Object anyObject2) {
                LocalEvent event = eventListeners.get(EVENT_INTG_AD_DISPLAYED + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, (Activity) anyObject2);
                }
            }

            @Override
            public void onAdDisplayedExtra(JSONObject frameKey, Object anyObject, Object anyObject2) {
                LocalEvent event = eventListeners.get(EVENT_INTG_AD_DISPLAYED_EXTRA + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, (Activity) anyObject2);
                }
            }

            @Override
            public void onAdClicked(JSONObject frameKey, Object anyObject, Object anyObject2, Object anyObject3) {
                LocalEvent event = eventListeners.get(EVENT_INTG_AD_CLICKED + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, anyObject2, (Activity) anyObject3);
                }
            }

            @Override
            public void onAdClickedFromJs(JSONObject frameKey, Object anyObject, Object anyObject2, Object anyObject3) {
                LocalEvent event = eventListeners.get(EVENT_INTG_AD_CLICKED + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, anyObject2, (Activity) anyObject3);
                }
            }

            @Override
            public void onCustomEvent(JSONObject frameKey, Object anyObject, Object anyObject2) {
                LocalEvent event = eventListeners.get(EVENT_CUSTOM + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, (Activity) anyObject2);
                }
            }

            @Override
            public void onViewAttached(JSONObject frameKey, Object anyObject, Object anyObject2) {
                LocalEvent event = eventListeners.get(EVENT_INTG_WEBVIEW_ATTACHED + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, (Activity) anyObject2);
                }
            }

            @Override
            public void onWebChromeClientEvent(JSONObject frameKey, Object anyObject, Object anyObject2, Object anyObject3) {
                LocalEvent event = eventListeners.get(EVENT_WEB_CHROME_CLIENT + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, anyObject2, (Activity) anyObject3);
                }
            }
        });
    }

    /**
     * Clears all activity ad handlers; the given ad is not used.
     *
     * @param ad ignored
     */
    @Override
    @Deprecated
    public void removeActivityListener(JSONObject ad) {
        clearActivityAdHandlers();
    }

    /**
     * Listens on window view ads of the given ad and forwards each callback to the local event
     * registered under the callback's event name joined with the ad's name.
     *
     * @param ad the ad to listen on
     */
    @Override
    @Deprecated
    public void setupWindowViewListener(final JSONObject ad) {
        final String eventName = ad.optString(decryptString("").intern());
        setupWindowViewAdHandler(ad, new IWindowViewAdListener() {
            @Override
            public void onAdClosed(JSONObject frameKey, Object anyObject, Object anyObject2) {
                LocalEvent event = eventListeners.get(EVENT_INTG_AD_CLOSED + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, (View) anyObject2);
                }
            }

            @Override
            public void onAdDisplayed(JSONObject frameKey, Object anyObject, Object anyObject2) {
                LocalEvent event = eventListeners.get(EVENT_INTG_AD_DISPLAYED + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, (View) anyObject2);
                }
            }

            @Override
            public void onAdDisplayedExtra(JSONObject frameKey, Object anyObject, Object anyObject2) {
                LocalEvent event = eventListeners.get(EVENT_INTG_AD_DISPLAYED_EXTRA + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, (View) anyObject2);
                }
            }

            @Override
            public void onAdClicked(JSONObject frameKey, Object anyObject, Object anyObject2, Object anyObject3) {
                LocalEvent event = eventListeners.get(EVENT_INTG_AD_CLICKED + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, anyObject2, (View) anyObject3);
                }
            }

            @Override
            public void onAdClickedFromJs(JSONObject frameKey, Object anyObject, Object anyObject2, Object anyObject3) {
                LocalEvent event = eventListeners.get(EVENT_INTG_AD_CLICKED + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, anyObject2, (View) anyObject3);
                }
            }

            @Override
            public void onCustomEvent(JSONObject frameKey, Object anyObject, Object anyObject2) {
                LocalEvent event = eventListeners.get(EVENT_CUSTOM + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, (View) anyObject2);
                }
            }

            @Override
            public void onViewAttached(JSONObject frameKey, Object anyObject, Object anyObject2) {
                LocalEvent event = eventListeners.get(EVENT_INTG_WEBVIEW_ATTACHED + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, (View) anyObject2);
                }
            }

            @Override
            public void onWebChromeClientEvent(JSONObject frameKey, Object anyObject, Object anyObject2, Object anyObject3) {
                LocalEvent event = eventListeners.get(EVENT_WEB_CHROME_CLIENT + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (WebView) anyObject, anyObject2, (View) anyObject3);
                }
            }
        });
    }

    /**
     * Clears all window view ad handlers; the given ad is not used.
     *
     * @param ad ignored
     */
    @Override
    @Deprecated
    public void removeWindowViewListener(JSONObject ad) {
        clearWindowViewAdHandlers();
    }

    /**
     * Same as {@link #setupViewListeners(JSONObject, ViewFilter)} without a filter.
     *
     * @param ad the ad to listen on
     */
    @Override
    @Deprecated
    public void setupViewListeners(final JSONObject ad) {
        setupViewListeners(ad, null);
    }

    /**
     * Listens on view ads of the given ad and forwards each callback to the local event
     * registered under the callback's event name joined with the ad's name.
     *
     * @param ad               the ad to listen on
     * @param customViewFilter Custom filter for hierarchy search
     */
    @Override
    @Deprecated
    public void setupViewListeners(final JSONObject ad, ViewFilter customViewFilter) {
        final String eventName = ad.optString(decryptString("").intern());
        setupViewAdsHandler(ad, new IViewAdListener() {
            @Override
            public void onAdClosed(JSONObject frameKey, Object anyObject, Object anyObject2) {
                LocalEvent event = eventListeners.get(EVENT_INTG_AD_CLOSED + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (View) anyObject, (Activity) anyObject2);
                }
            }

            @Override
            public void onAdDisplayed(JSONObject frameKey, Object anyObject, Object anyObject2) {
                LocalEvent event = eventListeners.get(EVENT_INTG_AD_DISPLAYED + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (View) anyObject, (Activity) anyObject2);
                }
            }

            @Override
            public void onAdDisplayedExtra(JSONObject frameKey, Object anyObject, Object anyObject2) {
                LocalEvent event = eventListeners.get(EVENT_INTG_AD_DISPLAYED_EXTRA + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (View) anyObject, (Activity) anyObject2);
                }
            }

            @Override
            public void onAdClicked(JSONObject frameKey, Object anyObject, Object anyObject2, Object anyObject3) {
                LocalEvent event = eventListeners.get(EVENT_INTG_AD_CLICKED + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (View) anyObject, anyObject2, (Activity) anyObject3);
                }
            }

            @Override
            public void onAdClickedFromJs(JSONObject frameKey, Object anyObject, Object anyObject2, Object anyObject3) {
                LocalEvent event = eventListeners.get(EVENT_INTG_AD_CLICKED + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (View) anyObject, anyObject2, (Activity) anyObject3);
                }
            }

            @Override
            public void onCustomEvent(JSONObject frameKey, Object anyObject, Object anyObject2) {
                LocalEvent event = eventListeners.get(EVENT_CUSTOM + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (View) anyObject, (Activity) anyObject2);
                }
            }

            @Override
            public void onViewAttached(JSONObject frameKey, Object anyObject, Object anyObject2) {
                LocalEvent event = eventListeners.get(EVENT_INTG_WEBVIEW_ATTACHED + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (View) anyObject, (Activity) anyObject2);
                }
            }

            @Override
            public void onWebChromeClientEvent(JSONObject frameKey, Object anyObject, Object anyObject2, Object anyObject3) {
                LocalEvent event = eventListeners.get(EVENT_WEB_CHROME_CLIENT + decryptString("").intern() + eventName);
                if (event != null) {
                    event.onEvent(frameKey, (View) anyObject, anyObject2, (Activity) anyObject3);
                }
            }
        }, customViewFilter);
    }

    /**
     * Clears all view ad handlers; the given ad is not used.
     *
     * @param ad ignored
     */
    @Override
    @Deprecated
    public void removeViewListeners(JSONObject ad) {
        clearViewAdsHandlers();
    }

    /**
     * Passes the frame listener to the agent.
     *
     * @param frameListener Listens to various frame/video events.
     */
    @Override
    public void setupFrameListener(final FrameListener frameListener) {
        getAgent().setupFrameListener(frameListener);
    }

    /**
     * Removes the frame listener from the agent.
     *
     * @param frameListener the listener to remove
     */
    @Override
    public void removeFrameListener(final FrameListener frameListener) {
        getAgent().removeFrameListener(frameListener);
    }

    /**
     * Registers an activity ad handler; resumed and paused activities of the ad are sent as events.
     *
     * @param adListener the listener to add
     */
    @Override
    public void setupActivityAdHandler(final JSONObject ad, final IActivityAdListener adListener) {
        this.adHandlers.registerActivityAd(ad, adListener, new ActivityCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {
                sendEvent(EVENT_ACT_PAUSED, buildEventJson(activity));
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sendEvent(EVENT_ACT_RESUMED, buildEventJson(activity));
            }
        });
    }

    /**
     * Clears all activity ad handlers.
     */
    @Override
    public void clearActivityAdHandlers() {
        this.adHandlers.clearActivityTrackers();
    }

    /**
     * Registers a handler for ads in WebViews attached to windows.
     *
     * @param adListener the listener to add
     */
    @Override
    public void setupWindowViewAdHandler(final JSONObject ad, final IWindowViewAdListener adListener) {
        this.adHandlers.registerWindowViewAd(ad, adListener);
    }

    /**
     * Clears all window view ad handlers.
     */
    @Override
    public void clearWindowViewAdHandlers() {
        this.adHandlers.clearWindowViewAds();
    }

    /**
     * Registers a handler for ads in views, without filtering.
     *
     * @param adListener the listener to add
     */
    @Override
    public void setupViewAdsHandler(final JSONObject ad, final IViewAdListener adListener) {
        this.adHandlers.registerViewAdNoFilter(ad, adListener);
    }

    /**
     * Registers a handler for ads in views.
     *
     * @param adListener       the listener to add
     * @param customViewFilter Custom filter for hierarchy search
     */
    @Override
    public void setupViewAdsHandler(final JSONObject ad, final IViewAdListener adListener, ViewFilter customViewFilter) {
        this.adHandlers.registerViewAd(ad, adListener, customViewFilter);
    }

    /**
     * Clears all view ad handlers.
     */
    @Override
    public void clearViewAdsHandlers() {
        this.adHandlers.clearViewAds();
    }

    /**
     * @return a copy of the current JSON object.
     */
    @Override
    public JSONObject getCurrentJson() {
        return getAgent().copyJSONObject(currentJson);
    }

    /**
     * Stores a copy of the given JSON object as the current one.
     *
     * @param currentJson the new current JSON object
     */
    @Override
    public void setCurrentJson(JSONObject currentJson) {
        this.currentJson = getAgent().copyJSONObject(currentJson, true);
    }

    /**
     * Sends a copy of the given JSON through the ad event sender; unknown event names are ignored.
     *
     * @param eventName the name of the event
     * @param json      any jsonData needed to be sent with the event.
     */
    @Override
    public void sendEvent(String eventName, JSONObject json) {
        json = getAgent().copyJSONObject(json);
        if (eventName.equals(AdEventNames.EVENT_ACT_CREATED)) {
            this.eventSender.sendActivityCreated();
        } else if (eventName.equals(AdEventNames.EVENT_FRM_WEB_INJECT)) {
            this.eventSender.sendWebInject(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_PRELOAD_FAILED)) {
            this.eventSender.sendPreloadFailed(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_HIDE_ADS)) {
            this.eventSender.sendHideAds(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_NO_ADS)) {
            this.eventSender.sendNoAds(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_FIRST_AD)) {
            this.eventSender.sendFirstAd(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_FIRST_CLICK)) {
            this.eventSender.sendFirstClick(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_START_GAMEPLAY)) {
            this.eventSender.sendStartGameplay(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_FULL_SCREEN)) {
            this.eventSender.sendFullScreen(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_SESSION_START)) {
            this.eventSender.sendSessionStart(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_AD_IMP)) {
            this.eventSender.onAdImpression(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_CUSTOM_EVENT)) {
            this.eventSender.sendCustomEvent(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_AD_CLICKED)) {
            this.eventSender.onAdClicked(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_ON_LOAD)) {
            this.eventSender.onAdLoaded(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_READY)) {
            this.eventSender.onAdReady(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_PRELOADED)) {
            this.eventSender.onAdPrefetched(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_AD_SHOWED)) {
            this.eventSender.onAdDisplayed(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_SHOW_FAILED)) {
            this.eventSender.onAdShowFailed(json);
        } else if (eventName.equals(AdEventNames.EVENT_FRM_FAILED_TO_LOAD)) {
            this.eventSender.onAdFailed(json);
        } else if (eventName.equals(AdEventNames.EVENT_ACT_CLICK)) {
            this.eventSender.onAdClicked(json);
        } else if (eventName.equals(AdEventNames.EVENT_ACT_CLICKED_FROM_JS)) {
            this.eventSender.onAdClicked(json);
        } else if (eventName.equals(AdEventNames.EVENT_ACT_UNKNOWN_FORM)) {
            this.eventSender.sendUnknownForm(json);
        } else if (eventName.equals(AdEventNames.EVENT_ACT_FAKE_EVENT)) {
            this.eventSender.sendFakeEvent(json);
        } else if (eventName.equals(AdEventNames.EVENT_ACT_FAKE_CLICK)) {
            this.eventSender.sendFakeClick(json);
        } else if (eventName.equals(AdEventNames.EVENT_ACT_TIME)) {
            this.eventSender.sendTime(json);
        } else if (eventName.equals(AdEventNames.EVENT_TEST_MODE)) {
            this.eventSender.sendTestMode(json);
        } else if (eventName.equals(EVENT_ACT_PAUSED)) {
            this.eventSender.onAdPaused(json);
        } else if (eventName.equals(EVENT_ACT_RESUMED)) {
            this.eventSender.onAdResumed(json);
        } else if (eventName.equals(EVENT_AD_DISPLAYED)) {
            this.eventSender.onAdDisplayed(json);
        } else if (eventName.equals(EVENT_AD_CLICKED)) {
            this.eventSender.onAdClicked(json);
        } else if (eventName.equals(EVENT_AD_CLOSED)) {
            this.eventSender.onAdClosed(json);
        } else if (eventName.equals(EVENT_VIDEO_COMPLETED)) {
            this.eventSender.onAdCompleted(json);
        } else if (eventName.equals(EVENT_VIDEO_SKIPPED)) {
            this.eventSender.onAdSkipped(json);
        }
    }

    /**
     * Registers a local event by type; the event itself runs on the connector thread.
     *
     * @param eventType the event type
     * @param source    the event to run
     */
    @Override
    public void registerForEvent(String eventType, final LocalEvent source) {
        registerForEventOnMainThread(eventType, new LocalEvent() {
            @Override
            public void onEvent(final JSONObject data, final Object... payload) {
                source.setBroadcastReceiver(getBroadcastReceiver());
                ConnectorBase.this.getAgent().getConnectorHandler().post(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        source.onEvent(data, payload);
                    }
                });
            }
        });
    }

    /**
     * Registers a local event by type, replacing any event registered for that type.
     *
     * @param eventType the event type
     * @param source    the event to run
     */
    @Override
    public synchronized void registerForEventOnMainThread(final String eventType, final LocalEvent source) {
        this.eventListeners.put(eventType, source);
    }

    /**
     * Clears all registered events and stops listening to activity changes.
     */
    public synchronized void unregisterFromAllEvents() {
        eventListeners.clear();
        ActivityTracker.getInstance().removeListener(this);
    }

    /**
     * Call this method to callback {@link CallbackSafeRunnable}.
     * Will call on connector thread.
     *
     * @param runnable {@link CallbackSafeRunnable}
     */
    @Override
    public void onCallbackReceived(final CallbackSafeRunnable runnable) {
        onCallbackReceived(runnable, false);
    }

    /**
     * Call this method to callback {@link CallbackSafeRunnable}
     * Will call on connector thread.
     *
     * @param runnable       {@link CallbackSafeRunnable}
     * @param callOnMainLoop should the callback be passed through the main loop first.
     */
    @Override
    public void onCallbackReceived(final CallbackSafeRunnable runnable, final boolean callOnMainLoop) {
        try {
            if (!callOnMainLoop) {
                postOnConnectorThread(runnable);
            } else {
                postOnMainThread(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        postOnConnectorThread(runnable);
                    }
                });
            }
        } catch (Throwable e) {
            // failures while posting are ignored
        }
    }

    /**
     * Utility method to run any runnable on the main thread.
     *
     * @param runnable The runnable to run on the main thread.
     */
    @Override
    public void runOnMainThread(SafeRunnable runnable) {
        MainThreadRunner.runOnMainThread(runnable);
    }

    /**
     * Utility method to post any runnable to the main thread.
     *
     * @param runnable The runnable to run on the main thread.
     */
    @Override
    public void postOnMainThread(SafeRunnable runnable) {
        MainThreadRunner.postToMainThread(runnable);
    }

    /**
     * Utility method to run any runnable on the main thread with a delay.
     *
     * @param runnable The runnable to run on the main thread.
     */
    @Override
    public void postDeplayedOnMainThread(SafeRunnable runnable, long delayMillis) {
        MainThreadRunner.postDelayedToMainThread(runnable, delayMillis);
    }

    /**
     * Runs the runnable directly when already on the connector thread, otherwise posts it there.
     *
     * @param runnable The runnable to run on the connector thread.
     */
    @Override
    public void runOnConnectorThread(SafeRunnable runnable) {
        if (Looper.myLooper() != getAgent().getConnectorHandler().getLooper()) {
            postOnConnectorThread(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Posts the runnable to the connector thread.
     *
     * @param runnable The runnable to run on the connector thread.
     */
    @Override
    public void postOnConnectorThread(SafeRunnable runnable) {
        getAgent().getConnectorHandler().post(runnable);
    }

    /**
     * Posts the runnable to the connector thread with a delay.
     *
     * @param runnable The runnable to run on the connector thread.
     */
    @Override
    public void postDelayedOnConnectorThread(SafeRunnable runnable, long delayMillis) {
        getAgent().getConnectorHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * @return web view integrations injection.
     */
    @Override
    public String getWebViewJs() {
        return getConnector().buildWebViewJs();
    }

    /**
     * Calls a Utils JS function; the callback is invoked on the connector thread.
     *
     * @param jsCallback Callback to return the desired result.
     * @param function   Name of function.
     * @param args       Arguments to pass to function.
     */
    @Override
    public void callUtilsJsFunction(final JsCallback jsCallback, String function, Object... args) {
        getConnector().callUtilsJsFunction(new JsCallback() {
            @Override
            public void onResult(final String result) {
                postOnConnectorThread(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        jsCallback.onResult(result);
                    }
                });
            }

            @Override
            public void onError(final String errorMessage) {
                postOnConnectorThread(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        jsCallback.onError(errorMessage);
                    }
                });
            }
        }, function, args);
    }

    /**
     * Utility method for replacing click listener using the agent,
     * click will be called on connector thread.
     *
     * @param listener on click listener
     */
    @Override
    public void replaceOnClickListener(final View view, final View.OnClickListener listener) {
        runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                getAgent().replaceOnClickListener(view, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        postOnConnectorThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                listener.onClick(v);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Utility method for replacing touch listener using the agent,
     * touch will be called on connector thread.
     *
     * @param listener on touch listener
     */
    @Override
    public void replaceOnTouchListener(final View view, final View.OnTouchListener listener) {
        runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                getAgent().replaceOnTouchListener(view, new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(final View v, final MotionEvent event) {
                        postOnConnectorThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                listener.onTouch(v, event);
                            }
                        });
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Utility method for replacing media completion listener using the agent,
     * media completion will be called on connector thread.
     *
     * @param listener on media completion listener.
     */
    @Override
    public void replaceOnMediaCompletionListener(final View view, final MediaPlayer.OnCompletionListener listener) {
        runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                getAgent().replaceOnMediaCompletionListener(view, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(final MediaPlayer mediaPlayer) {
                        postOnConnectorThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                listener.onCompletion(mediaPlayer);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Utility method for replacing media completion listener for a MediaPlayer,
     * media completion will be called on connector thread.
     *
     * @param listener on media completion listener.
     */
    @Override
    public void replaceOnMediaCompletionListener(final MediaPlayer mediaPlayer, final MediaPlayer.OnCompletionListener listener) {
        runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                getAgent().replaceOnMediaCompletionListener(mediaPlayer, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(final MediaPlayer mediaPlayer) {
                        postOnConnectorThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                listener.onCompletion(mediaPlayer);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Utility method for replacing media prepared listener using the agent,
     * media prepared will be called on connector thread.
     *
     * @param callback on media prepared callback.
     */
    @Override
    public void replaceOnMediaPreparedListener(final View view, final MediaPlayer.OnPreparedListener callback) {
        runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                getAgent().replaceOnMediaPreparedListener(view, new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mediaPlayer) {
                        postOnConnectorThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                callback.onPrepared(mediaPlayer);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public <T> T getObject(Class clazz, FieldDefinition fieldDefinition) {
        return (T) this.getObject(clazz, fieldDefinition, (Object) null);
    }

    @Override
    public <T> T getObject(Class clazz, FieldDefinition fieldDefinition, T defaultValue) {
        return this.getObject(clazz, null, fieldDefinition, defaultValue);
    }

    @Override
    public <T> T getObject(Class clazz, Object filter, FieldDefinition fieldDefinition) {
        return this.getObject(clazz, filter, fieldDefinition, null);
    }

    @Override
    public <T> T getObject(Class clazz, Object filter, FieldDefinition fieldDefinition, T defaultValue) {
        try {
            return getAgent().getObject(clazz, filter, fieldDefinition, defaultValue);
        } catch (Exception exception) {
            getAgent().sendErrorForIntegration(
                    decryptString("").intern(),
                    decryptString("").intern() + fieldDefinition.getTypeToFind() + decryptString("").intern() + clazz + decryptString("").intern(),
                    getConnector().getConnectorDisplayName(),
                    exception
            );
            return defaultValue;
        }
    }

    private void dispatchLocalEvent(final String eventName, final Activity activity, final Bundle savedInstanceState) {
        LocalEvent localEvent = eventListeners.get(eventName);
        if (localEvent != null) {
            localEvent.onEvent(new JSONObject(), activity, savedInstanceState);
        }
    }

    @Override
    public void onAppSentToBackground(Activity activity) {
        dispatchLocalEvent(EVENT_APP_TO_BACKGROUND, activity, null);
    }

    @Override
    public void onAppReturnedToForeground(Activity activity) {
        dispatchLocalEvent(EVENT_APP_TO_FOREGROUND, activity, null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatchLocalEvent(EVENT_ACTIVITY_PAUSED, activity, null);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        dispatchLocalEvent(EVENT_ACTIVITY_CREATED, activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatchLocalEvent(EVENT_ACTIVITY_STARTED, activity, null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatchLocalEvent(EVENT_ACTIVITY_RESUMED, activity, null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatchLocalEvent(EVENT_ACTIVITY_STOPPED, activity, null);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        dispatchLocalEvent(EVENT_ACTIVITY_SAVE_INSTANCE_STATE, activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatchLocalEvent(EVENT_ACTIVITY_DESTROYED, activity, null);
    }

    private JSONObject buildEventJson(Activity activity) {
        JSONObject ret = new JSONObject();
        try {
            ret.put(EVENT_KEY_INTEGRATION, getConnector().getConnectorName());
            ret.put(EVENT_KEY_IV, getConnector().getConnectorVersion());
            ret.put(EVENT_KEY_SIV, getConnector().getFullSdkVersion());
            ret.put(decryptString("").intern(), activity.getClass().getName());
        } catch (JSONException e) {
            LogUtils.LogError(decryptString("").intern(), decryptString("").intern());
        }
        return ret;
    }

    static void runStaticInit() {
    }

    private static long decryptKey = -907996496979438479L;

    // Unscrambles an obfuscated string literal.
    private static String decryptString(String encrypted) {
        char[] input = encrypted != null ? encrypted.toCharArray() : null;
        char[] chars = CharShuffler.permute(decryptKey, input);
        for (int i = 4; i < chars.length; ++i) {
            chars[i] = (char)(chars[i] ^ chars[i % 4] ^ ((i - 4) * decryptKey));
        }
        return new String(chars, 4, chars.length - 4);
    }
}
