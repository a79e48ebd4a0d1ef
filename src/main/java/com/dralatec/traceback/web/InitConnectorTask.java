/*
 * Initializes one connector that loadConnectors accepted. It is posted to the agent's connector
 * handler, so initialize runs on that handler's thread, and a debug line with the connector's
 * display name follows success. The onThrowableCaught override reports a Throwable through
 * LogReporter with its stack and through ExtLogError, naming the connector in both.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.IConnector;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import java.io.UnsupportedEncodingException;

final class InitConnectorTask extends SafeRunnable {

    private static long decodeKey = -9088354808268264115L;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/n$7;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/n$7;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/i/n$7;-><clinit>()V");
        }
    }

    private IConnector connector;
    private ConnectorManager manager;

    InitConnectorTask(ConnectorManager manager, IConnector connector) {
        this.manager = manager;
        this.connector = connector;
    }

    @Override
    public final void safeRun() throws UnsupportedEncodingException {
        connector.initialize();
        LogUtils.LogDebug(decode("").intern(), connector.getConnectorDisplayName() + decode("").intern());

    }

    @Override
    public final void onThrowableCaught(Throwable e) {
        LogReporter.logErrorWithStack(decode("").intern(), decode("").intern() + connector.getConnectorDisplayName() + decode("").intern(), e, true, true);
        LogUtils.ExtLogError(decode("").intern(), decode("").intern() + connector.getConnectorDisplayName() + decode("").intern());
    }

    /**
     * The first character is a per-string hash; each later character at position i is XORed with i
     * times the hash and with decodeKey, so a five-character input yields four characters.
     */
    private static String decode(String encoded) {
        char[] tmp = encoded != null ? encoded.toCharArray() : null;

        char hash = tmp[0];

        char[] chars = new char[tmp.length - 1];

        for (int i = 1; i < tmp.length; i++) {
            chars[i-1] = (char) (tmp[i] ^ i * hash ^ decodeKey);
        }

        return new String(chars);
    }

    static void initStatics() {}
}
