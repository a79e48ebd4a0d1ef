/*
 * Keeps one tracker for the whole process that follows the app's activities and passes Android
 * lifecycle callbacks on to a set of ForegroundListener objects. getInstance builds the tracker
 * the first time it is called. On API 14 and above it is a LifecycleTracker, and attach registers
 * it with the Application so the platform calls its onActivity* methods; below that it is a
 * LegacyTracker that only keeps an application context. Each callback goes through a timing
 * wrapper into a handleActivity* method, which records the current activity in a weak reference,
 * refreshes screen metrics and notifies a copy of the listener set. A weak map of started
 * activities is counted to decide when the whole app goes to the background or comes back to the
 * foreground.
 */
package com.dralatec.traceback.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tracks the current activity and tells registered listeners about activity
 * lifecycle events and about the app going to the background or returning to the foreground.
 */
public abstract class ActivityTracker {
    /**
     * The single tracker, created by getInstance under the class lock and never replaced
     * afterwards.
     */
    private static ActivityTracker instance;
    private static int decodeOffset = 152;
    private static int stateLow;
    private static int stateHigh = 1;
    /**
     * Set from isChangingConfigurations on every stop and read on the next start. A stop/start
     * pair caused by a configuration change, such as a rotation, therefore produces neither a
     * background nor a foreground notification.
     */
    boolean changingConfigs = false;
    /**
     * Listeners to notify. Being a HashSet, adding the same listener twice keeps one entry. Access
     * is guarded by the instance monitor through the synchronized add, remove and copy methods.
     */
    private Set<ForegroundListener> listeners = new HashSet<>();

