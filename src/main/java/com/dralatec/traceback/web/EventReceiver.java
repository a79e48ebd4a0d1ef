/*
 * Receives broadcasts for one action, rebuilds the JSON payload and argument objects that
 * EventBroadcaster.sendEvent packed into the Intent, and hands them to the LocalEvent it was built
 * with. onReceive runs handleReceive only when DexBridge reports the SDK enabled, timing the call
 * with StartTimeStats. handleReceive reads numbered UUID extras until one is missing, fetches each
 * object from EventBroadcaster's static map, then under the EventBroadcaster class lock either
 * decrements that UUID's pending reader count or deletes the object when this receiver is its last
 * reader. Throwables from the listener are caught and logged rather than propagated.
 */
package com.dralatec.traceback.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class EventReceiver extends BroadcastReceiver {
    private LocalEvent event;
    /**
     * The action this receiver was registered for; EventBroadcaster.unregisterReceiver reads it to
     * find which count to decrement.
     */
    String action;
   private static long decodeSalt = 3016590392338435380L;
   private static int flowStateA;
   private static int flowStateB = 1;
   private static char[] decodeKey;

    /**
     * The StartTimeStats instance is obtained before chaining so the private constructor can stop
     * the construction measurement.
     */
    EventReceiver(String event, LocalEvent localEvent) {
        this(event, localEvent, startConstructionMeasure());
    }

    // Logs the construction before delegating, since nothing may precede this(...).
    private static StartTimeStats startConstructionMeasure() {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/au$1;-><init>(Ljava/lang/String;Lcom/dralatec/traceback/LocalEvent;)V");
        return StartTimeStats.getInstance();
    }

    /**
     * Each log string and the separator are decoded anew on every call.
     */
    public void handleReceive(Context context, Intent intent) {
        String separator = decodeString('\u1a95', 1, 84).intern();
        String logTag = decodeString('\0', 32, 0).intern();
        LogUtils.LogDebug(logTag, decodeString('\u0ffd', 15, 32).intern() + safeGetAction(intent) + decodeString('\uc355', 13, 47).intern() + safeGetExtras(intent));

        JSONObject jsonObject = new JSONObject();
        List<String> keyList = new ArrayList<String>();
        List<Object> objectList = new ArrayList<Object>();
        try {
            String extraString;
            extraString = safeGetStringExtra(intent, StringTable2.decodedString79);
            // A missing JSON extra leaves an empty object; a malformed one throws JSONException,
            // which skips argument collection and count updates, though the listener is still
            // called.
            if (extraString != null) jsonObject = new JSONObject(extraString);

            int paramCount = 0;
            // The loop ends at the first absent index, so extras must be numbered without gaps
            // from 0; with extras 0 and 1 present, the lookup for 2 returns null and stops it.
            while ((extraString = safeGetStringExtra(intent, StringTable2.decodedString80 + (paramCount++))) != null) {
                keyList.add(extraString);
                // A UUID no longer in the map gives null, which is still passed to the listener in
                // its position.
                Object storedValue = EventBroadcaster.getStoredObject(extraString);
                objectList.add(storedValue);
                LogUtils.LogDebug(logTag, decodeString('\0', 13, 60).intern() + storedValue + decodeString('\ua856', 11, 73).intern() + extraString);
            }

            // Same lock as EventBroadcaster's synchronized methods, so counts and stored objects
            // change together.
            synchronized (EventBroadcaster.class) {
                for (String key : keyList) {
                    String receivedKey;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(safeGetAction(intent)).append(separator).append(key);
                    receivedKey = stringBuilder.toString();
                    // The lookup key is built from the Intent's action, while updates below use
                    // this.action; these agree when the filter matched this receiver's action.
                    Integer count = EventBroadcaster.pendingCounts.get(receivedKey);
                    // A count of 3 becomes 2 and the object stays for the other readers; a count
                    // of 1 or null means this is the last reader, so the object and its count
                    // entry are removed.
                    if (count != null && count != 1) {
                       String countKey;
                        countKey = new StringBuilder().append(this.action).append(separator).append(key).toString();
                        EventBroadcaster.pendingCounts.put(countKey, count - 1);
                    } else {
                        EventBroadcaster.storedArguments.remove(key);

                       String countKey;
                        countKey = new StringBuilder().append(this.action).append(separator).append(key).toString();
                        EventBroadcaster.pendingCounts.remove(countKey);
                    }
                }
            }
        } catch (JSONException ex) {
            LogUtils.LogError(logTag, decodeString('\0', 39, 85).intern() + this.action);
            LogUtils.LogError(logTag, decodeString('\0', 8, 124).intern() + ex.getLocalizedMessage());
        }

        try {
            // Objects are passed in the order of their extra indexes.
            this.event.onEvent(jsonObject, objectList.toArray());
        } catch (Throwable ex) {
            try {
                String message;
                // Keeps only the text after the first separator, or the whole action when it has
                // none; for an action of a, separator, b the message is b.
                message = this.action.contains(separator) ? this.action.substring(this.action.indexOf(separator) + 1) : this.action;
                LogReporter.logWithTrace(logTag, decodeString('\u3c8b', 21, 132).intern() + this.action, decodeString('\0', 6, 153).intern() + message + decodeString('\0', 1, 159).intern(), ex);
                LogUtils.LogError(logTag, decodeString('\u3c8b', 21, 132).intern() + message);
                LogUtils.LogError(logTag, decodeString('\0', 8, 160).intern(), ex);
            } catch (Exception reportError) {
                // Failures while reporting are ignored.
            }
        }
    }

    // Decodes an obfuscated string from the key table.
    private static String decodeString(char startChar, int length, int start) {
        // Each output char is the key char XORed with the low bits of i times the salt and with
        // startChar; start plus length must stay within decodeKey.
        char[] arr = new char[length];
        flowStateA = (flowStateB + 11) % 128;

        int i = 0;

        while (i < length) {
            arr[i] = (char)(decodeKey[start + i] ^ (long)(i * decodeSalt) ^ startChar);
            i++;
        }

        String result = new String(arr);
        flowStateA = (flowStateB + 33) % 128;
        return result;
    }

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/au$1;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats startTimeStats = StartTimeStats.getInstance();
            startTimeStats.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/au$1;-><clinit>()V");
            initializeStaticState();
            startTimeStats.stopMeasure("Lcom/dralatec/traceback/i/au$1;-><clinit>()V");
        }
    }

    static void initializeStaticState() {
        decodeKey = new char[]{};
    }

    /**
     * Stores the action and listener, then stops the measurement that the public constructor's
     * helper began.
     */
    private EventReceiver(String str, LocalEvent localEvent, StartTimeStats startTimeStats) {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/au$1;-><init>(Ljava/lang/String;Lcom/dralatec/traceback/LocalEvent;)V");
        DexBridge.startMeasureIfSDKEnabled("com.dralatec|Lcom/dralatec/traceback/i/au$1;-><init>(Ljava/lang/String;Lcom/dralatec/traceback/LocalEvent;)V");
        this.action = str;
        this.event = localEvent;
        startTimeStats.stopMeasure("Lcom/dralatec/traceback/i/au$1;-><init>(Ljava/lang/String;Lcom/dralatec/traceback/LocalEvent;)V");
    }

    /**
     * A null Intent yields a placeholder from DexBridge instead of throwing.
     */
    public static String safeGetAction(Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getAction()Ljava/lang/String;");
        if (intent == null) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        return intent.getAction();
    }

    public static Bundle safeGetExtras(Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getExtras()Landroid/os/Bundle;");
        if (intent == null) {
            return (Bundle) DexBridge.generateEmptyObject("Landroid/os/Bundle;");
        }
        return intent.getExtras();
    }

    /**
     * Returns null when the extra is absent, which ends the argument loop in handleReceive.
     */
    public static String safeGetStringExtra(Intent intent, String name) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getStringExtra(Ljava/lang/String;)Ljava/lang/String;");
        if (intent == null) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        return intent.getStringExtra(name);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/au$1;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        // When the SDK is disabled the broadcast is ignored, so stored objects for it are not
        // released.
        if (!DexBridge.isSDKEnabled("com.dralatec")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/au$1;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        handleReceive(context, intent);
        startTimeStats.stopMeasure("Lcom/dralatec/traceback/i/au$1;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
    }
}
