/*
 * Shows and closes an ad that runs in an Activity of its own, using the Activity lifecycle
 * callbacks this tracker gets from ActivityTracker. An Activity is handled only when its class
 * name equals the ad JSON's AD_CLASS value. Each callback is posted to the main thread as one of
 * the nested SafeRunnable tasks, which first pass the callback to the installed ActivityCallbacks
 * and then update the shared flags changingConfigs, resumed, created and foreground through the
 * static accessors. A resume shows the ad through restoreState and track. A stop or destroy of a
 * finishing Activity, while listeners remain, closes it through finishActivity and notifyClosed.
 */
package com.dralatec.traceback.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dralatec.traceback.IActivityAdListener;
import com.dralatec.traceback.IAdListener;
import com.dralatec.traceback.SafeRunnable;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tracks an ad shown in an Activity of its own (the ad's JSON names the Activity's class): the ad is shown
 * when such an Activity comes to the front and closed when it finishes. Each lifecycle callback is handled
 * after the Activity's own, by the runnables nested below.
 */
final class AppLifecycleTracker extends WebViewAdTracker<Activity> implements ForegroundListener {
    /**
     * Key under which SaveInstanceStateTask writes changingConfigs into the outgoing Bundle and
     * CreatedTask reads it back, so the flag survives the Activity being re-created.
     */
    private static final String STATE_KEY = "traceback_changing_configurations";
    /**
     * Saved Bundles keyed weakly by Activity, so an entry goes once its Activity is collected;
     * every read and write locks on the map itself.
     */
    private static final Map<Activity, Bundle> savedStates = new WeakHashMap<>();

    /**
     * The same group is returned by createListener and tested by isWatching, so adding a listener
     * here is what lets a finishing Activity close the ad.
     */
    private final AdListenerGroup<Activity> listeners = new AdListenerGroup<>();
    private final ActivityCallbacks noCallbacks = new ActivityCallbacks();
    private ActivityCallbacks callbacks = noCallbacks;
    private String sessionId;
    private JSONObject ad;
    private boolean changingConfigs;
    private boolean foreground;
    private boolean resumed;
    private boolean created;
    private boolean started;

    AppLifecycleTracker(String sessionId, JSONObject ad) {
        update(sessionId, ad);
        // Registration happens once per tracker, so it hears about every Activity ActivityTracker
        // reports; isTracked in each task filters these down to the ad's own class.
        ActivityTracker.getInstance().addListener(this);
    }

    void update(String sessionId, JSONObject ad) {
        this.sessionId = sessionId;
        this.ad = ad;
        // Each update replaces both the session and the ad JSON, and with it the class that
        // isTracked matches against.
        setConfig(configFor(ad));
    }

    void updateSession(String sessionId) {
        this.sessionId = sessionId;
    }

    void addListener(IActivityAdListener listener) {
        listeners.add(listener);
    }

    void setCallbacks(ActivityCallbacks callbacks) {
        this.callbacks = callbacks != null ? callbacks : noCallbacks;
    }

    /** The ad's Activity is in front: its WebViews are tracked and the ad is shown. */
    void restoreState(Activity activity, Bundle savedState) {
        track(activity, sessionId);
    }

    /** The ad's Activity is finishing: the ad is closed. */
    void finishActivity(Activity activity) {
        notifyClosed(activity);
    }

    @Override
    AbstractWebViewBridge createResolver() {
        return new ActivityResolver();
    }

    @Override
    IAdListener<WebView, Activity> createListener() {
        return listeners;
    }

    @Override
    void collectWebViews(Activity activity, List<WebView> webViews) {
        ViewFinder.findViews(activity, WebView.class, false, null, webViews);
    }

