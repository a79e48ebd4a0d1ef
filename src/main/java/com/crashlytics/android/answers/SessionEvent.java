package com.crashlytics.android.answers;

import android.app.Activity;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Map;

/**
 * One session event: the session's metadata, when it happened, its type and details such as the activity.
 */
final class SessionEvent {
    enum Type {
        @SerializedName("START") a,
        @SerializedName("RESUME") b,
        @SerializedName("PAUSE") c,
        @SerializedName("STOP") d,
        @SerializedName("INSTALL") e
    }

    final an sessionEventMetadata;
    final long timestamp;
    final Type type;
    final Map<String, String> details;

    private SessionEvent(an sessionEventMetadata, long timestamp, Type type, Map<String, String> details) {
        this.sessionEventMetadata = sessionEventMetadata;
        this.timestamp = timestamp;
        this.type = type;
        this.details = details;
    }

    /**
     * An event as it happens; the session metadata is added when it is recorded.
     */
    static final class a {
        private final Type type;
        private final long timestamp = System.currentTimeMillis();
        private Map<String, String> details = Collections.emptyMap();

        a(Type type) {
            this.type = type;
        }

        a activity(Activity activity) {
            details = Collections.singletonMap("activity", activity.getClass().getName());
            return this;
        }

        SessionEvent build(an metadata) {
            return new SessionEvent(metadata, timestamp, type, details);
        }
    }
}
