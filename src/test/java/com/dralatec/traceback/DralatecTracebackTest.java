/*
 * Starts StoryGame and checks that the traceback SDK logged its start while the activity stayed
 * usable, then winds the activity down.
 */
package com.dralatec.traceback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.torbezo.mystory.StoryGame;

@RunWith(RobolectricTestRunner.class)
public class DralatecTracebackTest {
    @Test
    public void storyGameStartsTheSdkAndKeepsRunningWhateverItsStartDoes() {
        ActivityController<StoryGame> game = Robolectric.buildActivity(StoryGame.class).setup();

        assertTrue(ShadowLog.getLogsForTag("DralatecTraceback").stream()
                .anyMatch(item -> item.msg.equals("Starting ad tracking")));
        // An attached decor view and a non-finishing activity show that the SDK start neither
        // ended nor broke the activity.
        assertTrue(game.get().getWindow().getDecorView().isAttachedToWindow());
        assertFalse(game.get().isFinishing());
        game.pause().stop().destroy();
    }
}
