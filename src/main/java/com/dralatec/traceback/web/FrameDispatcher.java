/*
 * Singleton that calls every registered FrameListener's onFrameChanged once per Choreographer
 * frame. addFrameListener starts the chain by posting the first frame callback on the main thread.
 * After that, doFrame re-posts itself only while listeners remain, so removing the last listener
 * stops the chain after one more frame.
 */
package com.dralatec.traceback.web;

import android.view.Choreographer;

import com.dralatec.traceback.FrameListener;
import com.dralatec.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners of every frame the app draws, from the main thread's Choreographer, while it has any.
 */
public final class FrameDispatcher implements Choreographer.FrameCallback {
    private static FrameDispatcher instance;

    private final List<FrameListener> listeners = new ArrayList<>();
    /**
     * True while a frame callback is pending, so that a second add posts nothing and listeners are
     * not called twice in one frame.
     */
    private boolean scheduled;

    public static synchronized FrameDispatcher getInstance() {
        if (instance == null) {
            instance = new FrameDispatcher();
        }
        return instance;
    }

    public synchronized void addFrameListener(FrameListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!scheduled) {
            scheduled = true;
            MainThreadRunner.runOnMainThread(new SafeRunnable() {
                @Override
                public void safeRun() {
                    Choreographer.getInstance().postFrameCallback(FrameDispatcher.this);
                }
            });
        }
    }

    public synchronized void removeFrameListener(FrameListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        List<FrameListener> current;
        boolean reschedule;
        synchronized (this) {
            // The listeners are copied under the lock, so a listener can add or remove listeners
            // during onFrameChanged without upsetting the loop below.
            current = new ArrayList<>(listeners);
            // Cleared when the list is empty, so the next addFrameListener starts the chain again.
            scheduled = !listeners.isEmpty();
            reschedule = scheduled;
        }
        for (FrameListener listener : current) {
            listener.onFrameChanged();
        }
        if (reschedule) {
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
