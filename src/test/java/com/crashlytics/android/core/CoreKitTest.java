/*
 * Robolectric tests that start StoryGame against a loopback crash-report server and check what
 * CoreKit sends and writes: session events, prompted and capped reports, native dump folders,
 * session ids, markers and crash files. Each test gets a fresh server. startGame and awaitStart
 * wait on the kit's executor so that the checks run after its background start. crash drives the
 * default uncaught-exception handler that the start installs and reads back the report written for
 * the session. Files planted in dir before the game starts play the part of earlier runs.
 */
package com.crashlytics.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.common.CommonUtils;
import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.network.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.torbezo.mystory.NanoAndroidFunctions;
import org.torbezo.mystory.StoryGame;
import org.torbezo.mystory.StoryGameLauncher;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CoreKitTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The kit's files folder; tests write reports and markers here before starting the game so
     * that the start finds them.
     */
    private final File dir = CoreKit.filesDir(context);
    private LoopbackServer server;

    @Before
    public void startTheServer() throws IOException {
        server = StoryGameLauncher.startCrashReportServer();
        // Cleared so that crash only reaches a handler set during this test's game start, not one
        // left by an earlier test.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    /** Starts the game and waits until the core kit's background start is done. */
    private static CoreKit startGame() throws Exception {
        Robolectric.buildActivity(StoryGame.class).setup();
        return awaitStart();
    }

    private static CoreKit awaitStart() throws Exception {
        CoreKit kit = Fabric.getKit(CoreKit.class);
        // An empty task on the kit's executor; get fails the test with a TimeoutException after 10
        // s.
        kit.getFabric().getExecutorService().submit(() -> { }).get(10, TimeUnit.SECONDS);
        return kit;
    }

    private static void writeFile(File file, String text, long lastModified) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // Set after writing, since the write itself updates the time; the capping test orders
        // reports by these times.
        file.setLastModified(lastModified);
    }

    private List<String> postsTo(String path) {
        List<String> names = new ArrayList<>();
        // Posts keep the order the server received them in; only their names are kept.
        for (LoopbackServer.Post post : server.posts()) {
            if (post.path.equals(path)) {
                names.add(post.name);
            }
        }
        return names;
    }

    private String crash(CoreKit kit, Throwable throwable) throws IOException {
        // Delivers the throwable as the runtime would for an uncaught one on this thread, then
        // reads the report named after the current session id.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        return new String(Files.readAllBytes(new File(dir, "reports/" + kit.sessionId + ".txt").toPath()),
                StandardCharsets.UTF_8);
    }

    @Test
    public void lifecycleIsRecordedAsSessionEventsAndSentInTheBackground() throws Exception {
        ActivityController<StoryGame> game = Robolectric.buildActivity(StoryGame.class).setup();
        game.pause().stop();
        // The lifecycle calls themselves post nothing; sending happens later in the background.
        assertTrue(server.posts().isEmpty());

        // Polls up to 100 times 100 ms, about 10 s, for the first post.
        for (int i = 0; i < 100 && server.posts().isEmpty(); i++) {
            Thread.sleep(100);
        }

        List<String> types = new ArrayList<>();
        String sessionId = null;
        // One JSON event per line; every line must carry the session id of the first.
        for (String line : server.posts().get(0).body.split("\n")) {
            JsonObject event = JsonParser.parseString(line).getAsJsonObject();
            JsonObject metadata = event.getAsJsonObject("sessionEventMetadata");
            assertEquals("org.torbezo.mystory", metadata.get("appIdentifier").getAsString());
            sessionId = sessionId == null ? metadata.get("sessionId").getAsString() : sessionId;
            assertEquals(sessionId, metadata.get("sessionId").getAsString());
            types.add(event.get("type").getAsString());
        }
        assertEquals("/events", server.posts().get(0).path);
        assertEquals(List.of("INSTALL", "START", "RESUME", "PAUSE", "STOP"), types);
    }

    private AlertDialog startWithAReportAndThePromptOn() throws Exception {
        writeFile(new File(dir, "reports/report.txt"), "crash", 0);
        // Sets the prompt flag in the app's manifest meta-data before the activity is built, so
        // that the start sees it.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo
                .metaData.putBoolean(CoreKit.PROMPT_KEY, true);
        Robolectric.buildActivity(StoryGame.class).setup();
        // Runs the main looper up to 500 times 10 ms, about 5 s, until a dialog appears; if none
        // appears, answer then fails on the null dialog.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static CoreKit answer(AlertDialog dialog, int button) throws Exception {
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Idles so that the click's posted work runs before waiting on the kit.
        shadowOf(Looper.getMainLooper()).idle();
        return awaitStart();
    }

    @Test
    public void promptSendsTheReportOnSend() throws Exception {
        // Neutral sends once, negative keeps the report unsent, and positive sends and saves
        // always-send, as the next two tests check.
        answer(startWithAReportAndThePromptOn(), AlertDialog.BUTTON_NEUTRAL);

        assertEquals(List.of("report.txt"), postsTo("/reports"));
    }

    @Test
    public void promptKeepsTheReportOnDontSend() throws Exception {
        answer(startWithAReportAndThePromptOn(), AlertDialog.BUTTON_NEGATIVE);

        assertTrue(postsTo("/reports").isEmpty());
        assertTrue(new File(dir, "reports/report.txt").exists());
    }

    @Test
    public void promptRemembersAlwaysSend() throws Exception {
        CoreKit kit = answer(startWithAReportAndThePromptOn(), AlertDialog.BUTTON_POSITIVE);

        assertEquals(List.of("report.txt"), postsTo("/reports"));
        assertTrue(kit.preferences.getAlwaysSendReports());
    }

    @Test
    public void sessionStartMakesIdsAndAppDataAndRemovesTheMarkers() throws Exception {
        writeFile(new File(dir, "crash_marker"), "", 0);
        writeFile(new File(dir, "initialization_marker"), "", 0);

        CoreKit kit = startGame();

        String id = kit.sessionId.toString();
        // Twelve, four, four and twelve upper-case hex digits; the last twelve are the first
        // twelve of the SHA-1 of the install id.
        assertTrue(id, id.matches("[0-9A-F]{12}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{12}"));
        String installId = new IdManager(context).getAppInstallIdentifier();
        assertTrue(id.endsWith(CommonUtils.sha1(installId).substring(0, 12).toUpperCase()));
        assertEquals("org.torbezo.mystory", kit.appData.packageName);
        assertFalse(kit.crashMarker.isPresent());
        assertFalse(kit.initializationMarker.isPresent());
    }

    @Test
    public void earlierReportsAreCappedAndRoutedByType() throws Exception {
        // With the four expected names, this writes report1 to report6 at 1000 ms to 6000 ms; only
        // the four newest are sent, so the two oldest are dropped unsent.
        for (int i = 1; i <= CoreKit.MAX_REPORTS + 2; i++) {
            writeFile(new File(dir, "reports/report" + i + ".txt"), "crash " + i, i * 1000L);
        }
        writeFile(new File(dir, "native/1000/minidump"), "native crash", 0);

        startGame();

        // The dump under native goes to its own path, not to /reports.
        assertEquals(List.of("minidump"), postsTo("/native-reports"));
        List<String> sent = postsTo("/reports");
        // Sorted because send order is not checked; the empty folder then shows that sent and
        // dropped reports were both removed.
        assertEquals(List.of("report3.txt", "report4.txt", "report5.txt", "report6.txt"), sent.stream().sorted().toList());
        assertEquals(0, new File(dir, "reports").list().length);
    }

    private static RuntimeException recurse(int depth) {
        // recurse(5) makes six nested recurse calls before creating the exception, so its stack
        // holds six recurse frames.
        return depth == 0 ? new RuntimeException("deep") : recurse(depth - 1);
    }

    @Test
    public void aCrashIsWrittenWithItsRecursionCollapsed() throws Exception {
        CoreKit kit = startGame();

        String report = crash(kit, recurse(5));

        assertTrue(report, report.contains("java.lang.RuntimeException: deep"));
        // Splitting with -1 keeps trailing empty parts, so pieces minus one is the count; the six
        // frames must appear once.
        assertEquals(report, 1, report.split("CoreKitTest.recurse", -1).length - 1);
        assertTrue(kit.crashMarker.isPresent());
    }

    @Test
    public void nativeSessionFoldersAreMadeAndSentNewestFirst() throws Exception {
        // Folder names are millisecond times one apart, and the larger is expected first.
        writeFile(new File(dir, "native/1000000000000/older"), "a", 0);
        writeFile(new File(dir, "native/1000000000001/newer"), "b", 0);

        CoreKit kit = startGame();

        assertEquals(List.of("newer", "older"), postsTo("/native-reports"));
        // The start also makes the new session's own folder directly under native.
        assertTrue(kit.nativeSessionDir.isDirectory());
        assertEquals(new File(dir, "native"), kit.nativeSessionDir.getParentFile());
    }

    @Test
    public void theGamesLogLinesAreInTheCrashReport() throws Exception {
        CoreKit kit = startGame();

        NanoAndroidFunctions.setCustomCrashlyticsLog("Billing client - IllegalStateException - closed");

        // A log line set after the start is written into the crash report with a "log " prefix.
        assertTrue(crash(kit, new IllegalStateException()).contains("log Billing client - IllegalStateException - closed"));
    }
}
