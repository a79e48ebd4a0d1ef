/*
 * Reacts to a configuration change by replacing the manager's list of configured connector names.
 * It first maps the old names to the class-name pieces recorded at load time and then stores the
 * new list. Loaded connectors whose names appear in the new list are shut down and dropped, and
 * the old pieces are retried through loadConnectors against the new list, which skips any name
 * still listed. The manager and context are reached through the StartTask that created this
 * callback.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LogUtils;

import java.util.List;

final class ConfigCallback implements EventListener {

    private static long decodeKey = 7108580528903096798L;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/n$3$1;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/n$3$1;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/i/n$3$1;-><clinit>()V");
        }
    }

    private StartTask task;

    ConfigCallback(StartTask task) {
        this.task = task;
    }

    @Override
    public void onEvent(ConfigProvider cfg) {
        // Must run before connectorNames is replaced, because it resolves the previous list, not
        // the new one.
        List loadedNames = task.manager.resolveClassNames(task.manager.connectorNames);
        task.manager.connectorNames = cfg.getConnectorNames();
        LogUtils.LogDebug(decode("").intern(), decode("").intern());
        task.manager.removeConnectors(task.manager.connectorNames);
        LogUtils.LogDebug(decode("").intern(), decode("").intern());
        task.manager.loadConnectors(task.context, task.manager.connectorNames, loadedNames, new NoopTask(this));
    }

    private static String decode(String encoded) {
        // Shuffles the characters with decodeKey, then XORs each character from index 4 on with
        // one of the first four characters and with its offset times the key; the first four are
        // dropped, so n input characters yield n - 4.
        char[] tmp = encoded != null ? encoded.toCharArray() : null;

        char[] chars = CharShuffler.permute(decodeKey, tmp);

        for (int i = 4; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ chars[i%4] ^ (i-4) * decodeKey);
        }

        return new String(chars, 4, chars.length - 4);
    }

    static void initStatics() {}
}
