/*
 * Receives ad lifecycle callbacks from the SDK on whatever thread raises them, logs each one, and
 * hands it to the matching app-supplied listener on a dedicated background thread. The setters
 * store one listener per callback family. Each callback method checks through isListenerSet that a
 * target exists, wraps the call in a Runnable, and queues it with postToHandler on the handler
 * that the inner LooperThread creates once it starts running. The availability callbacks and the
 * show-failure callbacks also build a JSON payload and post an analytics event before dispatching.
 * onOfferwallAdCredited calls its listener directly, because the caller needs its boolean result.
 */
package com.ironsource.mediationsdk.listener;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.http.EventData;
import com.ironsource.mediationsdk.events.EventManager;
import com.ironsource.mediationsdk.events.ReportManager;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LoggerManager;
import com.ironsource.mediationsdk.model.AdInfo;
import com.ironsource.mediationsdk.utils.JsonUtils;
import com.safedk.android.internal.partials.ironSourceThreadBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every listener interface it forwards, so one instance can be registered as any of
 * these listener types while the app-side targets are stored separately below.
 */
public class ListenerDispatcher implements RewardedVideoListener,
        SegmentListener, InterstitialPlacementListener, RewardedVideoPlacementListener, InterstitialPlacementErrorListener,
        InterstitialListener,RewardedInterstitialListener, OfferwallListener {

    /**
     * Forwarding targets. Each is null until its setter is called, and while it is null the
     * matching callbacks only log and, where applicable, post their analytics event.
     */
    private RewardedVideoListener rewardedVideoListener;
    private SegmentListener segmentListener;
    private InterstitialListener interstitialListener;
    private InterstitialPlacementListener interstitialPlacementListener;
    private OfferwallListener offerwallListener;
    private RewardedVideoPlacementListener rewardedVideoPlacementListener;
    /**
     * Created and started in the constructor. Its handler is the only route by which queued
     * callbacks reach listeners, so every dispatched callback runs on this one thread.
     */
    private LooperThread looperThread;
    private RewardedInterstitialListener rewardedInterstitialListener;

    /**
     * Starts the dispatch thread at once, so each dispatcher owns one thread for its whole
     * lifetime. The thread assigns its handler inside its own run, so a callback that arrives
     * before that has happened finds no handler.
     */
    public ListenerDispatcher() {
        looperThread = new LooperThread();
        ironSourceThreadBridge.threadStart(looperThread);
    }

    /**
     * Gate used before posting: it is true only when both the given listener and the looper thread
     * are non-null. It is evaluated on the caller's thread at post time, which is why each
     * runnable checks the field again when it finally runs.
     */
    private boolean isListenerSet(Object listener) {
        boolean isSet = false;

        if (listener != null && looperThread!=null) {
            isSet = true;
        }

        return isSet;
    }

    /**
     * Queues the action on the looper thread's message queue, so listener code runs on that thread
     * in the order the callbacks were posted. If the thread or its handler does not exist yet, the
     * action is dropped and the caller gets no signal.
     */
    private void postToHandler(Runnable action) {
        if(looperThread==null)
            return;

        Handler handler = looperThread.getHandler();
        if (handler != null) {
            handler.post(action);
        }
    }


    //region public setters
    public void setRewardedVideoListener(RewardedVideoListener listener) {
        // The setters only swap the stored reference. Callbacks that are already queued read the
        // field when they run, so they reach whichever listener is set at that moment, or nobody
        // if it has been cleared to null.
        this.rewardedVideoListener = listener;
    }

    public void setRewardedVideoPlacementListener(RewardedVideoPlacementListener listener) {
        this.rewardedVideoPlacementListener = listener;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.interstitialListener = listener;
    }

    public void setInterstitialPlacementListener(InterstitialPlacementListener listener) {
        this.interstitialPlacementListener = listener;
    }
    public void setOfferwallListener(OfferwallListener listener) {
        this.offerwallListener = listener;
    }

    public void setRewardedInterstitialListener(RewardedInterstitialListener rewardedInterstitialListener) {
        this.rewardedInterstitialListener = rewardedInterstitialListener;
    }
    public void setSegmentListener(SegmentListener segmentListener){
        this.segmentListener = segmentListener;
    }
    //endregion

    //region SegmentListener

    @Override
    public void onSegmentReceived(final String segment){
        // Each callback first logs its name and arguments under the CALLBACK tag on the caller's
        // thread, whether or not a listener is set.
        final String TAG = "onSegmentReceived(" + segment + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if(isListenerSet(segmentListener)){
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    // Reads the field on the looper thread rather than capturing the listener at
                    // post time, so a listener replaced or cleared after posting is respected. The
                    // local copy keeps the null check and the call on the same reference even if a
                    // setter runs concurrently.
                    SegmentListener listener = ListenerDispatcher.this.segmentListener;
                    if (listener == null)
                        return;
                    // A null segment is delivered as an empty string, so the segment listener
                    // never receives null.
                    if(segment!=null)
                        listener.onSegmentReceived(segment);
                    else
                        listener.onSegmentReceived("");
                }
            });
        }
    }

    //endregion

    //region RewardedVideoListener

    @Override
    public void onRewardedVideoAdOpened() {
        final String TAG = "onRewardedVideoAdOpened()";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        // Dispatch pattern shared by the remaining void callbacks: log, check the target, then
        // post a runnable that snapshots the field, null-checks it, and forwards the arguments
        // unchanged.
        if (isListenerSet(rewardedVideoListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoListener listener = rewardedVideoListener;
                    if (listener != null) {
                        listener.onRewardedVideoAdOpened();
                    }
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        final String TAG = "onRewardedVideoAdClosed()";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        // Closing is forwarded only to rewardedVideoListener. The placement listener hears about
        // closes only through the overload that takes a placement id.
        if (isListenerSet(rewardedVideoListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoListener listener = rewardedVideoListener;
                    if (listener != null) {
                        listener.onRewardedVideoAdClosed();
                    }
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(final boolean available) {
        final String TAG = "onRewardedVideoAvailabilityChanged(available:" + available + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);
        // The analytics event is built and posted before the listener check and independently of
        // it, so it is sent even when no listener is set. status holds the flag's string form, so
        // true becomes the text "true" rather than a JSON boolean.
        JSONObject data = JsonUtils.createBaseObject(false);
        try {
            data.put("status", String.valueOf(available));
        } catch (JSONException e) {
            // A failed put is only printed. The event is still posted with whatever fields were
            // added before the failure.
            e.printStackTrace();
        }
        EventData eventData = new EventData(7, data);
        EventManager.getInstance().post(eventData);
        // The same flag value that went into the event is forwarded to the listener, captured
        // through the final parameter.
        if (isListenerSet(rewardedVideoListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoListener listener = rewardedVideoListener;
                    if (listener != null) {
                        listener.onRewardedVideoAvailabilityChanged(available);
                    }
                }
            });

        }
    }

    @Override
    public void onRewardedVideoAdStarted() {
        final String TAG = "onRewardedVideoAdStarted()";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        // Started and ended are plain notifications with no arguments and no analytics event.
        if (isListenerSet(rewardedVideoListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoListener listener = rewardedVideoListener;
                    if (listener != null) {
                        listener.onRewardedVideoAdStarted();
                    }
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAdEnded() {
        final String TAG = "onRewardedVideoAdEnded()";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(rewardedVideoListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoListener listener = rewardedVideoListener;
                    if (listener != null) {
                        listener.onRewardedVideoAdEnded();
                    }
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(final AdInfo adInfo) {
        // adInfo must be non-null, because its toString is called while the log line is built,
        // before any listener check.
        String TAG = "onRewardedVideoAdRewarded(" + adInfo.toString() + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(rewardedVideoListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoListener listener = rewardedVideoListener;
                    if (listener != null) {
                        listener.onRewardedVideoAdRewarded(adInfo);
                    }
                }
            });

        }
    }

    @Override
    public void onRewardedVideoAdClicked(final AdInfo adInfo) {
        // Only the ad name goes into the log here, while the rewarded callback logs the whole
        // AdInfo. adInfo must still be non-null for getName.
        String TAG = "onRewardedVideoAdClicked(" + adInfo.getName() + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(rewardedVideoListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoListener listener = rewardedVideoListener;
                    if (listener != null) {
                        listener.onRewardedVideoAdClicked(adInfo);
                    }
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(final IronSourceError error) {
        // error must be non-null: it is dereferenced for both the log and the payload before the
        // listener is considered.
        String TAG = "onRewardedVideoAdShowFailed(" + error.toString() + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);
        // Payload rule: status is always "false", errorCode holds the error's code, and reason 1
        // is added only when that code is 524. For code 524 the event holds status, reason and
        // errorCode. For any other code, say 509, it holds only status and errorCode, plus
        // whatever createBaseObject supplied.
        JSONObject data = JsonUtils.createBaseObject(false);
        try {
            data.put("status", "false");
            if (error.getErrorCode() == 524) {
                data.put("reason", 1);
            }
            data.put("errorCode", error.getErrorCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted to EventManager with id 17, the same id the placement variant of this failure
        // uses.
        EventData eventData = new EventData(17, data);
        EventManager.getInstance().post(eventData);

        if (isListenerSet(rewardedVideoListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoListener listener = rewardedVideoListener;
                    if (listener != null) {
                        listener.onRewardedVideoAdShowFailed(error);
                    }
                }
            });
        }
    }

    //endregion

    //region InterstitialListener

    @Override
    public void onInterstitialAdReady() {
        String TAG = "onInterstitialAdReady()";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(interstitialListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    InterstitialListener listener = interstitialListener;
                    if (listener != null) {
                        listener.onInterstitialAdReady();
                    }
                }
            });
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(final IronSourceError error) {
        // The error is concatenated rather than dereferenced, so a null error logs as the text
        // "null" and is then passed to the listener as null.
        String TAG = "onInterstitialAdLoadFailed(" + error + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(interstitialListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    InterstitialListener listener = interstitialListener;
                    if (listener != null) {
                        listener.onInterstitialAdLoadFailed(error);
                    }
                }
            });
        }

    }

    @Override
    public void onInterstitialAdOpened() {
        String TAG = "onInterstitialAdOpened()";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(interstitialListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    InterstitialListener listener = interstitialListener;
                    if (listener != null) {
                        listener.onInterstitialAdOpened();
                    }
                }
            });
        }
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        String TAG = "onInterstitialAdShowSucceeded()";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(interstitialListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    InterstitialListener listener = interstitialListener;
                    if (listener != null) {
                        listener.onInterstitialAdShowSucceeded();
                    }
                }
            });
        }
    }

    @Override
    public void onInterstitialAdShowFailed(final IronSourceError error) {
        String TAG = "onInterstitialAdShowFailed(" + error + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);
        // Unlike the rewarded failure payload, no status field is written, and the event goes to
        // ReportManager rather than EventManager. The 524 rule for reason is the same.
        JSONObject data = JsonUtils.createBaseObject(false);
        try {
            if (error.getErrorCode() == 524) {
                data.put("reason", 1);
            }
            data.put("errorCode", error.getErrorCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventData eventData = new EventData(29, data);
        ReportManager.getInstance().post(eventData);

        if (isListenerSet(interstitialListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    InterstitialListener listener = interstitialListener;
                    if (listener != null) {
                        listener.onInterstitialAdShowFailed(error);
                    }
                }
            });
        }
    }

    @Override
    public void onInterstitialAdClicked() {
        String TAG = "onInterstitialAdClicked()";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);
        // Clicked and closed follow the shared pattern with no payload. Only interstitialListener
        // is notified, not the placement listener.
        if (isListenerSet(interstitialListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    InterstitialListener listener = interstitialListener;
                    if (listener != null) {
                        listener.onInterstitialAdClicked();
                    }
                }
            });
        }
    }

    @Override
    public void onInterstitialAdClosed() {
        String TAG = "onInterstitialAdClosed()";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);
        if (isListenerSet(interstitialListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    InterstitialListener listener = interstitialListener;
                    if (listener != null) {
                        listener.onInterstitialAdClosed();
                    }
                }
            });
        }
    }

