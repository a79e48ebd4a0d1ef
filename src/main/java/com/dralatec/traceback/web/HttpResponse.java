package com.dralatec.traceback.web;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class that represents the response of an HTTP request.
 * <p/>
 * It encapsulates the received body and status of the HTTP request.
 */
public final class HttpResponse {
    private String body;
    private StatusInfo status;

    public HttpResponse(String body, int statusCode, String statusMessage) {
        this.body = body;
        this.status = new StatusInfo(statusCode, statusMessage);
    }

    /**
     * Gets the response's body.
     *
     * @return the response body.
     */
    public final String getBody() {
        return body;
    }

    /**
     * Gets the response's body in a JSONObject.
     *
     * @return the response body in a JSONObject.
     * @throws org.json.JSONException
     */
    public final JSONObject toJsonObject() throws JSONException {
        return (TextUtils.isEmpty(body) ? new JSONObject() : new JSONObject(body));
    }

    /**
     * Gets the response's status.
     *
     * @return the response status.
     */
    public final StatusInfo getStatus() {
        return status;
    }

    /**
     * Represents the response's status.
     */
    public static final class StatusInfo {
        private int statusCode;
        private String statusMessage;

        public StatusInfo(int statusCode, String statusMessage) {
            this.statusCode = statusCode;
            this.statusMessage = statusMessage;
        }

        public final int getStatusCode() {
            return statusCode;
        }

        public final String getStatusMessage() {
            return statusMessage;
        }
    }
}
