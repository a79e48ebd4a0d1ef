/*
 * Checks that LoadingSpinner's indicator carries an animation only between start and stop.
 */
package com.fyber.ui.spinner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingSpinnerTest {
    @Test
    public void turnsItsIndicatorWhileStarted() {
        LoadingSpinner spinner = new LoadingSpinner(RuntimeEnvironment.getApplication());
        // Child 1 is taken as the indicator, so the spinner's layout must keep it at that index.
        View indicator = spinner.getChildAt(1);

        spinner.start();
        assertNotNull(indicator.getAnimation());
        spinner.stop();
        assertNull(indicator.getAnimation());
    }
}
