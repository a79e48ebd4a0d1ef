// Stand-in for the Fabric SDK's helpers: build id lookup, hex and SHA-1, quiet close.
package io.fabric.sdk.android.services.common;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtils {
    /** The build id string resource the build may add to the app; null when there is none. */
    public static String resolveBuildId(Context context) {
        // This stub looks up only this resource name; Fabric's own version tries the io.fabric
        // build id name first and falls back to this one.
        int id = context.getResources().getIdentifier("com.crashlytics.android.build_id", "string",
                context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public static String hexify(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    public static String sha1(String source) {
        MessageDigest digest = sha1();
        return hexify(digest.digest(source.getBytes(StandardCharsets.UTF_8)));
    }

    public static String sha1(InputStream source) {
        MessageDigest digest = sha1();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = source.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return "";
        }
        return hexify(digest.digest());
    }

    private static MessageDigest sha1() {
        try {
            return MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
