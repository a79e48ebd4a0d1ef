/*
 * Handles clicks on the web-traffic offer's button by passing the owning integration and the
 * clicked view's activity to DraraTixIntegration.handleWebTrafficClick, which sends a reward
 * carrying the offer's URL count. The button label is compared with strings from decodeString,
 * which maps Latin-1 bytes through a static table that the static initializer fills. Cast and send
 * errors are reported through the owner's agent instead of propagating.
 */
package com.dralatec.traceback.integrations.draratix;

import android.view.View;
import android.widget.Button;

import com.draratix.android.sdk.activity.DraraTixOfferViewerActivity;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

final class WebTrafficClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // The view must be a Button and its context a DraraTixOfferViewerActivity. Otherwise the
        // ClassCastException is caught and reported.
        try {
            String text = ((Button) view).getText().toString();
            // Handling runs when the label matches the first decoded string, or when it matches
            // neither of the other two.
            if (text.equals(decodeString(null, 127, null, "").intern())
                    || (!text.equals(decodeString(null, 127, null, "").intern())
                    && !text.equals(decodeString(null, 127, null, "").intern()))) {
                DraraTixIntegration.handleWebTrafficClick(owner, (DraraTixOfferViewerActivity) view.getContext());
                int i = nextIndex + 83;
                lastIndex = i % 128;
            }
        } catch (Exception e) {
            owner.getAgent().sendErrorForIntegration(decodeString(null, 127, null, "").intern(), decodeString(null, 127, null, "").intern(), owner.getConnector().getConnectorDisplayName(), e);
            return;
        }
        int j = lastIndex + 15;
        nextIndex = j % 128;
    }

    WebTrafficClickListener(DraraTixIntegration owner) {
        this.owner = owner;
    }

    /**
     * Set once by the constructor; its agent and connector are read on every click.
     */
    private DraraTixIntegration owner;

    private static char[] stringTable;
    /**
     * Subtracted from every table entry that decodeString reads.
     */
    private static int tableOffset = 139;
    private static boolean useByteKey = true;
    /**
     * Only ever assigned true, so decodeString always takes its first branch.
     */
    private static boolean useCharKey = true;
    private static int lastIndex;
    private static int nextIndex = 1;

    static {
        // The table is filled only when the DexBridge check passes; otherwise stringTable stays
        // null.
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/draratix/h$6;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/draratix/h$6;-><clinit>()V");
            initStringTable();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/draratix/h$6;-><clinit>()V");
        }
    }

    /**
     * The unchecked cast to the erased type T lets any Throwable escape undeclared. The method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Reads str2's ISO-8859-1 bytes from last to first. Each signed byte plus offset indexes the
     * table, and that entry minus tableOffset becomes one char. str is converted to chars but is
     * read only in the second branch. A null str2 fails at bytes.length.
     */
    private static String decodeString(String str, int offset, int[] codes, String str2) {
        try {
            char[] chars = null;
            byte[] bytes = str2 != null ? str2.getBytes("ISO-8859-1") : null;
            if (str != null) {
                int i = lastIndex + 115;
                nextIndex = i % 128;
                chars = str.toCharArray();
            }
            char[] table = stringTable;
            int shift = tableOffset;
            if (useCharKey) {
                int length = bytes.length;
                char[] out = new char[length];
                for (int index = 0; index < length; index++) {
                    out[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
                    int j = lastIndex + 95;
                    nextIndex = j % 128;
                }
                return new String(out);
            }
            if (useByteKey) {
                int length = chars.length;
                char[] out = new char[length];
                for (int index = 0; index < length; index++) {
                    out[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
                    int j = nextIndex + 53;
                    lastIndex = j % 128;
                }
                return new String(out);
            }
            int length = codes.length;
            char[] out = new char[length];
            for (int index = 0; index < length; index++) {
                out[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
                int j = nextIndex + 59;
                lastIndex = j % 128;
            }
            return new String(out);
        } catch (Throwable th) {
            // Any Throwable is rethrown unchanged, including the checked
            // UnsupportedEncodingException.
            throw rethrowUnchecked(th);
        }
    }

    static void initStringTable() {
        stringTable = new char[]{};
    }
}
