package com.dralatec.traceback.web;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.OnValueReceivedListener;

import org.json.JSONException;

/**
 * Loads named values (the connectors' scripts, the remote settings) from the server, keeps the last of each
 * version, and tells the asker when a new one arrives.
 */
public class ValueLoader {
    private static final String TAG = "ValueLoader";

    private final SharedPreferences values;
    private final ContentLoader loader;
    private final ConfigProvider config;

    public ValueLoader(Context context, ContentLoader loader, ConfigProvider config) {
        this.values = context.getSharedPreferences("traceback_values", Context.MODE_PRIVATE);
        this.loader = loader;
        this.config = config;
    }

    /** The kept value (null if none yet); a fresh one is fetched and handed to the listener. */
    public String requestValue(String key, String version, OnValueReceivedListener listener) {
        fetch(key, version, false, listener);
        return values.getString(key + '@' + version, null);
    }

    /** The kept value; it is fetched, and handed to the listener, only while none is kept. */
    public String requestValueSync(String key, String version, OnValueReceivedListener listener) {
        String value = values.getString(key + '@' + version, null);
        if (value == null) {
            fetch(key, version, false, listener);
        }
        return value;
    }

    /** Like {@link #requestValue}, for a value that is JSON: it is kept in its plain JSON form. */
    public String requestValueFormatted(String key, String version, OnValueReceivedListener listener) {
        fetch(key, version, true, listener);
        return values.getString(key + '@' + version, null);
    }

    private void fetch(final String key, final String version, final boolean json,
            final OnValueReceivedListener listener) {
        String endpoint = config.getEndpoint();
        loader.loadByKey(endpoint == null ? null : endpoint + "/values/" + key + "/" + version, new ResponseListener() {
            @Override
            public void onResponse(HttpResponse response) {
                String value = response.getBody();
                try {
                    if (json) {
                        value = response.toJsonObject().toString();
                    }
                } catch (JSONException e) {
                    onError(response, e.getMessage());
                    return;
                }
                values.edit().putString(key + '@' + version, value).apply();
                if (listener != null) {
                    listener.onValueReceived(key, value);
                }
            }

            @Override
            public void onError(HttpResponse response, String errorMsg) {
                LogUtils.LogError(TAG, "cannot load " + key + ": " + errorMsg);
            }
        });
    }
}
