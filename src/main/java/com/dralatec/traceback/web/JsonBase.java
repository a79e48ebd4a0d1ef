package com.dralatec.traceback.web;

import org.json.JSONObject;

public class JsonBase {
    private JSONObject json;
    private RemoteConfig owner;

    public synchronized void setJson(JSONObject json) {
        this.json = json;
    }

    public final synchronized JSONObject getJson() {
        return json;
    }

    public final RemoteConfig getOwner() {
        return owner;
    }

    public final void setOwner(RemoteConfig owner) {
        this.owner = owner;
    }
}