//endregion


    //region RewardedInterstitial

    @Override
    public void onInterstitialAdRewarded2() {
        String TAG = "onInterstitialAdRewarded()";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        // Rewards for interstitials go only to rewardedInterstitialListener. The plain
        // interstitial listener is not told about them.
        if (isListenerSet(rewardedInterstitialListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    RewardedInterstitialListener listener = rewardedInterstitialListener;
                    if (listener != null) {
                        listener.onInterstitialAdRewarded2();
                    }
                }
            });
        }
    }

    //endregion


    //region OfferwallListener

    @Override
    public void onOfferwallOpened() {
        String TAG = "onOfferwallOpened()";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        // Offerwall open, close, show-failure and credits-failure callbacks all go through the
        // looper thread to offerwallListener.
        if (isListenerSet(offerwallListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    OfferwallListener listener = offerwallListener;
                    if (listener != null) {
                        listener.onOfferwallOpened();
                    }
                }
            });
        }
    }

    @Override
    public void onOfferwallShowFailed(final IronSourceError error) {
        String TAG = "onOfferwallShowFailed(" + error + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(offerwallListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    OfferwallListener listener = offerwallListener;
                    if (listener != null) {
                        listener.onOfferwallShowFailed(error);
                    }
                }
            });
        }
    }

    @Override
    public boolean onOfferwallAdCredited(final int credits, final int totalCredits, final boolean totalCreditsFlag) {
        // Runs the listener synchronously on the caller's thread, because its boolean answer is
        // returned to the caller and a queued runnable could not supply it. Without a listener the
        // result stays false, and the looper thread is not involved. The log is written after the
        // call so it can include the result. For example, credits 5, totalCredits 20, flag false
        // and a listener returning true log "onOfferwallAdCredited(credits:5, totalCredits:20,
        // totalCreditsFlag:false):true".
        boolean result = false;
        if (offerwallListener != null) {
            result = offerwallListener.onOfferwallAdCredited(credits, totalCredits, totalCreditsFlag);
        }

        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, "onOfferwallAdCredited(credits:" + credits
                + ", totalCredits:" + totalCredits + ", totalCreditsFlag:" + totalCreditsFlag + "):" + result, 1);
        return result;
    }

    @Override
    public void onGetOfferwallCreditsFailed(final IronSourceError error) {
        String TAG = "onGetOfferwallCreditsFailed(" + error + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(offerwallListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    OfferwallListener listener = offerwallListener;
                    if (listener != null) {
                        listener.onGetOfferwallCreditsFailed(error);
                    }
                }
            });
        }
    }

    @Override
    public void onOfferwallClosed() {
        String TAG = "onOfferwallClosed()";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(offerwallListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    OfferwallListener listener = offerwallListener;
                    if (listener != null) {
                        listener.onOfferwallClosed();
                    }
                }
            });
        }
    }

    @Override
    public void onOfferwallAvailable(final boolean isAvailable) {
        // Interface entry point. It forwards with no error, so logging and the event come from the
        // two-argument overload in one place.
        onOfferwallAvailable(isAvailable, null);
    }

    public void onOfferwallAvailable(final boolean isAvailable, final IronSourceError error) {
        // The error's message is appended to the log and its code to the event, but the listener
        // still receives only the availability flag. For example, false with an error message
        // "timeout" logs "onOfferwallAvailable(isAvailable: false), error: timeout".
        String TAG = "onOfferwallAvailable(isAvailable: " + isAvailable + ")";
        if (error != null) {
            TAG = TAG + ", error: " + error.getErrorMessage();
        }

        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);
        JSONObject data = JsonUtils.createBaseObject(false);
        try {
            data.put("status", String.valueOf(isAvailable));
            // errorCode is written only when an error is given, so a plain availability change
            // carries status alone.
            if (error != null)
                data.put("errorCode", error.getErrorCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted to EventManager with id 302 whether or not a listener is set.
        EventData eventData = new EventData(302, data);
        EventManager.getInstance().post(eventData);

        if (isListenerSet(offerwallListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    OfferwallListener listener = offerwallListener;
                    if (listener != null) {
                        listener.onOfferwallAvailable(isAvailable);
                    }
                }
            });
        }
    }

    //endregion

    //region RewardedVideoPlacementListener

    @Override
    public void onRewardedVideoAdOpened(final String placementId) {
        String TAG = "onRewardedVideoAdOpened(" + placementId + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        // Placement callbacks go only to rewardedVideoPlacementListener. The plain
        // rewardedVideoListener is not told about these, and placement listeners are not told
        // about the plain ones.
        if (isListenerSet(rewardedVideoPlacementListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoPlacementListener listener = rewardedVideoPlacementListener;
                    if (listener != null) {
                        listener.onRewardedVideoAdOpened(placementId);
                    }
                }
            });
        }

    }

    @Override
    public void onRewardedVideoAdClosed(final String placementId) {
        String TAG = "onRewardedVideoAdClosed(" + placementId + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(rewardedVideoPlacementListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoPlacementListener listener = rewardedVideoPlacementListener;
                    if (listener != null) {
                        listener.onRewardedVideoAdClosed(placementId);
                    }
                }
            });
        }

    }

    @Override
    public void onRewardedVideoAvailabilityChanged(final String placementId, final boolean available) {
        String TAG = "onRewardedVideoAvailabilityChanged(" + placementId + ", " + available + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        // Unlike the non-placement availability callback, this one posts no analytics event. It
        // only logs and dispatches.
        if (isListenerSet(rewardedVideoPlacementListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoPlacementListener listener = rewardedVideoPlacementListener;
                    if (listener != null) {
                        listener.onRewardedVideoAvailabilityChanged(placementId, available);
                    }
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(final String placementId, final AdInfo adInfo) {
        // adInfo must be non-null here as well, because its toString feeds the log before
        // dispatch.
        String TAG = "onRewardedVideoAdRewarded(" + placementId + ", " + adInfo.toString() + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(rewardedVideoPlacementListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoPlacementListener listener = rewardedVideoPlacementListener;
                    if (listener != null) {
                        listener.onRewardedVideoAdRewarded(placementId, adInfo);
                    }
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(final String placementId, final IronSourceError error) {
        String TAG = "onRewardedVideoAdShowFailed(" + placementId + ", " + error.toString() + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);
        // Same payload rules and the same event id 17 as the non-placement failure, except that
        // the base object is created with true instead of false.
        JSONObject data = JsonUtils.createBaseObject(true);
        try {
            data.put("status", "false");
            if (error.getErrorCode() == 524) {
                data.put("reason", 1);
            }
            data.put("errorCode", error.getErrorCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventData eventData = new EventData(17, data);
        EventManager.getInstance().post(eventData);

        if (isListenerSet(rewardedVideoPlacementListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoPlacementListener listener = rewardedVideoPlacementListener;
                    if (listener != null) {
                        listener.onRewardedVideoAdShowFailed(placementId, error);
                    }
                }
            });
        }
    }

    @Override
    public void onRewardedVideoAdClicked(final String placementId, final AdInfo adInfo) {
        // Only the ad name is logged. placementId may be null and is concatenated as "null".
        String TAG = "onRewardedVideoAdClicked(" + placementId + ", " + adInfo.getName() + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(rewardedVideoPlacementListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoPlacementListener listener = rewardedVideoPlacementListener;
                    if (listener != null) {
                        listener.onRewardedVideoAdClicked(placementId, adInfo);
                    }
                }
            });
        }
    }

    //endregion

    //region InterstitialPlacementListener

    @Override
    public void onInterstitialAdReady(final String placementId) {
        String TAG = "onInterstitialAdReady(" + placementId + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        // Interstitial placement callbacks go only to interstitialPlacementListener, each carrying
        // the placement id it was raised with.
        if (isListenerSet(interstitialPlacementListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    InterstitialPlacementListener listener = interstitialPlacementListener;
                    if (listener != null) {
                        listener.onInterstitialAdReady(placementId);
                    }
                }
            });
        }

    }

    @Override
    public void onInterstitialAdLoadFailed(final String placementId, final IronSourceError error) {
        String TAG = "onInterstitialAdLoadFailed(" + placementId + ", " + error + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(interstitialPlacementListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    InterstitialPlacementListener listener = interstitialPlacementListener;
                    if (listener != null) {
                        listener.onInterstitialAdLoadFailed(placementId, error);
                    }
                }
            });
        }

    }

    @Override
    public void onInterstitialAdOpened(final String placementId) {
        String TAG = "onInterstitialAdOpened(" + placementId + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(interstitialPlacementListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    InterstitialPlacementListener listener = interstitialPlacementListener;
                    if (listener != null) {
                        listener.onInterstitialAdOpened(placementId);
                    }
                }
            });
        }

    }

    @Override
    public void onInterstitialAdClosed(final String placementId) {
        String TAG = "onInterstitialAdClosed(" + placementId + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(interstitialPlacementListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    InterstitialPlacementListener listener = interstitialPlacementListener;
                    if (listener != null) {
                        listener.onInterstitialAdClosed(placementId);
                    }
                }
            });
        }

    }

    @Override
    public void onInterstitialAdShowSucceeded(final String placementId) {
        String TAG = "onInterstitialAdShowSucceeded(" + placementId + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        if (isListenerSet(interstitialPlacementListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    InterstitialPlacementListener listener = interstitialPlacementListener;
                    if (listener != null) {
                        listener.onInterstitialAdShowSucceeded(placementId);
                    }
                }
            });
        }

    }

    @Override
    public void onInterstitialAdShowFailed(final String placementId, final IronSourceError error) {
        String TAG = "onInterstitialAdShowFailed(" + placementId + ", " + error + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);
        // Mirrors the non-placement interstitial show failure, with no status, reason 1 only for
        // code 524, and id 29 through ReportManager, except that the base object is built with
        // true.
        JSONObject data = JsonUtils.createBaseObject(true);
        try {
            if (error.getErrorCode() == 524) {
                data.put("reason", 1);
            }
            data.put("errorCode", error.getErrorCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventData eventData = new EventData(29, data);
        ReportManager.getInstance().post(eventData);

        if (isListenerSet(interstitialPlacementListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    InterstitialPlacementListener listener = interstitialPlacementListener;
                    if (listener != null) {
                        listener.onInterstitialAdShowFailed(placementId, error);
                    }
                }
            });
        }

    }

    @Override
    public void onInterstitialAdClicked(final String placementId) {
        String TAG = "onInterstitialAdClicked(" + placementId + ")";
        LoggerManager.getInstance().log(IronSourceLogger.IronSourceTag.CALLBACK, TAG, 1);

        // Last placement callback. It uses the same snapshot-and-check dispatch as the others and
        // has no payload.
        if (isListenerSet(interstitialPlacementListener)) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    InterstitialPlacementListener listener = interstitialPlacementListener;
                    if (listener != null) {
                        listener.onInterstitialAdClicked(placementId);
                    }
                }
            });
        }

    }

    //endregion

    // Background thread with its own looper; listener callbacks are posted to its handler.
    private class LooperThread extends Thread {
        /**
         * volatile so that a handler assigned on the looper thread is visible to the threads
         * calling postToHandler. It stays null until run has executed the assignment.
         */
        private volatile Handler handler;

        @Override
        public void run() {
            // prepare must come before new Handler(), since the no-argument Handler binds to the
            // current thread's looper and throws if that thread has none.
            Looper.prepare();
            handler = new Handler();
            // loop blocks for the rest of the thread's life, running the posted runnables one at a
            // time in the order they were posted.
            Looper.loop();
        }

        /**
         * May return null if called before run has reached the assignment. postToHandler treats
         * null as nothing to post to.
         */
        public Handler getHandler() {
            return this.handler;
        }
    }


}
