/*
 * Forwards every layout change of a watched view to its owning LayoutHandler and reports any
 * Throwable the handler raises through LogReporter, so the failure never reaches the view system.
 * The log message and tag are built at call time by decodeString from a static character table.
 * The static initializer fills that table only when the SDK check passes. Both methods advance the
 * same static counters on each call.
 */
package com.dralatec.traceback.web;

import android.view.View;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

final class ChildLayoutListener implements View.OnLayoutChangeListener {
    private static char[] keyChars = null;
    private static long keyMask = -6692373301830127772L;
    private static int counter = 0;
    private static int guard = 1;
    private LayoutHandler owner;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/k$c$1;-><clinit>()V");
        // The table is filled only when the SDK is enabled for this package, and the timing calls
        // measure just that step.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/k$c$1;-><clinit>()V");
            initKeyChars();
            instance.stopMeasure("Lcom/dralatec/traceback/i/k$c$1;-><clinit>()V");
        }
    }

    /**
     * Keeps the handler whose access method receives each changed view.
     */
    ChildLayoutListener(LayoutHandler layoutHandler) {
        this.owner = layoutHandler;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int step = guard + 35;
        counter = step % 128;
        int parity = step % 2;
        try {
            // Only the view is passed on; the new and old bounds are not used here.
            LayoutHandler.access$3000(this.owner, v);
        } catch (Throwable th) {
            // Catching Throwable, errors included, keeps a failing handler from breaking the
            // layout pass; the final false goes to logError unchanged.
            LogReporter.logError(decodeString(0, (char) 0, 21).intern(), decodeString(21, (char) 44439, 23).intern(), th, false);
            return;
        }
        int nextStep = counter + 47;
        guard = nextStep % 128;
        if (nextStep % 2 != 0) {
            return;
        }
        int unused = 27 / 0;
    }

    // Decodes a slice of the obfuscated character table.
    private static String decodeString(int start, char key, int length) {
        int step = guard + 109;
        counter = step % 128;
        char[] data = new char[length];
        int index = 0;
        int entryStep = counter + 103;
        guard = entryStep % 128;
        int parity = entryStep % 2;
        while ((index < length ? 'G' : (char) 2) != 2) {
            int loopStep = counter + 117;
            guard = loopStep % 128;
            int loopParity = loopStep % 2;
            // Each output char is the table char at start + index XORed with key and with the low
            // 16 bits of index times keyMask, so at index 0 the product is 0 and only key is
            // applied.
            data[index] = (char) (keyChars[start + index] ^ (key ^ (((long) index) * keyMask)));
            index++;
        }
        return new String(data);
    }

    static void initKeyChars() {
        keyChars = new char[]{};
    }
}
