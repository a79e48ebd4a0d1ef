/*
 * Single-method callback that receives a JSONObject result from its caller.
 */
package com.dralatec.traceback.web;

import org.json.JSONObject;

public interface JsonCallback {

    void onResult(JSONObject jsonObject);
}
