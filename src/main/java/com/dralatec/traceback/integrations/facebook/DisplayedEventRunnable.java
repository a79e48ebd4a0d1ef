/*
 * Sends a display event once per distinct ad object when an impression is logged. safeRun first
 * asks the owning ForwardingAdListener to validate the ad. It then compares the ad with the
 * listener's weakly held lastAd and returns early for the same object. Otherwise it records the ad
 * as lastAd and calls AbstractFacebookAdTracker.sendDisplayEvent. An ad that fails validation is
 * reported as an integration error with strings that unscramble decodes.
 */
package com.dralatec.traceback.integrations.facebook;

import com.facebook.ads.Ad;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.CallbackSafeRunnable;

import java.lang.ref.WeakReference;

final class DisplayedEventRunnable extends CallbackSafeRunnable {
    /**
     * Subtracted from every character after the offset is added in unscramble.
     */
    private static int keyValue = 36;
    private static int counter;
    private static int phase = 1;
    /**
     * Owner whose validateAd decides acceptance and whose lastAd field this runnable reads and
     * replaces.
     */
    private AbstractFacebookAdTracker.ForwardingAdListener listener;
    private Ad ad;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/facebook/h$a$1;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/facebook/h$a$1;-><clinit>()V");
            initStaticFields();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/facebook/h$a$1;-><clinit>()V");
        }
    }

    DisplayedEventRunnable(AbstractFacebookAdTracker.ForwardingAdListener listener, Ad ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public final void safeRun() {
        phase = (counter + 11) % 128;
        if (listener.validateAd(ad)) {
            phase = (counter + 1) % 128;
            if (listener.lastAd != null) {
                int step = counter + 39;
                phase = step % 128;
                // May be null once the earlier ad has been collected, which then lets a display
                // event go out.
                Object previous = listener.lastAd.get();
                if (step % 2 == 0) {
                    // deliberately throws for one counter parity
                    int trap = 97 / 0;
                }
                // Identity comparison, so only the very same Ad object is skipped and an equal but
                // different object still sends.
                if (previous == ad) {
                    return;
                }
            }
            // The weak reference is set before sending, so a repeat impression of this ad is
            // skipped even if sendDisplayEvent throws.
            listener.lastAd = new WeakReference<>(ad);
            AbstractFacebookAdTracker.sendDisplayEvent(listener.getTracker(), ad);
            return;
        }
        // Reported with a null throwable because no exception occurred, only a failed validation.
        listener.getTracker().getAgent().sendErrorForIntegration(unscramble(130, true, 33, "", 19).intern(), unscramble(126, true, 58, "", 9).intern(), unscramble(135, false, 8, "", 8).intern(), null);
        counter = (phase + 69) % 128;
    }

    // decodes an obfuscated string by shifting, rotating and optionally reversing its characters
    private static String unscramble(int offset, boolean reverse, int length, String encoded, int rotation) {
        char[] array11 = null;
        int step = phase + 83;
        counter = step % 128;
        if (step % 2 != 0) {
            // deliberately throws for one counter parity
            ((DisplayedEventRunnable) null).superHashCode();
        }
        if (encoded != null) {
            array11 = encoded.toCharArray();
        }
        // Each output character is the encoded character plus offset minus keyValue; for example,
        // with offset 130, a code point of 100 becomes 100 + 130 - 36 = 194.
        char[] res = new char[length];
        for (int i = 0; i < length; i++) {
            res[i] = (char) (array11[i] + offset);
            res[i] -= keyValue;
        }
        if (rotation > 0) {
            step = counter + 11;
            phase = step % 128;
            char[] newArray = new char[length];
            int remaining;
            if (step % 2 == 0) {
                System.arraycopy(res, 0, newArray, 1, length);
                System.arraycopy(newArray, 0, res, length >>> rotation, rotation);
                remaining = length >> rotation;
            } else {
                // Odd-parity rotation moves the first rotation characters to the end; for example,
                // "abcde" with rotation 2 gives "cdeab".
                System.arraycopy(res, 0, newArray, 0, length);
                remaining = length - rotation;
                System.arraycopy(newArray, 0, res, remaining, rotation);
            }
            System.arraycopy(newArray, rotation, res, 0, remaining);
        }
        char[] newVal;
        // Reversal runs last, after rotation.
        if (reverse) {
            phase = (counter + 5) % 128;
            newVal = new char[length];
            for (int i = 0; i < length; i++) {
                phase = (counter + 119) % 128;
                newVal[i] = res[length - i - 1];
            }
            phase = (counter + 121) % 128;
        } else {
            newVal = res;
        }
        return new String(newVal);
    }

    static void initStaticFields() {
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
