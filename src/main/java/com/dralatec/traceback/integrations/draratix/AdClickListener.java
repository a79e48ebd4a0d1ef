/*
 * Forwards clicks on the ad's learn-more control to DraraTixIntegration.handleAdClicked, passing
 * the owning integration and the JSON it currently holds. Errors are reported through the owner's
 * agent rather than thrown back to the view framework. The error labels come from decodeString,
 * which maps bytes of a Latin-1 string through a static table that the static initializer fills.
 */
package com.dralatec.traceback.integrations.draratix;

import android.view.View;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

final class AdClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {

        int i = nextIndex + 121;
        lastIndex = i % 128;
        // Any Exception raised while the click event is built or sent is caught here, so a failed
        // report never breaks the click. The return skips the trailing counter update.
        try {
            DraraTixIntegration.handleAdClicked(owner, owner.getCurrentJson());
        } catch (Exception e) {
            owner.getAgent().sendErrorForIntegration(decodeString(null, 127, null, "").intern(), decodeString(null, 127, null, "").intern(), owner.getConnector().getConnectorDisplayName(), e);
            return;
        }
        int j = nextIndex + 91;
        lastIndex = j % 128;
    }

    AdClickListener(DraraTixIntegration owner) {
        this.owner = owner;
    }

    /**
     * Set once by the constructor; its current JSON, agent and connector are read on every click.
     */
    private DraraTixIntegration owner;

    private static char[] stringTable;
    private static int xorMask = 63;
    private static boolean useByteKey = true;
    private static boolean useStringKey = true;
    /**
     * Both counters start at 0 or 1, and every update takes a sum modulo 128, so they always stay
     * within 0..127.
     */
    private static int lastIndex;
    private static int nextIndex = 1;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/draratix/h$8;-><clinit>()V");
        // initStringTable runs only when this check passes; otherwise stringTable stays null.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/draratix/h$8;-><clinit>()V");
            initStringTable();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/draratix/h$8;-><clinit>()V");
        }
    }

    /**
     * useStringKey is assigned only true, so the first branch always runs. str2 is encoded as
     * ISO-8859-1 and walked from its last byte to its first. Each byte plus offset indexes the
     * table, and that entry minus xorMask becomes one output char. A null str2 fails at
     * bytes.length, and the error is rethrown.
     */
    private static String decodeString(String str, int offset, int[] codes, String str2) {
        try {
            byte[] bytes = null;
            if (str2 != null) {
                int i = lastIndex + 103;
                nextIndex = i % 128;
                bytes = str2.getBytes("ISO-8859-1");
            }
            char[] chars = str != null ? str.toCharArray() : null;
            char[] table = stringTable;
            int shift = xorMask;
            if (useStringKey) {
                int length = bytes.length;
                char[] out = new char[length];
                for (int index = 0; index < length; index++) {
                    int j = nextIndex + 33;
                    lastIndex = j % 128;
                    // Java bytes are signed, so the index ranges from offset-128 to offset+127.
                    out[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
                }
                return new String(out);
            }
            if (useByteKey) {
                int length = chars.length;
                char[] out = new char[length];
                for (int index = 0; index < length; index++) {
                    out[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
                }
                String result = new String(out);
                int j = nextIndex + 47;
                lastIndex = j % 128;
                return result;
            }
            int length = codes.length;
            char[] out = new char[length];
            for (int index = 0; index < length; index++) {
                int j = lastIndex + 57;
                nextIndex = j % 128;
                out[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
                int k = nextIndex + 43;
                lastIndex = k % 128;
            }
            String result = new String(out);
            int j = nextIndex + 19;
            lastIndex = j % 128;
            return result;
        } catch (Throwable th) {
            // Every Throwable leaves unchanged, including the checked UnsupportedEncodingException
            // from getBytes.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * The cast to the erased type T is unchecked, so any Throwable is thrown without being
     * declared. The method never returns normally; its RuntimeException return type only lets
     * callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    static void initStringTable() {
        stringTable = new char[]{};
    }
}
