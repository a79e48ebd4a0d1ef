package com.crashlytics.android.core;

import java.io.File;
import java.util.Map;

/**
 * A crash report kept in files: a() the first file's name, b() its identifier, c() the first file, d() all files,
 * e() the headers it is sent with, f() removes its files, g() its type.
 */
interface Report {
    enum Type {
        JAVA, NATIVE
    }

    String a();

    String b();

    File c();

    File[] d();

    Map<String, String> e();

    void f();

    Type g();
}
