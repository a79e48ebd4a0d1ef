/*
 * A builder for dr that collects a count, which defaults to 0, and pairs of request id and
 * outcome. a() wraps that same map and count in a new dr.
 */
package com.google.android.gms.internal.e;

import java.util.HashMap;

public final class dt {
    private HashMap<String, Integer> a = new HashMap<>();
    private int b = 0;

    public final dr a() {
        return new dr(this.b, this.a);
    }

    public final dt a(int count) {
        this.b = count;
        return this;
    }

    public final dt a(String requestId, int outcome) {
        // Only outcomes 0 to 3 are recorded.
        boolean known;
        switch (outcome) {
            case 0:
            case 1:
            case 2:
            case 3:
                known = true;
                break;
            default:
                known = false;
                break;
        }
        if (known) {
            // A repeated id overwrites its earlier outcome. For example, a("r", 2) then a("r", 7)
            // leaves 2, while a further a("r", 1) leaves 1.
            this.a.put(requestId, outcome);
        }
        return this;
    }
}
