/*
 * Appends each event, serialized by Gson together with the shared session metadata, as one line of
 * the current file. rollFileOver renames that file to an "sa_" name stamped with the current time,
 * and a() posts every such file through the sender, deleting them only when the whole send
 * succeeds. The timed roll-over runs these same two steps once, after the flush interval.
 * a(settings, url) must run before a() or the timer, since it sets both the sender and the
 * interval.
 */
package com.crashlytics.android.answers;

import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.events.FilesSender;
import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Records the session events as JSON lines in a current file, rolls it over into a file to send, and sends the
 * rolled-over files, which are deleted once sent. Used on the executor's thread only.
 */
class SessionEventFileManager implements am {
    private static final String CURRENT_FILE = "session_analytics.tap";
    private static final String ROLLED_PREFIX = "sa_";
    private final File dir;
    private final ScheduledExecutorService executor;
    private final an metadata;
    private final Gson gson = new Gson();
    private FilesSender sender;
    private long flushIntervalMillis;
    private ScheduledFuture<?> rollOver;

    SessionEventFileManager(File dir, ScheduledExecutorService executor, an metadata) {
        this.dir = dir;
        this.executor = executor;
        this.metadata = metadata;
        dir.mkdirs();
    }

    @Override
    public void a(SessionEvent.a eventBuilder) {
        // The file is opened in append mode, so each call adds one line after the earlier events;
        // a failed write is logged and that event is dropped.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, CURRENT_FILE), true),
                StandardCharsets.UTF_8)) {
            out.write(gson.toJson(eventBuilder.build(metadata)) + "\n");
        } catch (IOException e) {
            Fabric.getLogger().e("Answers", "Could not record a session event", e);
        }
    }

    @Override
    public boolean rollFileOver() {
        File current = new File(dir, CURRENT_FILE);
        // An empty or absent current file has length 0, so nothing is renamed and the result is
        // false; a failed rename also gives false and keeps the events for the next roll-over.
        return current.length() > 0
                && current.renameTo(new File(dir, ROLLED_PREFIX + System.currentTimeMillis() + ".tap"));
    }

    @Override
    public void a() {
        List<File> files = new ArrayList<>();
        for (File file : dir.listFiles()) {
            if (file.getName().startsWith(ROLLED_PREFIX)) {
                files.add(file);
            }
        }
        // Only rolled-over files are sent, never the current one, and a failed send keeps all of
        // them for the next try.
        if (!files.isEmpty() && sender.send(files)) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    public void b() {
        // Every file of the folder is removed, the current file and unsent rolled-over files
        // included.
        for (File file : dir.listFiles()) {
            file.delete();
        }
    }

    @Override
    public void scheduleTimeBasedRollOverIfNeeded() {
        // At most one timed roll-over is pending; the task clears the field first, so the next
        // recorded event can schedule another.
        if (rollOver == null) {
            rollOver = executor.schedule(() -> {
                rollOver = null;
                rollFileOver();
                a();
            }, flushIntervalMillis, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void cancelTimeBasedFileRollOver() {
        if (rollOver != null) {
            // cancel(false) lets a roll-over that is already running finish.
            rollOver.cancel(false);
            rollOver = null;
        }
    }

    @Override
    public void a(AnalyticsSettingsData analyticsSettingsData, String url) {
        // For example, 600 seconds becomes 600000 milliseconds.
        flushIntervalMillis = TimeUnit.SECONDS.toMillis(analyticsSettingsData.flushIntervalSeconds);
        sender = RetryingFilesSender.create(new ak(url, Collections.emptyMap()));
    }
}
