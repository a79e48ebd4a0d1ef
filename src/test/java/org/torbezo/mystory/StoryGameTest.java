/*
 * Robolectric tests that start the StoryGame activity, take the first child of its content view as
 * the game surface, and check it. One test checks that the surface is attached to a window. The
 * other lays the surface out in landscape and then in portrait, and checks that the renderer is
 * told 1080 by 1920 both times.
 */
package org.torbezo.mystory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.torbezo.mystory.render.GameSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class StoryGameTest {
    private static GameSurfaceView startGame() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist and are attached when the test reads them.
        StoryGame game = Robolectric.buildActivity(StoryGame.class).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The cast only works while the game surface is the content view's first child. Any other
        // first child throws ClassCastException.
        return (GameSurfaceView) content.getChildAt(0);
    }

    @Test
    public void startsAndShowsTheGameSurface() {
        GameSurfaceView view = startGame();
        assertTrue(view.isAttachedToWindow());
    }

    @Test
    public void surfaceHandsTheRendererAPortraitSize() {
        GameSurfaceView view = startGame();
        Cocos2dxRenderer renderer = view.getCocos2dxRenderer();

        // The layout is 1920 wide by 1080 high, yet the assertions expect width 1080 and height
        // 1920. The shorter side is taken as the width in landscape as well as in portrait.
        view.layout(0, 0, 1920, 1080);
        assertEquals(1080, renderer.getScreenWidth());
        assertEquals(1920, renderer.getScreenHeight());

        view.layout(0, 0, 1080, 1920);
        assertEquals(1080, renderer.getScreenWidth());
        assertEquals(1920, renderer.getScreenHeight());
    }
}
