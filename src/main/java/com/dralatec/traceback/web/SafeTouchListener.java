/*
 * Lets a view have two touch listeners: onTouch calls the second one first and logs any exception
 * from it, then returns the first one's result, or false if there is none. Static counters shared
 * by all instances change on the touch and decoding paths. A static block times an empty init
 * method when an SDK check passes.
 */
package com.dralatec.traceback.web;

import android.view.MotionEvent;
import android.view.View;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class SafeTouchListener implements View.OnTouchListener {

    private View.OnTouchListener firstListener;
    /**
     * Its result is ignored; if it is null, the NullPointerException is caught and logged like any
     * other exception.
     */
    private View.OnTouchListener secondListener;

    /**
     * Calls the second listener inside a try/catch block, then delegates to the first listener.
     *
     * @param firstListener  - listener whose result is returned, may be null.
     * @param secondListener - listener whose exceptions are caught and logged.
     */
    public SafeTouchListener(View.OnTouchListener firstListener, View.OnTouchListener secondListener) {
        this.firstListener = firstListener;
        this.secondListener = secondListener;
    }

    // Control-flow state; its parity picks the branch taken in decodeString.
    private static int dispatchCounter = 1, mirrorCounter = 0;
    /**
     * All four chars are passed as the key to every TeaCipher.teaDecrypt call in decodeString.
     */
    private static char firstKey = '\u1f64', secondKey = '\udb02', thirdKey = '\u9488', fourthKey = '\u24ef';

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/ak;-><clinit>()V");
        // Timing and the init call happen only when this check returns true; the log line above
        // runs every time.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/ak;-><clinit>()V");
            safedkStaticInit();
            instance.stopMeasure("Lcom/dralatec/traceback/i/ak;-><clinit>()V");
        }
    }

    /**
     * Decrypts the input two chars at a time with the four key chars. The first decrypted char is
     * the length of the result, which starts at index 1. For example, for a four-char input whose
     * first decrypted char is 2, the result is decrypted chars 1 and 2.
     */
    private static String decodeString(String unencString) {
        char[] unencChars = null;
        if (unencString != null) {
            mirrorCounter = (dispatchCounter + 45) % 128;
            unencChars = unencString.toCharArray();
        }
        char[] chars = new char[unencChars.length];
        char[] xor = new char[2];
        int i = 0;
        while (i < unencChars.length) {
            int step = dispatchCounter + 103;
            mirrorCounter = step % 128;
            if (step % 2 != 0) {
                xor[1] = unencChars[i];
                xor[1] = unencChars[i % 0];
                TeaCipher.teaDecrypt(xor, firstKey, secondKey, thirdKey, fourthKey);
                chars[i] = xor[0];
                chars[i * 0] = xor[0];
                i += 107;
            } else {
                xor[0] = unencChars[i];
                xor[1] = unencChars[i + 1];
                TeaCipher.teaDecrypt(xor, firstKey, secondKey, thirdKey, fourthKey);
                chars[i] = xor[0];
                chars[i + 1] = xor[1];
                i += 2;
            }
        }
        // The String constructor throws if this length runs past the end of the array.
        int numchars = chars[0];
        String str = new String(chars, 1, numchars);
        dispatchCounter = (mirrorCounter + 21) % 128;
        return str;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // Calling the second listener first, inside the try, means its failure never stops the
        // first listener from being called.
        try {
            secondListener.onTouch(paramView, paramMotionEvent);
            mirrorCounter = (dispatchCounter + 51) % 128;
        } catch (Exception e) {
            LogReporter.logError(decodeString("").intern(), decodeString("").intern(), e, false);
        }
        // With no first listener, false reports the event as not handled.
        if (firstListener != null) {
            dispatchCounter = (mirrorCounter + 23) % 128;
            return firstListener.onTouch(paramView, paramMotionEvent);
        }
        return false;
    }

    static void safedkStaticInit() {}
}
