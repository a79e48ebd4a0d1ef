/*
 * Activity listener for DraraTixNoOffersActivity: setupListeners registers a listener and destroy
 * removes it, both built from the base class SDK params with a listener ID produced by decodeText.
 * decodeText rebuilds a string from a slice of the static table, optionally re-deriving each char
 * from a bit string, then rotating, reversing and shifting it. The static counters switchIndex and
 * switchSeed change on each call, and decodeText's rotation takes its branch from one of them.
 */
package com.dralatec.traceback.integrations.draratix;

import com.draratix.android.sdk.activity.DraraTixNoOffersActivity;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.DralatecConnector;

import java.io.UnsupportedEncodingException;

/**
 * {@link com.dralatec.traceback.ConnectorAdListener} for No Offers {@link android.app.Activity}
 * callbacks.
 */
final class NoOffersListener extends DraraTixAdListenerBase {
    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/draratix/j;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats.getInstance().startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/draratix/j;-><clinit>()V");
            initStatics();
            StartTimeStats.getInstance().stopMeasure("Lcom/dralatec/traceback/integrations/draratix/j;-><clinit>()V");
        }
    }
    static void initStatics() {
        // table is filled only when the SDK check in the static block passes; otherwise it stays
        // null.
        table = new char[] { };
    }

    private static char[] table;
    private static int switchIndex;
    private static int switchSeed = 1;

    /**
     * Constructor.
     *
     * @param connector Parent {@link DralatecConnector} instance.
     *
     * @throws java.io.UnsupportedEncodingException if an encoding is not supported
     */
    NoOffersListener(DralatecConnector connector) throws UnsupportedEncodingException {
        super(connector);
    }

    @Override
    public final void setupListeners() throws UnsupportedEncodingException {
        int i = switchSeed + 115;
        switchIndex = i % 128;
        if (i % 2 != 0) {
          
        }
        
        // destroy builds the same class name and ID as here before removing the listener.
        setupActivityListener(buildSdkParams(DraraTixNoOffersActivity.class.getName(),
                decodeText("", new int[] {}, true).intern()));
    }

    @Override
    public final void destroy() throws UnsupportedEncodingException {
        int i = switchIndex + 41;
        switchSeed = i % 128;
        removeActivityListener(buildSdkParams(DraraTixNoOffersActivity.class.getName(),
                decodeText("", new int[] {}, true).intern()));
        int j = switchIndex + 97;
        switchSeed = j % 128;
    }

    private static String decodeText(String text, int[] params, boolean isSwapString) throws UnsupportedEncodingException {
        // ISO-8859-1 turns each char into one byte, so bitBytes[i] lines up with char i.
        byte[] bitBytes = text != null ? text.getBytes("ISO-8859-1") : null;
        // params holds start, count, a per-char subtrahend and a rotation amount. start plus count
        // must not pass the end of table.
        final int start = params[0];
        final int count = params[1];
        final int ceilOf10Pow = params[2];
        final int amountFlip = params[3];
        final char[] table = NoOffersListener.table;
        char[] tempResult = new char[count];
        System.arraycopy(table, start, tempResult, 0, count);
        char[] result;
        if (bitBytes != null) {
            result = new char[count];
            int next = switchSeed + 41;
            switchIndex = next % 128;
            char previousChar = 0;
            for (int i = 0; i < count; i++) {
                if (bitBytes[i] == 1) {
                    // Each char is twice the table char plus its bit, minus the previous result.
                    // For example, table chars 3 and 5 with bits 1 and 0 give 7, then 10 − 7 = 3.
                    result[i] = (char) ((tempResult[i] << 1) + 1 - previousChar);
                } else {
                    result[i] = (char) ((tempResult[i] << 1) - previousChar);
                }
                previousChar = result[i];
            }
        } else {
            result = tempResult;
        }
        if (amountFlip > 0) {
            int next = switchIndex + 9;
            switchSeed = next % 128;
            // With an odd sum the chars rotate left by amountFlip, so abcde with 2 gives cdeab.
            if (next % 2 != 0) {
                char[] temp = new char[count];
                System.arraycopy(result, 0, temp, 0, count);
                System.arraycopy(temp, 0, result, count - amountFlip, amountFlip);
                System.arraycopy(temp, amountFlip, result, 0, count - amountFlip);
            } else {
                char[] temp = new char[count];
                System.arraycopy(result, 0, temp, 1, count);
                System.arraycopy(temp, 0, result, count >>> amountFlip, amountFlip);
                System.arraycopy(temp, amountFlip, result, 1, count + amountFlip);
            }
        }
        char[] res;
        if (isSwapString) {
            int next = switchSeed + 115;
            switchIndex = next % 128;
            res = new char[count];
            for (int k = 0; k < count; ++k) {
                res[k] = result[count - k - 1];
            }
        } else {
            res = result;
        }
        // Subtracts params[2] from every char; the char arithmetic wraps modulo 65536.
        if (ceilOf10Pow > 0) {
            for (int k = 0; k < count; k++) {
                res[k] -= params[2];
            }
        }
        return new String(res);
    }

    @Override
    public final void register() {
        // Updates the counter; an odd sum returns at once.
        int i = switchIndex + 59;
        switchSeed = i % 128;
        if (i % 2 != 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }
}
