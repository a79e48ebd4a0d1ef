package com.crashlytics.android.core;

import java.io.InputStream;

/**
 * The key store that pins the service's certificates: a() its stream, b() its password, c() the pins.
 */
interface ak {
    InputStream a();

    String b();

    String[] c();
}
