/*
 * Adapts two kinds of key-value data, a JSON object and a map from keys to string lists, to one
 * lookup interface, so callers can read a parameter by key without knowing which store holds it.
 */
package com.safedk.android.analytics.brandsafety.creatives.discovery;

import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class CreativeParams {

    private static final String TAG = "MoPubDiscovery";

    public interface ValueSource {
       Object get(String key);
    }

    /**
     * A non-static inner class, so creating one needs an enclosing CreativeParams instance. A
     * missing key gives null, and a JSONException during the read is logged with the key and also
     * gives null.
     */
    public class JsonValueSource implements ValueSource {
        JSONObject  m_json;

        public JsonValueSource(JSONObject json) {
            m_json = json;
        }

        @Override
        public Object get(String key) {
            Object ret = null;
            try {
                if (m_json.has(key)) {
                    ret = m_json.get(key);
                }
            } catch (JSONException e) {
                Logger.d(TAG, "exception with key: " + key, e);
            }
            return ret;
        }
    }

    public class MapValueSource implements ValueSource {
        Map<String, List<String>>  m_map;

        public MapValueSource(Map<String, List<String>> map) {
            m_map = map;
        }

        @Override
        public Object get(String key) {
            Object ret = null;
            // A missing key, a null list, an empty list or a list such as ["a","b"] all give null;
            // only a list such as ["a"] gives "a".
            if (m_map.containsKey(key)) {
                List<String> value = m_map.get(key);
                // only single-valued entries are returned
                if (value != null && value.size() == 1) {
                    ret = value.get(0);
                }
            }
            return ret;
        }
    }
}
