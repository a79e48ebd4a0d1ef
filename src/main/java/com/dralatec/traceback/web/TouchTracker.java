/*
 * Records the latest tap by wrapping, with a dynamic proxy, the Window.Callback of each Activity
 * that resumes. Every dispatchTouchEvent passes through record before it reaches the Activity's
 * own callback. A press stores its time, and the release that follows builds a new ViewFinder. The
 * single instance registers with ActivityTracker on its first getInstance, and record and
 * getLastTouch both hold its monitor.
 */
package com.dralatec.traceback.web;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Keeps the app's last touch: it wraps the window callback of each Activity that comes to the front and
 * notes each press and release (x, y and their times) before the Activity handles them.
 */
final class TouchTracker extends ActivityCallbacks {
    private static TouchTracker instance;

    private ViewFinder lastTouch = new ViewFinder();
    private long downTime;

    static synchronized TouchTracker getInstance() {
        if (instance == null) {
            instance = new TouchTracker();
            ActivityTracker.getInstance().addListener(instance);
        }
        return instance;
    }

    synchronized ViewFinder getLastTouch() {
        return lastTouch;
    }

    private synchronized void record(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downTime = event.getEventTime();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Only a release replaces lastTouch, pairing its raw screen position with the last
            // down time. A move, or a gesture that never releases, leaves the previous touch in
            // place.
            lastTouch = new ViewFinder((int) event.getRawX(), (int) event.getRawY(), downTime, event.getEventTime());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Window window = activity.getWindow();
        final Window.Callback callback = window.getCallback();
        // A callback that is already a proxy is left as it is, so resuming the same Activity again
        // does not wrap it a second time.
        if (callback == null || Proxy.isProxyClass(callback.getClass())) {
            return;
        }
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[] {Window.Callback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("dispatchTouchEvent")) {
                            record((MotionEvent) args[0]);
                        }
                        try {
                            return method.invoke(callback, args);
                        } catch (InvocationTargetException e) {
                            // Unwrapping rethrows the exception that the Activity's own callback
                            // threw, unchanged.
                            throw e.getCause();
                        }
                    }
                }));
    }
}
