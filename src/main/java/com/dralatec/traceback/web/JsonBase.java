/*
 * Holds one JSON object and an owning ValidationUtils for subclasses; JSON reads and writes are
 * synchronized on the instance, owner access is not.
 */
package com.dralatec.traceback.web;

import org.json.JSONObject;

public class JsonBase {
    private JSONObject json;
    private ValidationUtils owner;

    public synchronized void setJson(JSONObject json) {
        this.json = json;
    }

    public final synchronized JSONObject getJson() {
        return json;
    }

    public final ValidationUtils getOwner() {
        return owner;
    }

    public final void setOwner(ValidationUtils owner) {
        this.owner = owner;
    }
}
