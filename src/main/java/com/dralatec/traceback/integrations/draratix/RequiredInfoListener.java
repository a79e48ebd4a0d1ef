/*
 * Activity listener for DraraTixRequiredInformationActivity: setupListeners registers a listener
 * and destroy removes it, both built from the base SDK params with an ID produced by decodeName.
 * decodeName shifts each char of its input by mask minus charShift, rotates the result left by t
 * and can reverse it. The static counters switchIndex and switchSeed change on each call, and
 * destroy and decodeName branch on their parity.
 */
package com.dralatec.traceback.integrations.draratix;

import com.draratix.android.sdk.activity.DraraTixRequiredInformationActivity;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.UnsupportedEncodingException;

/**
 * {@link com.dralatec.traceback.ConnectorAdListener} for Required Info {@link android.app.Activity}
 * callbacks.
 */
final class RequiredInfoListener extends DraraTixAdListenerBase {
    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/draratix/g;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats.getInstance().startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/draratix/g;-><clinit>()V");
            initStatics();
            StartTimeStats.getInstance().stopMeasure("Lcom/dralatec/traceback/integrations/draratix/g;-><clinit>()V");
        }
    }
    static void initStatics() {
    }

    /**
     * Subtracted from every char after mask is added in decodeName's one-step branch.
     */
    private static int charShift = 9;
    private static int switchIndex;
    private static int switchSeed = 1;

    RequiredInfoListener(DraraTixConnector connector) throws UnsupportedEncodingException {
        super(connector);
    }

    @Override
    public final void setupListeners() {
        int i = switchIndex + 63;
        switchSeed = i % 128;
        setupActivityListener(buildSdkParams(DraraTixRequiredInformationActivity.class.getName(),
                decodeName(25, 6, "", 112, false).intern()));
        int j = switchIndex + 125;
        switchSeed = j % 128;
    }

    @Override
    public final void destroy() {
        int i = switchSeed + 123;
        switchIndex = i % 128;
        String className;
        String listenerId;
        // The argument set depends on the parity of the sum; the even case repeats the arguments
        // setupListeners used.
        if (i % 2 != 0) {
            className = DraraTixRequiredInformationActivity.class.getName();
            listenerId = decodeName(105, 9, "", 89, false);
        } else {
            className = DraraTixRequiredInformationActivity.class.getName();
            listenerId = decodeName(25, 6, "", 112, false);
        }
        removeActivityListener(buildSdkParams(className, listenerId.intern()));
        int j = switchIndex + 19;
        switchSeed = j % 128;
        if (j % 2 == 0) {
            int k = 25 / 0;
        }
    }

    private static String decodeName(int n, int t, String encoded, int mask, boolean reverseString) {
        int start = switchIndex + 7;
        switchSeed = start % 128;
        if (start % 2 == 0) {
            int k = 16 / 0;
        }
        // encoded must hold at least n chars, since chars 0 to n − 1 are read.
        char[] cipherChars = encoded == null ? null : encoded.toCharArray();
        char[] decodedChars = new char[n];
        int i = 0;

        while (i < n) {
            int next = switchIndex + 115;
            switchSeed = next % 128;
            if (next % 2 == 0) {
                decodedChars[i] =
                        (char) (mask >> cipherChars[i]);
                decodedChars[i] %= charShift;
                i += 13;
            } else {
                // With mask 112 and charShift 9, each cipher char grows by 103, wrapping at 65536.
                decodedChars[i] = (char) (cipherChars[i] + mask);
                decodedChars[i] -= charShift;
                i = 1 + i;
            }
        }
        // Rotates left by t, which must not exceed n. With n 25 and t 6, decoded char 6 comes
        // first and chars 0 to 5 end the string.
        if (t > 0) {
            char[] temp = new char[n];
            System.arraycopy(decodedChars, 0, temp, 0, n);
            System.arraycopy(temp, 0, decodedChars, n - t, t);
            System.arraycopy(temp, t, decodedChars, 0, n - t);
        }
        // When set, the rotated chars are copied back to front into a new array.
        if (reverseString) {
            int reverse = switchIndex + 97;
            switchSeed = reverse % 128;
            char[] temp = new char[n];
            for (int j = 0; j < n; j++) {
                temp[j] = decodedChars[n - j - 1];
            }
            decodedChars = temp;
        }
        return new String(decodedChars);
    }

    @Override
    public final void register() {
        // Only updates the counter.
        int i = switchIndex + 47;
        switchSeed = i % 128;
    }
}
