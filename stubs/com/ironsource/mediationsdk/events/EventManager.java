// Stand-in for the ironSource SDK's analytics events: each event is logged and, when the system property
// "ironsource.events.url" names a server (on this machine in runs and tests), posted there with HttpPostTask.
package com.ironsource.mediationsdk.events;

import android.util.Log;

import com.ironsource.http.EventData;
import com.ironsource.http.HttpPostTask;

import java.util.ArrayList;
import java.util.Collections;

public class EventManager {
    private static final EventManager INSTANCE = new EventManager();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void post(EventData event) {
        String body = "{\"eventId\":" + event.getEventId() + ",\"data\":" + event.getData() + "}";
        Log.i(getClass().getSimpleName(), body);
        String url = System.getProperty("ironsource.events.url");
        if (url != null) {
            new HttpPostTask((events, success) -> Log.i(getClass().getSimpleName(), "Sent " + events + ": " + success))
                    .execute(body, url, new ArrayList<>(Collections.singletonList(event.getEventId())));
        }
    }
}
