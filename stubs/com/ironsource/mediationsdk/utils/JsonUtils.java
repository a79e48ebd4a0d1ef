// Stand-in for the ironSource SDK's event builder: the fields every analytics event carries.
package com.ironsource.mediationsdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject createBaseObject(boolean byPlacement) {
        JSONObject base = new JSONObject();
        try {
            base.put("timestamp", System.currentTimeMillis());
            base.put("byPlacement", byPlacement);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return base;
    }
}
