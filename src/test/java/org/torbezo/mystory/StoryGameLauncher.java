package org.torbezo.mystory;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: runs StoryGame in Robolectric through its lifecycle, prints the app's log and passes the typed
 * commands to the Java calls the game's native side would make. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryGameLauncher {
    private static final String COMMANDS = "storygame.commands";

    public static void main(String[] args) {
        // Robolectric loads this class again in its sandbox, so the commands travel as a system property.
        System.setProperty(COMMANDS, String.join(" ", args));
        Result result = JUnitCore.runClasses(StoryGameLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        ActivityController<StoryGame> controller = Robolectric.buildActivity(StoryGame.class).setup();
        StoryGame game = controller.get();
        for (String command : System.getProperty(COMMANDS, "").trim().split("\\s+")) {
            if (!command.isEmpty()) {
                run(game, command);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }

    private static void run(StoryGame game, String command) {
        System.out.println("> " + command);
        switch (command) {
            default:
                System.out.println("unknown command: " + command);
        }
    }
}
