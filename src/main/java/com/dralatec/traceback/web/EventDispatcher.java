/*
 * Builds events and passes them to the router with sampling and per-id de-duplication.
 * sendEventWithData records the id in sentIds, then samples against the configured rate, creates
 * the event through AdStore, lets registered expanders merge extra data in, and sends it.
 * dispatchEvent expands the caller's data and moves its two meta fields into a separate object
 * before handing both to the router.
 */
package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.ConnectorEventExpander;
import com.dralatec.traceback.LogUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates event JSONObjects and passes them to the router.
 */
public class EventDispatcher {

    private static long decodeKey = 6278112880472740783L;

    private AdStore router;
    /**
     * Expanders are added without locking; expandData iterates a copy of this set.
     */
    private Set<ConnectorEventExpander> expanders = new HashSet<ConnectorEventExpander>();
    /**
     * Holds every event id seen; access is guarded by synchronizing on the set.
     */
    private Set<String> sentIds = new HashSet<String>();
    private ConfigProvider config;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/m;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/m;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/dralatec/traceback/i/m;-><clinit>()V");
        }
    }

    public EventDispatcher(AdStore router, ConfigProvider config) {
        this.router = router;
        this.config = config;
    }

    final void dispatchEvent(String eventId, JSONObject data) {

        expandData(eventId, data);

        JSONObject event = new JSONObject();
        try {
            // remove returns null for an absent field, and putting null leaves the key out, so
            // missing meta fields are just omitted.
            event.put(EventKeys.META_FIELD, data.remove(EventKeys.META_FIELD));
            event.put(EventKeys.META_EXTRA_FIELD, data.remove(EventKeys.META_EXTRA_FIELD));
        } catch (JSONException e) {
            /* ignored: the event is dispatched without these fields */
        }

        router.dispatch(eventId, data, event);
    }

    private void expandData(String eventId, JSONObject data) {
        // Iterating a copy lets expanders be added during expansion without a
        // ConcurrentModificationException.
        for(ConnectorEventExpander expander: new HashSet<ConnectorEventExpander>(expanders)){
            JSONObject expansion = expander.getDataToExpand(eventId, data);
            if (expansion != null) {
                JsonUtils.mergeJson(data, expansion);
            }
        }
    }

    /**
     * Send an event defined by the <code>event</code>.
     * @param eventId - the event identifier (meant to be unique)
     */
    public final void sendEvent(String clickId, String campaignId, String eventId, String eventInfo) {
        sendEventWithData(clickId, campaignId, eventId, eventInfo, null, false);
    }


    /**
     * Send an event defined by the <code>event</code> with some additional information.
     * @param eventId - the event identifier (meant to be unique)
     * @param eventInfo - additional event information.
     */
    public final void sendEventWithData(String clickId, String campaignId, String eventId, String eventInfo,
            JSONObject eventData, boolean forceSend) {

        synchronized (sentIds) {
            // A repeat id is dropped only when it is not forced and the config disallows resends.
            if (sentIds.contains(eventId) && !forceSend && !config.isResendAllowed()) {
                return;
            }

            // The id is recorded before sampling, so an event skipped by sampling still counts as
            // sent.
            sentIds.add(eventId);
        }

        // rnd lies in [0, 100); with a sample rate of 25, about a quarter of calls pass, and a bar
        // of 100 lets every call through.
        double rnd = Math.random() * 100;
        double bar = (config == null || config.isSamplingDisabled() ? 100 : config.getSampleRate());
        if (rnd < bar) {
            JSONObject event = AdStore.createEvent(clickId, campaignId, eventId, eventInfo, eventData);

            expandData(decode("").intern(), event);
            router.send(decode("").intern(), event);
        } else {
            LogUtils.LogDebug(decode("").intern(), decode("").intern());
        }
    }

    public final void addExpander(ConnectorEventExpander expander) {
        expanders.add(expander);
    }

    // Decodes an encoded string constant; the first char is the per-string key.
    private static String decode(String encoded) {
        // The first char is the key; each later char at position i is XORed with i times that key
        // and with the class key, then truncated to a char.
        char[] chars = encoded.toCharArray();
        char key = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            decoded[i - 1] = (char) (chars[i] ^ i * key ^ decodeKey);
        }
        return new String(decoded);
    }

    static void initStatics() {}
}
