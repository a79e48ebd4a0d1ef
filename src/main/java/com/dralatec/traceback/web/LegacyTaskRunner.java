package com.dralatec.traceback.web;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the advertiser out of an ad's bundle id or link: a Play package, an Amazon app id or a web domain.
 */
final class LegacyTaskRunner {
    private LegacyTaskRunner() {
    }

    static String extractPackageName(String text) {
        return TaskRunner.extractPackageName(text);
    }

    /** The "asin" of an Amazon app-store link. */
    static String extractAmazonId(String text) {
        return TaskRunner.getQueryParameter(text, "asin");
    }

    /** The host of a web link. */
    static String extractDomain(String text) {
        if (TextUtils.isEmpty(text) || !(text.startsWith("http://") || text.startsWith("https://"))) {
            return null;
        }
        return Uri.parse(text).getHost();
    }
}
