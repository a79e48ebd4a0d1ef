// Stand-in for Play services' measurement dispatch, the base of the analytics and measurement services' helpers: hits
// wait in a file of the app until a dispatch sends them, on the helper's worker thread, to the collection endpoint
// that the setting "gms.measurement.url" names (this machine unless set).
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class HitDispatcher {
    public static final String URL_SETTING = "gms.measurement.url";
    private static final String DEFAULT_URL = "http://localhost:8089/collect";
    private static final String TAG = "Measurement";

    private final File store;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExecutorService worker;

    protected HitDispatcher(Context context) {
        store = new File(context.getFilesDir(), "measurement-hits");
    }

    /** Starts the worker: the service's onCreate. */
    public void a() {
        worker = Executors.newSingleThreadExecutor();
    }

    /** Stops the worker: the service's onDestroy. */
    public void b() {
        worker.shutdown();
    }

    /** Keeps a hit, one line, until a dispatch sends it. */
    protected void add(String hit) {
        synchronized (HitDispatcher.class) {
            try (Writer writer = new FileWriter(store, true)) {
                writer.write(hit + "\n");
            } catch (IOException e) {
                Log.w(TAG, "hit not kept: " + e);
            }
        }
    }

    /** Sends the waiting hits on the worker, then tells the main thread whether they all went. */
    protected void dispatch(Consumer<Boolean> done) {
        worker.execute(() -> {
            boolean sent = send();
            main.post(() -> done.accept(sent));
        });
    }

    private boolean send() {
        synchronized (HitDispatcher.class) {
            if (!store.exists()) {
                return true;
            }
            try {
                HttpURLConnection connection =
                        (HttpURLConnection) new URL(System.getProperty(URL_SETTING, DEFAULT_URL)).openConnection();
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(Files.readAllBytes(store.toPath()));
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                Log.d(TAG, "hits sent, collector answered " + code);
                return code == HttpURLConnection.HTTP_OK && store.delete();
            } catch (IOException e) {
                Log.w(TAG, "hits not sent: " + e);
                return false;
            }
        }
    }
}
