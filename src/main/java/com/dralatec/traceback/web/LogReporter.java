/*
 * Sends error reports to the local log and to a weakly held EventDispatcher. The public entry
 * points read a line number from a fixed frame of the current thread's stack trace. Most then
 * funnel into dispatchLog, which may first write a location header plus the message and throwable
 * locally. It then passes tag, message, place, stack-trace text, optional JSON data and a report
 * flag to the dispatcher. logMessage instead calls the dispatcher's sendEvent directly.
 * setReporter must run before any dispatch, since every send path reads the reporter field. The
 * static flowCounter and flowSeed are shared by all calls, and their parity picks between
 * branches.
 */
package com.dralatec.traceback.web;

import android.text.TextUtils;
import android.util.Log;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class LogReporter {
    /**
     * Weak, so this class never keeps the dispatcher alive; once it is collected, get() returns
     * null and each send path returns without sending.
     */
    private static WeakReference<EventDispatcher> reporter;
    /**
     * Subtracted from each char that decode builds, after the offset has been applied.
     */
    private static int charShift = 119;
    // Counters that only steer the obfuscated branch selection.
    private static int flowCounter;
    private static int flowSeed = 1;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bz;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/bz;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/i/bz;-><clinit>()V");
        }
    }

    /**
     * Replaces any earlier reference; passing null gives a reference whose get() is null, so later
     * dispatches return early.
     */
    public static void setReporter(EventDispatcher dispatcher) {
        LogReporter.reporter = new WeakReference<>(dispatcher);
        int step = flowCounter + 37;
        flowSeed = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Delegates to logErrorWithStack with reportFlag false; any Throwable from it is swallowed so
     * the caller never sees a logging failure.
     */
    public static void logError(String tag, String message, Throwable throwable, boolean external) {
        int step = flowSeed + 125;
        flowCounter = step % 128;
        try {
            logErrorWithStack(tag, message, throwable, external, false);
        } catch (Throwable ignored) {
            return;
        }
        int next = flowSeed + 61;
        flowCounter = next % 128;
    }

    /**
     * There are two paths. When external is false, the line number and the message go to
     * LogUtils.LogError. When it is true, the message goes to ExtLogError and the throwable, if
     * any, is logged separately. Both paths then reach dispatchLog with logLocally false, so the
     * location sent is a fixed prefix joined to the line number.
     */
    public static void logErrorWithStack(String tag, String message, Throwable throwable, boolean external, boolean reportFlag) {
        int step = flowSeed + 29;
        flowCounter = step % 128;
        int lineNumber;
        logged:
        {
            externalOnly:
            {
                try {
                    // The fixed index assumes a set call depth; calling this method directly
                    // rather than through logError, or adding a wrapper, shifts which frame's line
                    // is read. A frame without line information yields a negative number.
                    lineNumber = Thread.currentThread().getStackTrace()[4].getLineNumber();
                    if (external) {
                        break externalOnly;
                    }
                    LogUtils.LogError(tag, decode("", 19, 19, true, 211).intern() + lineNumber);
                    LogUtils.LogError(tag, message, throwable);
                } catch (Throwable ignored) {
                    return;
                }
                int next = flowCounter + 85;
                flowSeed = next % 128;
                // Local path done; skip the external block and go straight to dispatch.
                break logged;
            }
            int next = flowCounter + 85;
            flowSeed = next % 128;
            try {
                LogUtils.ExtLogError(tag, message);
                if (next % 2 == 0) {
                    int broken = 84 / 0;
                }
                // Without a throwable there is nothing more to log locally, so jump to dispatch.
                if (throwable == null) {
                    break logged;
                }
            } catch (Throwable ignored) {
                return;
            }
            int afterExternal = flowCounter + 23;
            flowSeed = afterExternal % 128;
            try {
                LogUtils.LogError(tag, decode("", 8, 6, false, 215).intern(), throwable);
            } catch (Throwable ignored) {
                return;
            }
        }
        // Reached from every path that did not throw; with logLocally false, dispatchLog sends the
        // location as built here and writes nothing locally.
        try {
            dispatchLog(tag, message, decode("", 10, 9, false, 214).intern() + lineNumber, lineNumber, throwable, null, false, reportFlag);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reads frame 5, one deeper than the other entry points. It always logs locally before
     * dispatching with the given JSON data and reportFlag false.
     */
    public static void logWithData(String tag, String message, String location, Throwable throwable, JSONObject data) {
        int step = flowCounter + 67;
        flowSeed = step % 128;
        try {
            dispatchLog(tag, message, location, Thread.currentThread().getStackTrace()[5].getLineNumber(), throwable, data, true, false);
        } catch (Throwable ignored) {
            return;
        }
        int next = flowCounter + 27;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            return;
        }
        ((LogReporter) null).baseHashCode();
    }

    /**
     * Step parity sets both flags together. For example, flowSeed 1 gives step 20, which is even,
     * so the report is dispatched without a local log and with reportFlag false. An odd step logs
     * locally and sets reportFlag true.
     */
    public static void logWithTrace(String tag, String message, String location, Throwable throwable) {
        int step = flowSeed + 19;
        flowCounter = step % 128;
        try {
            if (step % 2 == 0) {
                dispatchLog(tag, message, location, Thread.currentThread().getStackTrace()[4].getLineNumber(), throwable, null, false, false);
            } else {
                dispatchLog(tag, message, location, Thread.currentThread().getStackTrace()[4].getLineNumber(), throwable, null, true, true);
            }
        } catch (Throwable ignored) {
            return;
        }
        int next = flowSeed + 61;
        flowCounter = next % 128;
    }

    /**
     * When logLocally is true, the place sent is location plus a separator plus the line number,
     * and a header, the message and the throwable are logged first. Otherwise location is sent
     * unchanged and lineNumber is unused. A missing dispatcher ends the call quietly.
     */
    private static void dispatchLog(String tag, String message, String location, int lineNumber, Throwable throwable, JSONObject data, boolean logLocally, boolean reportFlag) {
        String place;
        if (logLocally) {
            try {
                place = location + decode("", 1, 1, false, 177).intern() + lineNumber;
                LogUtils.LogError(tag, decode("", 11, 5, true, 212).intern() + place + decode("", 13, 2, false, 216).intern());
                LogUtils.LogError(tag, message, throwable);
            } catch (Throwable ignored) {
                return;
            }
            int step = flowCounter + 103;
            flowSeed = step % 128;
        } else {
            place = location;
        }
        try {
            EventDispatcher dispatcher = reporter.get();
            if (dispatcher == null) {
                return;
            }
            // Android's Log.getStackTraceString returns an empty string for a null throwable, so
            // reports without one are still sent.
            dispatcher.sendEventWithData(tag, message, place, Log.getStackTraceString(throwable), data, reportFlag);
        } catch (Throwable ignored) {
            return;
        }
        int step = flowCounter + 21;
        flowSeed = step % 128;
    }

    /**
     * Unlike the other entry points, this sends through sendEvent rather than sendEventWithData.
     * It returns before any logging when location is null or empty.
     */
    public static void logMessage(String tag, String message, String location, String detail) {
        int step = flowSeed + 55;
        flowCounter = step % 128;
        String place;
        StringBuilder text;
        String suffix;
        try {
            // Read before the emptiness check, so the stack walk happens even for calls that
            // return early.
            int lineNumber = Thread.currentThread().getStackTrace()[4].getLineNumber();
            if (TextUtils.isEmpty(location)) {
                return;
            }
            place = location + decode("", 1, 1, false, 177).intern() + lineNumber;
            LogUtils.LogError(tag, decode("", 11, 5, true, 212).intern() + place + decode("", 13, 2, false, 216).intern());
            text = new StringBuilder().append(message);
            // The local line gets a prefixed detail only when detail is non-null; the dispatcher
            // always receives message and detail as separate arguments, never joined.
            if (detail != null) {
                suffix = decode("", 1, 1, true, 129).intern() + detail;
            } else {
                suffix = "";
                int next = flowCounter + 107;
                flowSeed = next % 128;
            }
        } catch (Throwable ignored) {
            return;
        }
        EventDispatcher dispatcher;
        try {
            LogUtils.LogError(tag, text.append(suffix).toString());
            dispatcher = reporter.get();
            if (dispatcher == null) {
                return;
            }
        } catch (Throwable ignored) {
            return;
        }
        int next = flowCounter + 21;
        flowSeed = next % 128;
        try {
            if (next % 2 == 0) {
                dispatcher.sendEvent(tag, message, place, detail);
                int length = ((Object[]) null).length;
            } else {
                dispatcher.sendEvent(tag, message, place, detail);
            }
        } catch (Throwable ignored) {
        }
    }

    // Decodes an obfuscated string literal: shifts each char, rotates the result and optionally reverses it.
    private static String decode(String source, int length, int rotation, boolean reverse, int offset) {
        char[] chars = source != null ? source.toCharArray() : null;
        char[] decoded = new char[length];
        int start = 0;
        int index = 0;
        // Each pass picks its branch from the parity of the shared counter. On the even branch a
        // char is the source char plus offset minus charShift, with char arithmetic wrapping at 16
        // bits.
        while (index < length) {
            int step = flowSeed + 53;
            flowCounter = step % 128;
            if (step % 2 != 0) {
                decoded[index] = (char) (offset / chars[index]);
                decoded[index] -= charShift;
                index += 116;
            } else {
                decoded[index] = (char) (chars[index] + offset);
                decoded[index] -= charShift;
                index++;
            }
            int next = flowSeed + 29;
            flowCounter = next % 128;
        }
        // Rotates left by rotation places, moving the first rotation chars to the end; for
        // example, length 5 and rotation 2 turn abcde into cdeab. It requires rotation to be at
        // most length, or rest goes negative.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            int rest = length - rotation;
            System.arraycopy(copy, 0, decoded, rest, rotation);
            System.arraycopy(copy, rotation, decoded, 0, rest);
        }
        char[] result;
        // Reversal fills a fresh array from the end; when the counter step is even the copy starts
        // at 1, so result slot 0 keeps the default zero char.
        if (reverse) {
            int step = flowCounter + 31;
            flowSeed = step % 128;
            result = new char[length];
            if (step % 2 == 0) {
                start = 1;
            }
            for (; start < length; start++) {
                result[start] = decoded[length - start - 1];
            }
        } else {
            result = decoded;
        }
        return new String(result);
    }

    /**
     * Empty; the static initializer calls it only between the timing start and stop.
     */
    static void initStatics() {
    }

    /**
     * Object's identity-based hashCode, since this final class defines no override.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
