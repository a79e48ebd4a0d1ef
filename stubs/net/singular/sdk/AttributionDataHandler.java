// Stand-in for the Singular attribution SDK: receives the attribution data.
package net.singular.sdk;

import org.json.JSONObject;

public interface AttributionDataHandler {
    void a(JSONObject attributionData);
}
