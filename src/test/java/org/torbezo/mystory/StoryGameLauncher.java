/*
 * Runs the StoryGame activity under Robolectric from a plain main method and feeds it commands
 * typed on the command line. main stores the arguments in a system property and hands control to
 * JUnit, whose runner calls run inside the sandbox. run collects product ids from catalogue.json,
 * starts the two servers, sets the activity up and dispatches each command, idling the main looper
 * after each one. The servers start before the activity is built because the app reads their
 * addresses from its preferences and meta-data.
 */
package org.torbezo.mystory;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.PaymentSheet;
import com.google.android.gms.games.e;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import app.billing.BillingClientWrapper;
import io.fabric.sdk.android.services.network.LoopbackServer;
import verification.server.VerificationServer;

/**
 * The README's start: runs StoryGame in Robolectric through its lifecycle, prints the app's log and passes the typed
 * commands to the Java calls the game's native side would make. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryGameLauncher {
    /**
     * Key of the property through which main passes the joined arguments to run.
     */
    private static final String COMMANDS = "storygame.commands";

    public static void main(String[] args) {
        // Robolectric loads this class again in its sandbox, so the commands travel as a system property.
        System.setProperty(COMMANDS, String.join(" ", args));
        // Runs every test method of this class, here only run; each failure's trace is printed and
        // makes the exit status 1.
        Result result = JUnitCore.runClasses(StoryGameLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the verification server stand-in for these products and points the app's setting at it. */
    static VerificationServer startVerificationServer(Collection<String> products) throws IOException {
        VerificationServer server = new VerificationServer(products);
        // commit writes the preference synchronously, so the URL is stored before run builds the
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences(StoryGame.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString("verificationServerUrl", server.url()).commit();
        return server;
    }

    /** Starts the crash-reporting servers' stand-in and points the app's meta-data "com.crashlytics.ApiEndpoint" at it. */
    public static LoopbackServer startCrashReportServer() throws IOException {
        LoopbackServer server = LoopbackServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        // Edits the package info that Robolectric hands to the app, so it has to happen before the
        // activity is set up.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo
                .metaData.putString("com.crashlytics.ApiEndpoint", server.url());
        return server;
    }

    @Test
    public void run() throws IOException {
        // Routes android.util.Log output to standard output so the app's log appears in the
        // console.
        ShadowLog.stream = System.out;
        List<String> products = new ArrayList<>();
        // A relative resource name resolves against PaymentSheet's package, so this reads
        // com/android/billingclient/api/catalogue.json, which must hold a "products" array of
        // objects with a "productId" string.
        for (JsonElement product : JsonParser.parseReader(new InputStreamReader(
                PaymentSheet.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("products")) {
            products.add(product.getAsJsonObject().get("productId").getAsString());
        }
        VerificationServer server = startVerificationServer(products);
        LoopbackServer crashReportServer = startCrashReportServer();
        ActivityController<StoryGame> controller = Robolectric.buildActivity(StoryGame.class).setup();
        StoryGame game = controller.get();
        // With no arguments the trimmed property is empty and split yields one empty string, which
        // the isEmpty check skips.
        for (String command : System.getProperty(COMMANDS, "").trim().split("\\s+")) {
            if (!command.isEmpty()) {
                run(game, command);
            }
            // Runs what the command posted to the main thread, so its callbacks finish before the
            // next command is printed.
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
        server.stop();
        crashReportServer.stop();
    }

    /**
     * Comma-separated ids from the field at index, or an empty list when that field is absent or
     * empty; for "catalogue:a,b" index 1 gives [a, b] and index 2 gives [].
     */
    private static List<String> ids(String[] parts, int index) {
        return parts.length > index && !parts[index].isEmpty() ? Arrays.asList(parts[index].split(",")) : new ArrayList<>();
    }

    private static void run(StoryGame game, String command) {
        System.out.println("> " + command);
        // Commands take the form name:arg:arg, and String.split drops trailing empty strings, so
        // "buy:gem:" yields two parts.
        String[] parts = command.split(":");
        switch (parts[0]) {
            case "catalogue":
                BillingClientWrapper.getInstance(game).queryAllProductDetails(ids(parts, 1), ids(parts, 2));
                break;
            case "buy":
                // A missing product id becomes the empty string and a missing third field becomes
                // null.
                BillingClientWrapper.getInstance(game).purchase(parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : null);
                break;
            case "event":
                // For event:<id>:<count>, a missing or non-numeric count throws, which ends run
                // before the remaining commands and the teardown.
                e.getEventsClient(game).incrementEvent(parts[1], Integer.parseInt(parts[2]));
                break;
            case "events":
                EventBuffer events = played(e.getEventsClient(game).loadEvents(false)).a();
                for (int i = 0; i < events.getCount(); i++) {
                    System.out.println(events.get(i).getEventId() + " = " + events.get(i).getValue());
                }
                break;
            case "score":
                e.getLeaderboardsClient(game).a(parts[1], Long.parseLong(parts[2]));
                break;
            case "best":
                // Prints "none" when the loaded value is null, which is what a leaderboard with no
                // submitted score loads as.
                com.google.android.gms.games.a.e best = played(e.getLeaderboardsClient(game).b(parts[1], 2, 0)).a();
                System.out.println(parts[1] + " best = " + (best == null ? "none" : best.getRawScore()));
                break;
            default:
                System.out.println("unknown command: " + command);
        }
    }

    /** The result of a Play Games call once the main looper has run it. */
    private static <T> T played(Task<T> task) {
        // Idling first lets the task complete; getResult on an unfinished Play Services task
        // throws IllegalStateException.
        shadowOf(Looper.getMainLooper()).idle();
        return task.getResult();
    }
}
