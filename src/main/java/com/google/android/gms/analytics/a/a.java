/*
 * Collects string parameters in a map through chainable setters, then hands them out with every
 * key prefixed, or as text via r.a. Each setter turns its argument into a string and stores it
 * under a fixed or computed name through the private a(String, String). It returns this so calls
 * can be chained. g and toString only read the map and build new results from it.
 */
package com.google.android.gms.analytics.a;

import com.google.android.gms.analytics.m;
import com.google.android.gms.analytics.r;
import com.google.android.gms.common.internal.ab;
import com.google.android.gms.common.util.ad;

import java.util.HashMap;
import java.util.Map;

@ad
public class a {

    /**
     * Params.
     */
    private Map<String, String> a;

    public a() {
        a = new HashMap<>();
    }

    /**
     * Single write point for every setter; the name goes through ab.a before the put. A repeated
     * name overwrites the earlier value because HashMap.put replaces it, so the last call wins.
     */
    private final void a(String param, String value) {
        ab.a((Object) param, "Name should be non-null");
        a.put(param, value);
    }

    public a a(String text) {
        a("", text);
        return this;
    }

    public a b(String text) {
        a("", text);
        return this;
    }

    public a c(String text) {
        a("", text);
        return this;
    }

    public a d(String value) {
        a("", value);
        return this;
    }

    public a e(String details) {
        a("", details);
        return this;
    }

    public a a(int i) {
        // Stored as decimal text, e.g. 3 becomes "3".
        a("", Integer.toString(i));
        return this;
    }

    public a a(double d) {
        // Double.toString keeps the fraction, so 2.0 is stored as "2.0", not "2".
        a("", Double.toString(d));
        return this;
    }

    public a b(int count) {
        a("", Integer.toString(count));
        return this;
    }

    public a f(String campaignContent) {
        // Stored under the fixed name cc.
        a("cc", campaignContent);
        return this;
    }

    public a a(int i, String value) {
        // The name is derived from i by m.l, and the value is stored as given.
        a(m.l(i), value);
        return this;
    }

    public a a(int i, int count) {
        // The name is derived from i by m.m, and count is stored as decimal text.
        a(m.m(i), Integer.toString(count));
        return this;
    }

    /**
     * @param param prefix for every key
     * @return params with prefixed keys
     */
    public final Map<String, String> g(String param) {
        // A new map is built on each call, so callers can change the result without touching the
        // stored params.
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : a.entrySet()) {
            // String.valueOf turns a null prefix into the text "null", so key cc would become
            // nullcc.
            String paramJoined = String.valueOf(param);
            String valueJoined = String.valueOf((String) entry.getKey());
            // A non-empty key is appended to the prefix, e.g. prefix p and key cc give pcc; a key
            // of length zero maps to a copy of the prefix itself.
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
        return r.a(a);
    }
}
