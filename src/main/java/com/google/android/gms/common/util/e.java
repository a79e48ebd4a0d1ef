/*
 * Package queries that read one meta-data integer or test one application-flag bit, turning
 * not-found failures into -1 or false.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.common.annotation.a;

@a
public class e {
    private e() {
    }

    @a
    public static boolean a() {
        return false;
    }

    /** Reads the "com.google.android.gms.version" meta-data of the package, or -1. */
    @a
    public static int a(Context context, String str) {
        Bundle bundle;
        PackageInfo packageInfo = c(context, str);
        // Returns -1 when the package is not found or has no applicationInfo or meta-data bundle;
        // an absent key also gives -1 through the getInt default.
        if (packageInfo == null || packageInfo.applicationInfo == null || (bundle = packageInfo.applicationInfo.metaData) == null) {
            return -1;
        }
        return bundle.getInt("com.google.android.gms.version", -1);
    }

    @Nullable
    private static PackageInfo c(Context context, String str) {
        try {
            return com.google.android.gms.common.e.c.a(context).b(str, 128);
        } catch (PackageManager.NameNotFoundException e) {
            // A not-found exception becomes null here, which a() reports as -1.
            return null;
        }
    }

    public static boolean b(Context context, String str) {
        "com.google.android.gms".equals(str);
        try {
            // Tests bit 0x200000 of the flags, and a package that is not found yields false.
            return (com.google.android.gms.common.e.c.a(context).a(str, 0).flags & 0x200000) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
