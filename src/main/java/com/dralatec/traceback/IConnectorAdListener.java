/*
 * Declares what a connector's ad listener offers: setting up listeners for an ad's JSON on
 * Activities, window views and views, per-kind ad handlers, local events, scheduling on the main
 * and connector threads, listener replacement, and reflective object reads. Each setup method here
 * has a remove or clear counterpart, so a listener that sets something up can take it down again.
 */
package com.dralatec.traceback;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import org.json.JSONObject;

/**
 * What a connector's ad listener offers: local events, ad handlers, threads and listener replacement.
 */
public interface IConnectorAdListener {
    DralatecConnector getConnector();
    Context getContext();
    IAgent getAgent();
    void addEventExpander(ConnectorEventExpander expander);
    void setupActivityListener(JSONObject ad);
    void removeActivityListener(JSONObject ad);
    void setupWindowViewListener(JSONObject ad);
    void removeWindowViewListener(JSONObject ad);
    void setupViewListeners(JSONObject ad);
    /**
     * The ViewFilter form limits tracking to the views its accept method passes.
     */
    void setupViewListeners(JSONObject ad, ViewFilter customViewFilter);
    void removeViewListeners(JSONObject ad);
    void setupFrameListener(FrameListener frameListener);
    void removeFrameListener(FrameListener frameListener);
    void setupActivityAdHandler(JSONObject ad, IActivityAdListener adListener);
    void clearActivityAdHandlers();
    void setupWindowViewAdHandler(JSONObject ad, IWindowViewAdListener adListener);
    void clearWindowViewAdHandlers();
    /**
     * Handlers take the IAdListener subtype of their kind: IActivityAdListener,
     * IWindowViewAdListener or IViewAdListener, each with Object view and owner.
     */
    void setupViewAdsHandler(JSONObject ad, IViewAdListener adListener);
    void setupViewAdsHandler(JSONObject ad, IViewAdListener adListener, ViewFilter customViewFilter);
    void clearViewAdsHandlers();
    JSONObject getCurrentJson();
    void setCurrentJson(JSONObject currentJson);
    void sendEvent(String eventName, JSONObject json);
    /**
     * A LocalEvent registered here receives events of that type through onEvent; the second form
     * asks for them on the main thread.
     */
    void registerForEvent(String eventType, LocalEvent source);
    void registerForEventOnMainThread(String eventType, LocalEvent source);
    void onCallbackReceived(CallbackSafeRunnable runnable);
    /**
     * The boolean chooses whether the CallbackSafeRunnable runs on the main loop.
     */
    void onCallbackReceived(CallbackSafeRunnable runnable, boolean callOnMainLoop);
    /**
     * Every task is a SafeRunnable, so a throw inside it goes to onThrowableCaught and is logged,
     * and the thread that runs it carries on.
     */
    void runOnMainThread(SafeRunnable runnable);
    void postOnMainThread(SafeRunnable runnable);
    void postDeplayedOnMainThread(SafeRunnable runnable, long delayMillis);
    void runOnConnectorThread(SafeRunnable runnable);
    void postOnConnectorThread(SafeRunnable runnable);
    void postDelayedOnConnectorThread(SafeRunnable runnable, long delayMillis);
    String getWebViewJs();
    /**
     * Calls the named function of the utils script with args and reports through the JsCallback's
     * onResult or onError.
     */
    void callUtilsJsFunction(JsCallback jsCallback, String function, Object... args);
    void replaceOnClickListener(View view, View.OnClickListener listener);
    void replaceOnTouchListener(View view, View.OnTouchListener listener);
    void replaceOnMediaCompletionListener(View view, MediaPlayer.OnCompletionListener listener);
    void replaceOnMediaCompletionListener(MediaPlayer mediaPlayer, MediaPlayer.OnCompletionListener listener);
    void replaceOnMediaPreparedListener(View view, MediaPlayer.OnPreparedListener callback);
    <T> T getObject(Class clazz, FieldDefinition fieldDefinition);
    <T> T getObject(Class clazz, FieldDefinition fieldDefinition, T defaultValue);
    <T> T getObject(Class clazz, Object filter, FieldDefinition fieldDefinition);
    <T> T getObject(Class clazz, Object filter, FieldDefinition fieldDefinition, T defaultValue);
}
