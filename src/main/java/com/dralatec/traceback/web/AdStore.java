package com.dralatec.traceback.web;

import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The events' way out: each event, log report or attribution report is posted as JSON to the configured
 * server through the content loader.
 */
public class AdStore {
    static final String NAME = "name";
    static final String DATA = "data";
    static final String META = "meta";
    private static final String TAG = "AdStore";

    private final ContentLoader loader;
    private final ConfigProvider config;

    public AdStore(ContentLoader loader, ConfigProvider config) {
        this.loader = loader;
        this.config = config;
    }

    /** A log event: which click and campaign it concerns, its id and text, and its data. */
    public static JSONObject createEvent(String clickId, String campaignId, String eventId, String eventInfo,
            JSONObject data) {
        JSONObject event = new JSONObject();
        try {
            event.put("click_id", clickId);
            event.put("campaign_id", campaignId);
            event.put("event_id", eventId);
            event.put("event_info", eventInfo);
            event.put(DATA, data);
        } catch (JSONException e) {
            LogUtils.LogError(TAG, "cannot build event " + eventId, e);
        }
        return event;
    }

    /** Sends a log event. */
    public void send(String name, JSONObject event) {
        post(name, event, null);
    }

    /** Sends an ad event with its meta data. */
    public void dispatch(String name, JSONObject data, JSONObject meta) {
        post(name, data, meta);
    }

    /** Sends a report, such as an attribution. */
    public void report(String name, JSONObject data) {
        post(name, data, null);
    }

    private void post(String name, JSONObject data, JSONObject meta) {
        JSONObject body = new JSONObject();
        try {
            body.put(NAME, name);
            body.put(DATA, data);
            body.putOpt(META, meta);
        } catch (JSONException e) {
            LogUtils.LogError(TAG, "cannot send " + name, e);
            return;
        }
        loader.load(config.getEndpoint(), body, new ResponseListener() {
            @Override
            public void onResponse(HttpResponse response) {
                LogUtils.LogDebug(TAG, "sent " + name);
            }

            @Override
            public void onError(HttpResponse response, String errorMsg) {
                LogUtils.LogError(TAG, "cannot send " + name + ": " + errorMsg);
            }
        });
    }
}
