package com.dralatec.traceback.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.SafeRunnable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The SDK's small utilities: time, URLs and package names, versions, impression extras, messages and the
 * HTTP task runner.
 */
public final class TaskRunner {
    private static final Pattern PACKAGE_NAME = Pattern.compile("[a-zA-Z][\\w]*(\\.[a-zA-Z][\\w]*)+");
    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>]+");

    private TaskRunner() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * The app package that a store link names (its "id" parameter), or the text itself when it is a
     * package name; null otherwise.
     */
    public static String extractPackageName(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String id = getQueryParameter(text, "id");
        String candidate = id != null ? id : text;
        return PACKAGE_NAME.matcher(candidate).matches() ? candidate : null;
    }

    public static String getQueryParameter(String url, String name) {
        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The http(s) URLs in the html that start with the prefix (all of them when it is empty). */
    public static List<String> getAllUrlsFromHtml(String html, String prefix) {
        List<String> urls = new ArrayList<>();
        if (html == null) {
            return urls;
        }
        Matcher matcher = URL.matcher(html);
        while (matcher.find()) {
            String url = matcher.group();
            if (TextUtils.isEmpty(prefix) || url.startsWith(prefix)) {
                urls.add(url);
            }
        }
        return urls;
    }

    /** Compares dotted versions number by number; a missing part counts as 0. */
    public static int compareVersions(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int difference = Integer.compare(versionPart(a, i), versionPart(b, i));
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        String digits = parts[index].replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** An impression's extra data travels inside the event under {@link LocalEventConsts#EVENT_IMP_EXTRA}. */
    public static JSONObject getImpExtra(JSONObject json) {
        return json.optJSONObject(LocalEventConsts.EVENT_IMP_EXTRA);
    }

    public static boolean hasImpExtra(JSONObject json) {
        return json.has(LocalEventConsts.EVENT_IMP_EXTRA);
    }

    public static void removeImpExtraEntries(JSONObject json) {
        json.remove(LocalEventConsts.EVENT_IMP_EXTRA);
    }

    /** Shows the app's developer a message on screen. */
    public static void showMessage(final Context context, final String message) {
        MainThreadRunner.runOnMainThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    static void execute(LoadTask task, ResponseListener listener, ContentLoader.ResultSource source) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listener, source);
    }

    /** The SHA-256 of the text, in hex: it lets the server check that a request arrived whole. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Where the app is: the class of the Activity in front, or null before one is seen. */
    public static String getState() {
        Activity activity = ActivityTracker.getInstance().getActivity();
        return activity != null ? activity.getClass().getName() : null;
    }
}