    static {
        // The log line is written on every class load, but the static setup runs only when
        // DexBridge reports the SDK enabled, and it is then timed between startMeasure and
        // stopMeasure.
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bh;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/bh;-><clinit>()V");
            initTrackerStatics();
            stats.stopMeasure("Lcom/dralatec/traceback/i/bh;-><clinit>()V");
        }
    }

    private ActivityTracker() {
    }

    /**
     * Lazy, synchronized creation: the first caller builds the tracker and every later caller
     * receives the same object.
     */
    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            int i = stateHigh + 65;
            stateLow = i % 128;
            ActivityTracker tracker;
            // The lifecycle callback interface this tracker registers exists from API 14. Older
            // devices get the legacy tracker, which cannot observe activities.
            if (Build.VERSION.SDK_INT >= 14) {
                tracker = new LifecycleTracker();
            } else {
                tracker = new LegacyTracker();
                LogUtils.LogDebug(decodeString("", 37, 24, false, 248).intern(), decodeString("", 41, 9, true, 250).intern());
            }
            instance = tracker;
        }
        ActivityTracker result = instance;
        int i = stateLow + 87;
        stateHigh = i % 128;
        if (i % 2 != 0) {
            return result;
        }
        Object[] objArr = null;
        int length = objArr.length;
        return result;
    }

    /**
     * Listeners added here are seen by the next dispatch, because each dispatch copies the set at
     * its start.
     */
    public final synchronized void addListener(ForegroundListener foregroundListener) {
        int i = stateHigh + 9;
        stateLow = i % 128;
        this.listeners.add(foregroundListener);
        int i2 = stateHigh + 69;
        stateLow = i2 % 128;
    }

    public final synchronized void removeListener(ForegroundListener foregroundListener) {
        int i = stateLow + 85;
        stateHigh = i % 128;
        if (i % 2 != 0) {
            this.listeners.remove(foregroundListener);
        } else {
            this.listeners.remove(foregroundListener);
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    /**
     * Returns a copy made while holding the lock. A listener can then add or remove listeners
     * during a callback without disturbing the iteration in progress, and dispatch itself runs
     * without the lock.
     */
    protected final synchronized List<ForegroundListener> getListeners() {
        List<ForegroundListener> arrayList = new ArrayList<>(this.listeners);
        int i = stateHigh + 57;
        stateLow = i % 128;
        if (i % 2 == 0) {
            return arrayList;
        }
        Object[] objArr = null;
        int length = objArr.length;
        return arrayList;
    }

    // Shifts each char by the offset, rotates the result left and optionally reverses it.
    private static String decodeString(String encodedChars, int strLength, int shiftAmount, boolean swapFlag, int offset) {
        Object obj = encodedChars;
        int i = stateLow + 13;
        stateHigh = i % 128;
        if (i % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        if (encodedChars != null) {
            obj = encodedChars.toCharArray();
            int i2 = stateLow + 45;
            stateHigh = i2 % 128;
        }
        char[] cArr = (char[]) obj;
        // Requires encodedChars to hold at least strLength chars; a shorter input makes the loop
        // index past its end.
        char[] chars = new char[strLength];
        int i3 = 0;
        while (i3 < strLength) {
            // Each output char is the input char plus offset minus decodeOffset. This uses 16-bit
            // char arithmetic, so the result wraps around rather than failing.
            chars[i3] = (char) (cArr[i3] + offset);
            chars[i3] = (char) (chars[i3] - decodeOffset);
            i3++;
            int i4 = stateHigh + 53;
            stateLow = i4 % 128;
        }
        // Rotates left by shiftAmount, and shiftAmount must not exceed strLength. For example,
        // "abcde" with shift 2 copies chars 0..1 to the end and chars 2..4 to the front, giving
        // "cdeab".
        if (shiftAmount > 0) {
            char[] chars2 = new char[strLength];
            System.arraycopy(chars, 0, chars2, 0, strLength);
            System.arraycopy(chars2, 0, chars, strLength - shiftAmount, shiftAmount);
            System.arraycopy(chars2, shiftAmount, chars, 0, strLength - shiftAmount);
        }
        char[] chars3;
        // When swapFlag is set, the rotated chars are reversed, so "cdeab" becomes "baedc".
        if (swapFlag) {
            int i5 = stateLow + 35;
            stateHigh = i5 % 128;
            chars3 = new char[strLength];
            for (int j = 0; j < strLength; j++) {
                chars3[j] = chars[strLength - j - 1];
            }
            int i6 = stateLow + 61;
            stateHigh = i6 % 128;
        } else {
            chars3 = chars;
        }
        return new String(chars3);
    }

    static void initTrackerStatics() {
    }

    /**
     * Links the tracker to the application. The activity passed in, if any, becomes the current
     * one before any callback arrives.
     */
    public abstract void attach(Application application, Activity activity);

    /**
     * Returns the activity the tracker currently considers in use, or null when there is none.
     */
    public abstract Activity getActivity();

    /**
     * Tracker driven by Application.ActivityLifecycleCallbacks once attach has registered it. It
     * keeps the current activity and the started set, and turns the callbacks into listener
     * notifications.
     */
    @TargetApi(14)
    static final class LifecycleTracker extends ActivityTracker implements Application.ActivityLifecycleCallbacks {
        private static char[] keyChars;
        private static long keySeed = 242037161744634787L;
        private static int stateLow;
        private static int stateHigh = 1;
        /**
         * Held weakly so the tracker never keeps a finished activity alive; get() returns null
         * once the activity has been collected.
         */
        private WeakReference<Activity> currentActivity;
        private WeakReference<Application> currentApplication;
        /**
         * Started activities that have not yet been stopped, used as a set whose values are always
         * true. Keys are weak, so an activity that is collected without a matching stop also drops
         * out of the count.
         */
        private Map<Activity, Boolean> startedActivities = new WeakHashMap<>();

        static {
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bh$a;-><clinit>()V");
            if (DexBridge.isSDKEnabled("com.dralatec")) {
                StartTimeStats stats = StartTimeStats.getInstance();
                stats.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/bh$a;-><clinit>()V");
                initKeyChars();
                stats.stopMeasure("Lcom/dralatec/traceback/i/bh$a;-><clinit>()V");
            }
        }

        /**
         * Wraps construction in two nested timings: the outer one starts first and stops last,
         * around the inner one.
         */
        private LifecycleTracker() {
            // SafeDK start-time measurement of the construction
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bh$a;-><init>(B)V");
            StartTimeStats outerStats = StartTimeStats.getInstance();
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bh$a;-><init>(B)V");
            DexBridge.startMeasureIfSDKEnabled("com.dralatec|Lcom/dralatec/traceback/i/bh$a;-><init>(B)V");
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bh$a;-><init>()V");
            StartTimeStats innerStats = StartTimeStats.getInstance();
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bh$a;-><init>()V");
            DexBridge.startMeasureIfSDKEnabled("com.dralatec|Lcom/dralatec/traceback/i/bh$a;-><init>()V");
            innerStats.stopMeasure("Lcom/dralatec/traceback/i/bh$a;-><init>()V");
            outerStats.stopMeasure("Lcom/dralatec/traceback/i/bh$a;-><init>(B)V");
        }

        @Override
        public final synchronized void attach(Application application, Activity initiatingActivity) {
            // Only the first attach has any effect. Later calls find currentApplication set and
            // return, so callbacks are never registered twice.
            if (this.currentApplication == null) {
                this.currentApplication = new WeakReference<>(application);
                // Seeding the started set with an activity that is already running means the next
                // activity to start brings the count to two, so that start is not reported as a
                // return to the foreground.
                if (initiatingActivity != null) {
                    this.currentActivity = new WeakReference<>(initiatingActivity);
                    DeviceInfoCollector.updateScreenMetrics(initiatingActivity);
                    synchronized (this) {
                        this.startedActivities.put(initiatingActivity, Boolean.valueOf(true));
                    }
                }
                // Registered after the seeding above, so every callback from here on sees the
                // initial state.
                application.registerActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public final Activity getActivity() {
            // Returns null both before any activity is known and after the referenced activity has
            // been collected.
            if (this.currentActivity != null) {
                int i = stateHigh + 43;
                stateLow = i % 128;
                Activity activity = this.currentActivity.get();
                int i2 = stateLow + 25;
                stateHigh = i2 % 128;
                if (i2 % 2 == 0) {
                    Object[] objArr = null;
                    int length = objArr.length;
                }
                return activity;
            }
            return null;
        }

        /**
         * The most recently resumed activity always becomes current. The created and started
         * handlers only fill an empty slot, so resume is what moves currentActivity forward as the
         * user switches screens.
         */
        public void handleActivityResumed(Activity activity) {
            LogUtils.LogDebug(decodeChars('\0', 37, 0).intern(), decodeChars('\u80e2', 18, 37).intern() + activity);
            try {
                this.currentActivity = new WeakReference<>(activity);
                DeviceInfoCollector.updateScreenMetrics(activity);
                Iterator<ForegroundListener> it = getListeners().iterator();
                int i = stateLow + 121;
                stateHigh = i % 128;
                while (it.hasNext()) {
                    it.next().onActivityResumed(activity);
                }
            } catch (Exception e) {
                LogReporter.logError(decodeChars('\0', 37, 0).intern(), decodeChars('\0', 26, 55).intern(), e, false);
                return;
            }
            int i2 = stateLow + 105;
            stateHigh = i2 % 128;
            if (i2 % 2 != 0) {
                return;
            }
            Object[] objArr = null;
            int length = objArr.length;
        }

        /**
         * Pausing does not clear currentActivity, so getActivity keeps returning the paused
         * activity until another one resumes.
         */
        public void handleActivityPaused(Activity activity) {
            LogUtils.LogDebug(decodeChars('\0', 37, 0).intern(), decodeChars('\uf091', 17, 81).intern() + activity);
            try {
                Iterator<ForegroundListener> it = getListeners().iterator();
                while (it.hasNext()) {
                    int i = stateLow + 115;
                    stateHigh = i % 128;
                    it.next().onActivityPaused(activity);
                    int i2 = stateHigh + 53;
                    stateLow = i2 % 128;
                }
            } catch (Exception e) {
                LogReporter.logError(decodeChars('\0', 37, 0).intern(), decodeChars('\ue152', 25, 98).intern(), e, false);
            }
        }

        /**
         * Sets the first known activity under the class monitor and calls notifyAll, which wakes
         * any thread waiting on ActivityTracker.class for an activity to appear. Later creations
         * leave currentActivity unchanged.
         */
        public void handleActivityCreated(Activity activity, Bundle bundle) {
            LogUtils.LogDebug(decodeChars('\0', 37, 0).intern(), decodeChars('\u9b61', 18, 123).intern() + activity);
            try {
                synchronized (ActivityTracker.class) {
                    if (this.currentActivity == null) {
                        this.currentActivity = new WeakReference<>(activity);
                        DeviceInfoCollector.updateScreenMetrics(activity);
                        ActivityTracker.class.notifyAll();
                    }
                }
                for (ForegroundListener onActivityCreated : getListeners()) {
                    onActivityCreated.onActivityCreated(activity, bundle);
                }
            } catch (Exception e) {
                LogReporter.logError(decodeChars('\0', 37, 0).intern(), decodeChars('\0', 26, 141).intern(), e, false);
            }
        }

        public void handleActivityStarted(Activity activity) {
            LogUtils.LogDebug(decodeChars('\0', 37, 0).intern(), decodeChars('\0', 18, 167).intern() + activity);
            try {
                // Fills currentActivity only when it is empty, for example when callbacks were
                // registered without an initiating activity.
                if (this.currentActivity == null) {
                    this.currentActivity = new WeakReference<>(activity);
                    DeviceInfoCollector.updateScreenMetrics(activity);
                }
                // The activity is counted before listeners run, so a listener that reads the set
                // already sees this start.
                synchronized (this) {
                    this.startedActivities.put(activity, Boolean.valueOf(true));
                }
                for (ForegroundListener onActivityStarted : getListeners()) {
                    onActivityStarted.onActivityStarted(activity);
                }
                // An activity whose local class name equals this fixed name is still counted
                // above, but it never triggers the foreground check. handleActivityStopped also
                // never removes it, so it leaves the map only when it is collected.
                if (!activity.getLocalClassName().equals(decodeChars('\u5354', 43, 185).intern())) {
                    synchronized (this) {
                        // A count of one means this is the only started activity. For example: A
                        // starts (count 1, foreground reported); B starts (2, nothing); A stops
                        // (1); B stops (0, background reported); C starts (1, foreground reported
                        // again).
                        if (this.startedActivities.size() == 1 && !this.changingConfigs) {
                            notifyAppReturnedToForeground(activity);
                            LogUtils.LogDebug(decodeChars('\0', 37, 0).intern(), decodeChars('\u4ef9', 17, 228).intern());
                        } else {
                            LogUtils.LogDebug(decodeChars('\0', 37, 0).intern(), decodeChars('\0', 16, 245).intern());
                        }
                    }
                }
            } catch (Exception e) {
                LogReporter.logError(decodeChars('\0', 37, 0).intern(), decodeChars('\0', 26, 261).intern(), e, false);
            }
        }

        public void handleActivityStopped(Activity activity) {
            LogUtils.LogDebug(decodeChars('\0', 37, 0).intern(), decodeChars('\ud7c4', 18, 287).intern() + activity);
            try {
                // Listeners hear the stop before the bookkeeping, so a listener that reads the set
                // still sees this activity as started.
                for (ForegroundListener onActivityStopped : getListeners()) {
                    onActivityStopped.onActivityStopped(activity);
                }
                // Captured on every stop, so only the most recent stop decides whether the next
                // start counts as a configuration change.
                this.changingConfigs = activity.isChangingConfigurations();
                // -1 means the activity was not removed, either because it was untracked or
                // because of the excluded name; in that case neither log line nor notification
                // follows.
                int i2 = -1;
                synchronized (this) {
                    if (this.startedActivities.containsKey(activity) && !activity.getLocalClassName().equals(decodeChars('\u5354', 43, 185).intern())) {
                        // Removal and reading the size happen under one lock, so another thread's
                        // start or stop cannot slip in between them.
                        this.startedActivities.remove(activity);
                        i2 = this.startedActivities.size();
                    }
                }
                if (i2 >= 0) {
                    // The background notice fires only when this stop empties the set and is not
                    // part of a configuration change. A rotation of the only activity gives 0 with
                    // changingConfigs true, so it is skipped.
                    if (i2 == 0 && !this.changingConfigs) {
                        notifyAppSentToBackground(activity);
                        LogUtils.LogDebug(decodeChars('\0', 37, 0).intern(), decodeChars('\0', 17, 305).intern());
                        return;
                    }
                    LogUtils.LogDebug(decodeChars('\0', 37, 0).intern(), decodeChars('\0', 16, 245).intern());
                }
            } catch (Exception e) {
                LogReporter.logError(decodeChars('\0', 37, 0).intern(), decodeChars('\u2e28', 26, 322).intern(), e, false);
            }
        }

        /**
         * Passes the same bundle on to every listener. Anything a listener writes into it goes
         * into the state the platform saves.
         */
        public void handleActivitySaveInstanceState(Activity activity, Bundle bundle) {
            LogUtils.LogDebug(decodeChars('\0', 37, 0).intern(), decodeChars('\0', 28, 348).intern() + activity);
            try {
                Iterator<ForegroundListener> it = getListeners().iterator();
                while (it.hasNext()) {
                    int i = stateLow + 99;
                    stateHigh = i % 128;
                    if (i % 2 == 0) {
                        it.next().onActivitySaveInstanceState(activity, bundle);
                        Object[] objArr = null;
                        int length = objArr.length;
                    } else {
                        it.next().onActivitySaveInstanceState(activity, bundle);
                    }
                }
            } catch (Exception e) {
                LogReporter.logError(decodeChars('\0', 37, 0).intern(), decodeChars('\0', 36, 376).intern(), e, false);
                return;
            }
            int i2 = stateLow + 45;
            stateHigh = i2 % 128;
            if (i2 % 2 == 0) {
                Object[] objArr = null;
                int length = objArr.length;
            }
        }

        /**
         * Destruction only notifies listeners. The started set is not touched here, because it is
         * kept up to date by stops and by weak-key clearing.
         */
        public void handleActivityDestroyed(Activity activity) {
            LogUtils.LogDebug(decodeChars('\0', 37, 0).intern(), decodeChars('\ue88d', 20, 412).intern() + activity);
            try {
                Iterator<ForegroundListener> it = getListeners().iterator();
                int i = stateHigh + 89;
                stateLow = i % 128;
                while (it.hasNext()) {
                    int i2 = stateHigh + 61;
                    stateLow = i2 % 128;
                    it.next().onActivityDestroyed(activity);
                }
                int i3 = stateLow + 39;
                stateHigh = i3 % 128;
            } catch (Exception e) {
                LogReporter.logError(decodeChars('\0', 37, 0).intern(), decodeChars('\u2636', 28, 432).intern(), e, false);
            }
        }

        /**
         * Each listener receives the activity whose stop emptied the started set.
         */
        private void notifyAppSentToBackground(Activity activity) {
            int i = stateLow + 27;
            stateHigh = i % 128;
            Iterator<ForegroundListener> it = getListeners().iterator();
            int i2 = stateHigh + 89;
            stateLow = i2 % 128;
            while (it.hasNext()) {
                it.next().onAppSentToBackground(activity);
                int i3 = stateHigh + 105;
                stateLow = i3 % 128;
            }
        }

        /**
         * Each listener receives the activity whose start made the started count exactly one.
         */
        private void notifyAppReturnedToForeground(Activity activity) {
            int i = stateHigh + 89;
            stateLow = i % 128;
            Iterator<ForegroundListener> it;
            if (i % 2 == 0) {
                it = getListeners().iterator();
            } else {
                it = getListeners().iterator();
                int crash = 56 / 0;
            }
            while (it.hasNext()) {
                int i2 = stateLow + 49;
                stateHigh = i2 % 128;
                if (i2 % 2 == 0) {
                    it.next().onAppReturnedToForeground(activity);
                    Object[] objArr = null;
                    int length = objArr.length;
                } else {
                    it.next().onAppReturnedToForeground(activity);
                }
            }
        }

        // Builds a string from keyChars starting at shiftAmount, each char mixed with its index, keySeed and offset1.
        private static String decodeChars(char offset1, int strLength, int shiftAmount) {
            int i2 = stateLow + 29;
            stateHigh = i2 % 128;
            char[] chars = new char[strLength];
            int i = 0;
            while (i < strLength) {
                int i3 = stateLow + 37;
                stateHigh = i3 % 128;
                if (i3 % 2 == 0) {
                    chars[i] = (char) (keyChars[shiftAmount >> i] % (i / keySeed) + offset1);
                    i += 121;
                    continue;
                }
                // Each char is keyChars[shiftAmount + i] XORed with the low 16 bits of i * keySeed
                // and with offset1. The call needs keyChars to be at least shiftAmount + strLength
                // long.
                chars[i] = (char) (keyChars[shiftAmount + i] ^ i * keySeed ^ offset1);
                i++;
            }
            return new String(chars);
        }

        /**
         * Fills keyChars, which decodeChars reads. It runs from the static initializer only when
         * the SDK check passes.
         */
        static void initKeyChars() {
            keyChars = new char[]{};
        }

        /**
         * Like every callback below, it returns at once when DexBridge reports the SDK disabled.
         * The event is then lost: currentActivity, the started set and the listeners are left
         * unchanged.
         */
        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bh$a;->onActivityCreated(Landroid/app/Activity;Landroid/os/Bundle;)V");
            if (!DexBridge.isSDKEnabled("com.dralatec")) {
                return;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.dralatec",
                    "Lcom/dralatec/traceback/i/bh$a;->onActivityCreated(Landroid/app/Activity;Landroid/os/Bundle;)V");
            handleActivityCreated(activity, bundle);
            stats.stopMeasure("Lcom/dralatec/traceback/i/bh$a;->onActivityCreated(Landroid/app/Activity;Landroid/os/Bundle;)V");
        }

        /**
         * Timed pass-through to handleActivityDestroyed; the timing begins only after the enabled
         * check succeeds.
         */
        @Override
        public final void onActivityDestroyed(Activity activity) {
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bh$a;->onActivityDestroyed(Landroid/app/Activity;)V");
            if (!DexBridge.isSDKEnabled("com.dralatec")) {
                return;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.dralatec",
                    "Lcom/dralatec/traceback/i/bh$a;->onActivityDestroyed(Landroid/app/Activity;)V");
            handleActivityDestroyed(activity);
            stats.stopMeasure("Lcom/dralatec/traceback/i/bh$a;->onActivityDestroyed(Landroid/app/Activity;)V");
        }

        /**
         * Timed pass-through to handleActivityPaused, so the stopMeasure call always follows its
         * own startMeasure.
         */
        @Override
        public final void onActivityPaused(Activity activity) {
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bh$a;->onActivityPaused(Landroid/app/Activity;)V");
            if (!DexBridge.isSDKEnabled("com.dralatec")) {
                return;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.dralatec",
                    "Lcom/dralatec/traceback/i/bh$a;->onActivityPaused(Landroid/app/Activity;)V");
            handleActivityPaused(activity);
            stats.stopMeasure("Lcom/dralatec/traceback/i/bh$a;->onActivityPaused(Landroid/app/Activity;)V");
        }

        /**
         * Timed pass-through to handleActivityResumed, which is the only handler that always
         * replaces currentActivity.
         */
        @Override
        public final void onActivityResumed(Activity activity) {
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bh$a;->onActivityResumed(Landroid/app/Activity;)V");
            if (!DexBridge.isSDKEnabled("com.dralatec")) {
                return;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.dralatec",
                    "Lcom/dralatec/traceback/i/bh$a;->onActivityResumed(Landroid/app/Activity;)V");
            handleActivityResumed(activity);
            stats.stopMeasure("Lcom/dralatec/traceback/i/bh$a;->onActivityResumed(Landroid/app/Activity;)V");
        }

        /**
         * Timed pass-through to handleActivitySaveInstanceState, handing on the platform's bundle
         * unchanged.
         */
        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bh$a;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
            if (!DexBridge.isSDKEnabled("com.dralatec")) {
                return;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.dralatec",
                    "Lcom/dralatec/traceback/i/bh$a;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
            handleActivitySaveInstanceState(activity, bundle);
            stats.stopMeasure("Lcom/dralatec/traceback/i/bh$a;->onActivitySaveInstanceState(Landroid/app/Activity;Landroid/os/Bundle;)V");
        }

        /**
         * Timed pass-through to handleActivityStarted. Skipping it while disabled leaves the
         * started count lower than the number of running activities.
         */
        @Override
        public final void onActivityStarted(Activity activity) {
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bh$a;->onActivityStarted(Landroid/app/Activity;)V");
            if (!DexBridge.isSDKEnabled("com.dralatec")) {
                return;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.dralatec",
                    "Lcom/dralatec/traceback/i/bh$a;->onActivityStarted(Landroid/app/Activity;)V");
            handleActivityStarted(activity);
            stats.stopMeasure("Lcom/dralatec/traceback/i/bh$a;->onActivityStarted(Landroid/app/Activity;)V");
        }

        /**
         * Timed pass-through to handleActivityStopped. A stop skipped here leaves its activity
         * counted until it is collected.
         */
        @Override
        public final void onActivityStopped(Activity activity) {
            Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bh$a;->onActivityStopped(Landroid/app/Activity;)V");
            if (!DexBridge.isSDKEnabled("com.dralatec")) {
                return;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.dralatec",
                    "Lcom/dralatec/traceback/i/bh$a;->onActivityStopped(Landroid/app/Activity;)V");
            handleActivityStopped(activity);
            stats.stopMeasure("Lcom/dralatec/traceback/i/bh$a;->onActivityStopped(Landroid/app/Activity;)V");
        }
    }

    /**
     * Tracker for devices below API 14. It registers no callbacks, so it produces no lifecycle
     * events and its listeners are never notified by it.
     */
    static final class LegacyTracker extends ActivityTracker {
        private Context context;

        private LegacyTracker() {
        }

        @Override
        public final synchronized void attach(Application application, Activity initiatingActivity) {
            // The application is preferred as the source of the context. The activity is used only
            // when the application is null, and when both are null the context is left unchanged.
            if (application != null) {
                this.context = application.getApplicationContext();
                return;
            }
            if (initiatingActivity != null) {
                this.context = initiatingActivity.getApplicationContext();
            }
        }

        @Override
        public final Activity getActivity() {
            return null;
        }
    }
}