    @Override
    View findView(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static boolean isTracked(AppLifecycleTracker tracker, Activity activity) {
        // Needs an exact class-name match, so a subclass of the ad's Activity is not tracked; when
        // AD_CLASS is missing, optString gives an empty string and no Activity matches.
        return activity.getClass().getName().equals(tracker.ad.optString(JsonKeys.AD_CLASS));
    }

    static ActivityCallbacks getCallbacks(AppLifecycleTracker tracker) {
        return tracker.callbacks;
    }

    static Bundle getSavedState(Activity activity) {
        synchronized (savedStates) {
            return savedStates.get(activity);
        }
    }

    static String getStateKey() {
        return STATE_KEY;
    }

    static boolean isChangingConfigs(AppLifecycleTracker tracker) {
        return tracker.changingConfigs;
    }

    static void setChangingConfigs(AppLifecycleTracker tracker, boolean changingConfigs) {
        tracker.changingConfigs = changingConfigs;
    }

    static void setForeground(AppLifecycleTracker tracker, boolean foreground) {
        tracker.foreground = foreground;
    }

    static void setResumed(AppLifecycleTracker tracker, boolean resumed) {
        tracker.resumed = resumed;
    }

    static boolean wasResumed(AppLifecycleTracker tracker) {
        return tracker.resumed;
    }

    static void setCreated(AppLifecycleTracker tracker, boolean created) {
        tracker.created = created;
    }

    /**
     * Called from CreatedTask, so a new Activity instance starts with both flags cleared before
     * the saved Bundle is read.
     */
    static void resetState(AppLifecycleTracker tracker) {
        tracker.foreground = false;
        tracker.changingConfigs = false;
    }

    /** Whether a connector still listens to this ad. */
    static boolean isWatching(AppLifecycleTracker tracker) {
        return !tracker.listeners.isEmpty();
    }

    static boolean isStarted(AppLifecycleTracker tracker) {
        return tracker.started;
    }

    @Override
    public void onAppSentToBackground(Activity activity) {
        // Every callback below is posted rather than run in place, so the tracker's work happens
        // after the Activity's own callback has returned.
        MainThreadRunner.postToMainThread(new SentToBackgroundTask(this, activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MainThreadRunner.postToMainThread(new ResumedTask(this, activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // started is set right away, not in the posted task, so a StoppedTask still in the queue
        // sees a start that came after its stop and leaves the ad open.
        if (isTracked(this, activity)) {
            started = true;
        }
        MainThreadRunner.postToMainThread(new StartedTask(this, activity));
    }

    @Override
    public void onAppReturnedToForeground(Activity activity) {
        MainThreadRunner.postToMainThread(new ReturnedToForegroundTask(this, activity));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only non-null Bundles are kept; ResumedTask later looks them up through getSavedState
        // and passes them on to restoreState.
        if (savedInstanceState != null) {
            synchronized (savedStates) {
                savedStates.put(activity, savedInstanceState);
            }
        }
        MainThreadRunner.postToMainThread(new CreatedTask(this, activity, savedInstanceState));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        MainThreadRunner.postToMainThread(new SaveInstanceStateTask(this, activity, outState));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MainThreadRunner.postToMainThread(new PausedTask(this, activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MainThreadRunner.postToMainThread(new DestroyedTask(this, activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (isTracked(this, activity)) {
            started = false;
        }
        MainThreadRunner.postToMainThread(new StoppedTask(this, activity));
    }

    /**
     * Each task keeps the tracker and Activity it was posted for and does nothing unless that
     * Activity is the tracked one.
     */
    private static final class SentToBackgroundTask extends SafeRunnable {
        private AppLifecycleTracker tracker;
        private Activity activity;

        SentToBackgroundTask(AppLifecycleTracker tracker, Activity activity) {
            this.tracker = tracker;
            this.activity = activity;
        }

        @Override
        public final void safeRun() {
            if (AppLifecycleTracker.isTracked(this.tracker, this.activity)) {
                AppLifecycleTracker.getCallbacks(this.tracker).onAppSentToBackground(this.activity);
            }
        }
    }

    private static final class ResumedTask extends SafeRunnable {
        private AppLifecycleTracker tracker;
        private Activity activity;

        ResumedTask(AppLifecycleTracker tracker, Activity activity) {
            this.tracker = tracker;
            this.activity = activity;
        }

        @Override
        public final void safeRun() {
            if (AppLifecycleTracker.isTracked(this.tracker, this.activity)) {
                AppLifecycleTracker.getCallbacks(this.tracker).onActivityResumed(this.activity);
                // On resume the tracker records that it is out of the saved state that
                // SaveInstanceStateTask marked with foreground, and that the Activity has been
                // resumed.
                AppLifecycleTracker.setForeground(this.tracker, false);
                AppLifecycleTracker.setResumed(this.tracker, true);
                // resumed was set to true just above, so the ad is shown whenever the Activity is
                // not finishing, using the Bundle stored by onActivityCreated.
                if ((!AppLifecycleTracker.isChangingConfigs(this.tracker)
                        || AppLifecycleTracker.wasResumed(this.tracker)) && !this.activity.isFinishing()) {
                    this.tracker.restoreState(this.activity, AppLifecycleTracker.getSavedState(this.activity));
                }
                // created is cleared on every resume, so it stays true only between a re-create
                // from a saved Bundle and the first resume after it.
                AppLifecycleTracker.setCreated(this.tracker, false);
            }
        }
    }

    private static final class StartedTask extends SafeRunnable {
        private AppLifecycleTracker tracker;
        private Activity activity;

        StartedTask(AppLifecycleTracker tracker, Activity activity) {
            this.tracker = tracker;
            this.activity = activity;
        }

        @Override
        public final void safeRun() {
            if (AppLifecycleTracker.isTracked(this.tracker, this.activity)) {
                AppLifecycleTracker.getCallbacks(this.tracker).onActivityStarted(this.activity);
            }
        }
    }

    private static final class ReturnedToForegroundTask extends SafeRunnable {
        private AppLifecycleTracker tracker;
        private Activity activity;

        ReturnedToForegroundTask(AppLifecycleTracker tracker, Activity activity) {
            this.tracker = tracker;
            this.activity = activity;
        }

        @Override
        public final void safeRun() {
            if (AppLifecycleTracker.isTracked(this.tracker, this.activity)) {
                AppLifecycleTracker.getCallbacks(this.tracker).onAppReturnedToForeground(this.activity);
            }
        }
    }

    private static final class CreatedTask extends SafeRunnable {
        private AppLifecycleTracker tracker;
        private Activity activity;
        private Bundle savedState;

        CreatedTask(AppLifecycleTracker tracker, Activity activity, Bundle savedState) {
            this.tracker = tracker;
            this.activity = activity;
            this.savedState = savedState;
        }

        @Override
        public final void safeRun() {
            if (AppLifecycleTracker.isTracked(this.tracker, this.activity)) {
                AppLifecycleTracker.getCallbacks(this.tracker).onActivityCreated(this.activity, this.savedState);
                // A fresh Activity instance starts from cleared flags; resumed is set back to true
                // below only when the saved Bundle says configurations were changing.
                AppLifecycleTracker.resetState(this.tracker);
                AppLifecycleTracker.setResumed(this.tracker, false);
                if (this.savedState != null) {
                    // Bundle.getBoolean gives false when the key is absent, so a Bundle saved
                    // before this tracker existed counts as no configuration change.
                    AppLifecycleTracker.setChangingConfigs(this.tracker, this.savedState.getBoolean(AppLifecycleTracker.getStateKey()));
                    if (AppLifecycleTracker.isChangingConfigs(this.tracker)) {
                        AppLifecycleTracker.setResumed(this.tracker, true);
                    }
                    AppLifecycleTracker.setCreated(this.tracker, true);
                } else {
                    // With no saved Bundle, the Activity is a new launch, not a re-creation.
                    AppLifecycleTracker.setChangingConfigs(this.tracker, false);
                }
            }
        }
    }

    private static final class SaveInstanceStateTask extends SafeRunnable {
        private AppLifecycleTracker tracker;
        private Activity activity;
        private Bundle savedState;

        SaveInstanceStateTask(AppLifecycleTracker tracker, Activity activity, Bundle savedState) {
            this.tracker = tracker;
            this.activity = activity;
            this.savedState = savedState;
        }

        @Override
        public final void safeRun() {
            if (AppLifecycleTracker.isTracked(this.tracker, this.activity)) {
                AppLifecycleTracker.getCallbacks(this.tracker).onActivitySaveInstanceState(this.activity, this.savedState);
                if (this.savedState != null) {
                    // The flag goes into the Activity's outgoing Bundle, so CreatedTask can read
                    // it back if the Activity is re-created.
                    this.savedState.putBoolean(AppLifecycleTracker.getStateKey(), AppLifecycleTracker.isChangingConfigs(this.tracker));
                }
                // foreground is set on each save and cleared again by the next resume.
                AppLifecycleTracker.setForeground(this.tracker, true);
            }
        }
    }

    private static final class PausedTask extends SafeRunnable {
        private AppLifecycleTracker tracker;
        private Activity activity;

        PausedTask(AppLifecycleTracker tracker, Activity activity) {
            this.tracker = tracker;
            this.activity = activity;
        }

        @Override
        public final void safeRun() {
            if (AppLifecycleTracker.isTracked(this.tracker, this.activity)) {
                AppLifecycleTracker.getCallbacks(this.tracker).onActivityPaused(this.activity);
            }
        }
    }

    private static final class DestroyedTask extends SafeRunnable {
        private AppLifecycleTracker tracker;
        private Activity activity;

        DestroyedTask(AppLifecycleTracker tracker, Activity activity) {
            this.tracker = tracker;
            this.activity = activity;
        }

        @Override
        public final void safeRun() {
            if (AppLifecycleTracker.isTracked(this.tracker, this.activity)) {
                AppLifecycleTracker.getCallbacks(this.tracker).onActivityDestroyed(this.activity);
                // A destroy closes the ad only when a listener remains, the
                // changing-configurations flag is set and the Activity is really finishing.
                if (AppLifecycleTracker.isWatching(this.tracker) && AppLifecycleTracker.isChangingConfigs(this.tracker)
                        && this.activity.isFinishing()) {
                    this.tracker.finishActivity(this.activity);
                }
            }
        }
    }

    private static final class StoppedTask extends SafeRunnable {
        private AppLifecycleTracker tracker;
        private Activity activity;

        StoppedTask(AppLifecycleTracker tracker, Activity activity) {
            this.tracker = tracker;
            this.activity = activity;
        }

        @Override
        public final void safeRun() {
            if (AppLifecycleTracker.isTracked(this.tracker, this.activity)) {
                AppLifecycleTracker.getCallbacks(this.tracker).onActivityStopped(this.activity);
                // A stop closes the ad when a listener remains, no later start has set started
                // again and the Activity is finishing.
                if (AppLifecycleTracker.isWatching(this.tracker) && !AppLifecycleTracker.isStarted(this.tracker)
                        && this.activity.isFinishing()) {
                    this.tracker.finishActivity(this.activity);
                }
            }
        }
    }
}
