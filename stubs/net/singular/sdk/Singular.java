// Stand-in for the Singular attribution SDK: it is never initialised here, so it holds no attribution data.
package net.singular.sdk;

import android.util.Log;

import org.json.JSONObject;

public class Singular {
    private static boolean initialized;

    public static void getAttributionData(AttributionDataHandler handler) {
        Log.d("Singular", "attribution data requested");
        handler.a(new JSONObject());
    }
}
