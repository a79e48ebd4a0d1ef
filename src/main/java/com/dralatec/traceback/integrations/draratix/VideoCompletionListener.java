package com.dralatec.traceback.integrations.draratix;

import android.media.MediaPlayer;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    VideoCompletionListener(DraraTixIntegration owner) {
        this.owner = owner;
    }

    private DraraTixIntegration owner;

    private static char[] stringTable;
    private static char xorMask = '\u0006';
    private static int lastIndex;
    private static int nextIndex = 1;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/integrations/draratix/h$7;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/integrations/draratix/h$7;-><clinit>()V");
            initStringTable();
            instance.stopMeasure("Lcom/dralatec/traceback/integrations/draratix/h$7;-><clinit>()V");
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {

        int i = nextIndex + 89;
        lastIndex = i % 128;
        try {
            DraraTixIntegration.dispatchVideoCompleted(owner, owner.getCurrentJson());
            int j = lastIndex + 41;
            nextIndex = j % 128;
        } catch (Exception e) {
            owner.getAgent().sendErrorForIntegration(decodeString("", (byte) 125, 26).intern(), decodeString("", (byte) 103, 34).intern(), owner.getConnector().getConnectorDisplayName(), e);
        }
        try {
            DraraTixIntegration.dispatchReward(owner, owner.getCurrentJson());
        } catch (Exception e2) {
            owner.getAgent().sendErrorForIntegration(decodeString("", (byte) 125, 26).intern(), decodeString("", (byte) 115, 30).intern(), owner.getConnector().getConnectorDisplayName(), e2);
        }
    }

    // Decodes character pairs against a square table of width xorMask
    private static String decodeString(String encoded, byte shift, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] table = stringTable;
        char width = xorMask;
        char[] out = new char[length];
        int index = 0;
        if (length % 2 != 0) {
            length--;
            out[length] = (char) (chars[length] - shift);
        }
        if (length > 1) {
            int i = nextIndex + 19;
            lastIndex = i % 128;
            while (index < length) {
                char first = chars[index];
                int next = index + 1;
                char second = chars[next];
                if (first != second) {
                    int row1 = IntArithmetic.divide(first, width);
                    int col1 = IntArithmetic.remainder(first, width);
                    int row2 = IntArithmetic.divide(second, width);
                    int col2 = IntArithmetic.remainder(second, width);
                    if (col1 == col2) {
                        int prevRow1 = IntArithmetic.previousIndex(row1, width);
                        int prevRow2 = IntArithmetic.previousIndex(row2, width);
                        out[index] = table[IntArithmetic.multiplyAdd(prevRow1, col1, width)];
                        out[next] = table[IntArithmetic.multiplyAdd(prevRow2, col2, width)];
                    } else if (row1 == row2) {
                        int j = lastIndex + 81;
                        nextIndex = j % 128;
                        int prevCol1 = IntArithmetic.previousIndex(col1, width);
                        int prevCol2 = IntArithmetic.previousIndex(col2, width);
                        out[index] = table[IntArithmetic.multiplyAdd(row1, prevCol1, width)];
                        out[next] = table[IntArithmetic.multiplyAdd(row2, prevCol2, width)];
                    } else {
                        out[index] = table[IntArithmetic.multiplyAdd(row1, col2, width)];
                        out[next] = table[IntArithmetic.multiplyAdd(row2, col1, width)];
                    }
                } else {
                    out[index] = (char) (first - shift);
                    out[next] = (char) (second - shift);
                }
                index += 2;
                i = nextIndex + 23;
                lastIndex = i % 128;
            }
        }
        return new String(out);
    }

    static void initStringTable() {
        stringTable = new char[]{};
    }
}
