/*
 * Follows the same builder pattern as a.a for a smaller set of string fields. Setters record
 * values into a HashMap through the private a(String, String) and return this. e(prefix) copies
 * the entries with prefixed keys, and toString renders the map through r.a. The two public
 * constants are fixed values for callers; nothing in this class reads them.
 */
package com.google.android.gms.analytics.a;

import com.google.android.gms.analytics.r;
import com.google.android.gms.common.internal.ab;
import com.google.android.gms.common.util.ad;

import java.util.HashMap;
import java.util.Map;

@ad
public class c {

    public static final String a = "click";

    public static final String b = "view";

    /**
     * Params.
     */
    private Map<String, String> c;

    public c() {
        this.c = new HashMap<>();
    }

    private final void a(String param, String value) {
        // A repeated name overwrites the earlier value, as HashMap.put replaces it.
        ab.a((Object) param, "Name should be non-null");
        this.c.put(param, value);
    }

    public c a(String action) {
        a("", action);
        return this;
    }

    public c b(String label) {
        a("", label);
        return this;
    }

    public c c(String category) {
        a("", category);
        return this;
    }

    public c d(String value) {
        a("", value);
        return this;
    }

    /**
     * @param param prefix for every key
     * @return params with prefixed keys
     */
    public final Map<String, String> e(String param) {
        // Built fresh on each call; with no stored params the result is simply empty.
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : this.c.entrySet()) {
            String paramJoined = String.valueOf(param);
            String valueJoined = String.valueOf((String) entry.getKey());
            // The prefix and key are joined, e.g. prefix x and key y give xy; a null prefix
            // becomes "null" through String.valueOf.
            params.put(valueJoined.length() != 0 ? paramJoined.concat(valueJoined) : new String(paramJoined), entry.getValue());
        }
        return params;
    }

    /**
     * toString
     * @return params map as String
     */
    @Override
    public String toString() {
        return r.a(this.c);
    }
}
