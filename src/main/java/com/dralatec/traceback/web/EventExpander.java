/*
 * Attaches connector information to outgoing ad events. ConnectorManager registers it on the
 * agent's sender; for the one event name it recognizes it returns the manager's connector info,
 * and for any other name it returns null. Its decode uses the same table-slice scheme as
 * ConnectorManager's, with its own key and table.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.ConnectorEventExpander;

import org.json.JSONObject;

final class EventExpander implements ConnectorEventExpander {

    private static char[] decodeTable;
    private static long decodeKey = -7058236284407512354L;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/n$4;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/n$4;-><clinit>()V");
            initDecodeTable();
            instance.stopMeasure("Lcom/dralatec/traceback/i/n$4;-><clinit>()V");
        }
    }

    private ConnectorManager manager;

    EventExpander(ConnectorManager manager) {
        this.manager = manager;
    }

    @Override
    public final JSONObject getDataToExpand(String eventName, JSONObject eventData) {
        // Any other event name gets null, so nothing is added.
        if(eventName.equals(decode('\uc4dc', 8, 0).intern())) {
            return manager.getConnectorsInfo();
        }
        return null;
    }

    private static String decode(char hash, int size, final int key) {

        char[] buffer = new char[size];

        // The index is advanced at the end of the body, which makes this a plain walk from 0 to
        // size - 1.
        for (int i = 0; i < size; ) {

            buffer[i] = (char) (decodeTable[key + i] ^ i * decodeKey ^ hash);
            i++;
        }

        return new String(buffer);
    }

    static void initDecodeTable() {
        decodeTable = new char[] {};
    }
}
