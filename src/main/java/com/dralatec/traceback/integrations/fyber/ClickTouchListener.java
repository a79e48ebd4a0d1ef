/*
 * Reports a click on an ad video view: when a touch begins, it adds its stored click url to the
 * listener's current event data and hands that to the shared click handler, using the activity
 * held by the layout listener that created it. It returns false, so the touch isn't consumed and
 * the view's own handling still runs.
 */
package com.dralatec.traceback.integrations.fyber;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class ClickTouchListener implements View.OnTouchListener {
    private LayoutChangeListener outerListener;
    private String clickUrl;

    ClickTouchListener(LayoutChangeListener outerListener, String clickUrl) {
        this.outerListener = outerListener;
        this.clickUrl = clickUrl;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN, so each gesture is reported once, not again on
        // every move or lift.
        if (event.getAction() == 0) {
            final Activity activity = (Activity) outerListener.activityRef.get();
            // The activity is held weakly and may be gone; then no click is reported.
            if (activity != null) {
                JSONObject currentJson = outerListener.listener.getCurrentJson();
                try {
                    currentJson.put(outerListener.listener.EVENT_KEY_CLICK_URL, clickUrl);
                } catch (JSONException ex) {
                    // the click is reported without its url
                }
                FyberAdListener.handleAdClicked(outerListener.listener, currentJson, activity);
            }
        }
        return false;
    }
}
