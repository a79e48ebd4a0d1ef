/*
 * Passes Java objects between senders and receivers over local broadcasts by keeping each object
 * in a static map under a random UUID and putting only that UUID string in the Intent. sendEvent
 * adds the JSON payload and one numbered UUID extra per argument. registerReceiver and
 * unregisterReceiver keep a per-action receiver count, which storeArgument copies into
 * pendingCounts so EventReceiver can drop an object once its last reader has seen it. The three
 * maps are shared static state, changed under the EventBroadcaster class lock, and are created by
 * initializeStaticState.
 */
package com.dralatec.traceback.web;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.LocalEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class EventBroadcaster {
    private static char[] decodeKey;
   private static long decodeSalt = 4044983249896074359L;
   // Flow-state counters; their parity only selects between branches.
   static int flowStateA;
   static int flowStateB = 1;
    /**
     * UUID to argument object; entries are added by storeArgument and removed by EventReceiver
     * when the last reader is done.
     */
    static Map<String, Object> storedArguments;
    /**
     * Action to number of receivers registered through registerReceiver.
     */
    private static Map<String, Integer> receiverCounts;
    /**
     * Key of action, separator and UUID, mapped to how many receivers still have to read that
     * stored object.
     */
    static Map<String, Integer> pendingCounts;

    /**
     * internal must be non-null because toString is called on it; a null arguments array sends
     * only the JSON extra, and three arguments produce extras suffixed 0, 1 and 2.
     */
    public static void sendEvent(Context context, String event, JSONObject internal, Object... arguments) {

        Intent intent = new Intent(event);
        safePutExtra(intent, StringTable2.decodedString79, internal.toString());
        if (arguments != null) {
            flowStateA = (flowStateB + 117) % 128;
            for (int i = 0; i < arguments.length; ++i) {
                // Each argument is stored before the broadcast goes out, so a receiver can always
                // find its UUID in storedArguments.
                safePutExtra(intent, StringTable2.decodedString80 + i, storeArgument(arguments[i], event));
                flowStateB = (flowStateA + 79) % 128;
            }
        }

        LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
    }

    /**
     * If no receiver is registered for the event, the count is null and pendingCounts stores null,
     * which EventReceiver treats as the last reader and removes the object.
     */
    private synchronized static String storeArgument(Object argument, String event) {
        String uuid = UUID.randomUUID().toString();
        storedArguments.put(uuid, argument);
        pendingCounts.put(event + decodeString('\ue918', 1, 0).intern() + uuid, receiverCounts.get(event));
        flowStateB = (flowStateA + 31) % 128;
        return uuid;
    }

    /**
     * Both branches return null for a null key; otherwise the object is looked up without being
     * removed.
     */
    synchronized static Object getStoredObject(String s) {
        Object object;
        flowStateB = (flowStateA + 93) % 128;
        String nullKey = null;
        if (flowStateB % 2 == 0) {
            if (s == null) return nullKey;
        } else if (s == null) {
            return nullKey;
        }
        object = storedArguments.get(s);
        flowStateA = (flowStateB + 51) % 128;
        return object;
    }

    /**
     * The receiver is attached to the LocalEvent so unregisterReceiver can find it later; the
     * first registration for an action sets its count to 1, the next to 2.
     */
    public static void registerReceiver(Context context, String event, LocalEvent localEvent) {
        EventReceiver eventReceiver = new EventReceiver(event, localEvent);
        localEvent.setBroadcastReceiver(eventReceiver);
        LocalBroadcastHelper.getInstance(context).registerReceiver(eventReceiver, new IntentFilter(event));

        synchronized (EventBroadcaster.class) {
            Integer count = receiverCounts.get(event);
            if (count == null) count = Integer.valueOf(0);
            receiverCounts.put(event, count + 1);
        }
    }

    /**
     * localEvent must hold the EventReceiver set by registerReceiver, because its action is read
     * through a cast.
     */
    public static void unregisterReceiver(Context context, LocalEvent localEvent) {
        flowStateB = (flowStateA + 123) % 128;
        LocalBroadcastHelper.getInstance(context).unregisterReceiver(localEvent.getBroadcastReceiver());

        synchronized (EventBroadcaster.class) {
            String event = ((EventReceiver) localEvent.getBroadcastReceiver()).action;
            Integer count = receiverCounts.get(event);
            // The count is decremented only when an entry for the action exists.
            if (count != null) receiverCounts.put(event, count - 1);
        }
        flowStateB = (flowStateA + 63) % 128;
    }

    // Decodes an obfuscated string from the key table.
    private static String decodeString(char startSeed, int length, int startIndex) {
        int i;
        flowStateA = (flowStateB + 41) % 128;
        char[] arr = new char[length];
        i = 0;
        while (i < length) {
            int code = decodeKey[startIndex + i];
            long value = (long) (i * decodeSalt);
            int left = (int) (code ^ value);
            char origin = (char) (left ^ startSeed);
            flowStateA = (flowStateB + 17) % 128;
            arr[i] = (flowStateA % 2 == 0) ? origin : (char) ((decodeKey[startIndex % i] | i ^ decodeSalt) % startSeed);

            i += (flowStateA % 2 == 0) ? 1 : 30;
        }

        return new String(arr);
    }

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/au;-><clinit>()V");
        // When DexBridge reports the SDK disabled, initializeStaticState is skipped and the maps
        // stay null.
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats startTimeStats = StartTimeStats.getInstance();
            startTimeStats.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/au;-><clinit>()V");
            initializeStaticState();
            startTimeStats.stopMeasure("Lcom/dralatec/traceback/i/au;-><clinit>()V");
        }
    }

    /**
     * Calling this again replaces all three maps, discarding stored objects and counts.
     */
    static void initializeStaticState() {
        decodeKey = new char[]{'\ue922'};

        storedArguments = new HashMap<String, Object>();
        receiverCounts = new HashMap<String, Integer>();
        pendingCounts = new HashMap<String, Integer>();

        flowStateB = (flowStateA + 27) % 128;
    }

    /**
     * A null Intent yields a placeholder from DexBridge instead of throwing; otherwise putExtra
     * returns the same Intent.
     */
    public static Intent safePutExtra(Intent intent, String name, String value) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Ljava/lang/String;)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putExtra(name, value);
    }
}
