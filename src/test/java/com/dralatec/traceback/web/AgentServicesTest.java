/*
 * Checks that the reflection helper from StoreHolder reads back a view's click and touch
 * listeners. It also checks that ChainedClickListener and SafeTouchListener, wrapped around those
 * listeners, call the connector's listener before the app's.
 */
package com.dralatec.traceback.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgentServicesTest {
    @Test
    public void connectorListenersAreChainedBehindTheAppsOwn() {
        FieldDefinitionFactory reflection = new StoreHolder().getPrimary();
        View view = new View(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        View.OnClickListener appClick = v -> calls.add("app click");
        View.OnTouchListener appTouch = (v, event) -> calls.add("app touch");
        view.setOnClickListener(appClick);
        view.setOnTouchListener(appTouch);

        // what the agent does to replace a view's listeners: read the app's listener, chain the connector's before it
        assertSame(appClick, reflection.getOnClickListener(view));
        assertSame(appTouch, reflection.getOnTouchListener(view));
        view.setOnClickListener(new ChainedClickListener(reflection.getOnClickListener(view), v -> calls.add("connector click")));
        view.setOnTouchListener(new SafeTouchListener(reflection.getOnTouchListener(view), (v, event) -> calls.add("connector touch")));
        long now = SystemClock.uptimeMillis();
        // A down event at (1,1) with no meta state drives the touch listeners; performClick drives
        // the click listeners separately.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.performClick();

        // Each wrapper calls its connector listener and then the one it wrapped, giving connector
        // before app for both touch and click.
        assertEquals(List.of("connector touch", "app touch", "connector click", "app click"), calls);
    }
}
