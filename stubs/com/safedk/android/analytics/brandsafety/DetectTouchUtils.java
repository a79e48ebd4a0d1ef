// Stand-in for SafeDK's brand-safety touch detection: it logs each touch that starts on an ad activity.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

import com.safedk.android.utils.Logger;

public class DetectTouchUtils {
    public static void activityOnTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Logger.d("Touch at " + event.getX() + "," + event.getY());
        }
    }
}
