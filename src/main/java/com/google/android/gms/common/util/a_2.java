/*
 * Static helpers that hash a package's sole signing certificate with SHA-1, fetch a MessageDigest
 * by algorithm name, and choose a device-protected storage context; they share no state.
 */
package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.annotation.a;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@a
public class a_2 {

  private static volatile int a = -1;

  static {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Execution> Lcom/google/android/gms/common/util/a;-><clinit>()V");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/common/util/a;-><clinit>()V");
    safedk_a_clinit_ef45af77654c3805ecddc034dd01e417();
    instance.stopMeasure("Lcom/google/android/gms/common/util/a;-><clinit>()V");
  }

  /** SHA-1 digest of the package's signature, or null unless it has exactly one signature. */
  @a
  public static byte[] a(Context context, String str) throws PackageManager.NameNotFoundException {
    PackageInfo packageInfo = com.google.android.gms.common.e.c.a(context).b(str, 64);
    // Zero or several signatures both give null, so a package with two signers yields no digest.
    if (packageInfo.signatures == null || packageInfo.signatures.length != 1) {
      return null;
    }
    MessageDigest messageDigest = a("SHA1");
    if (messageDigest != null) {
      // The single certificate's bytes are hashed, and SHA-1 output is 20 bytes.
      return messageDigest.digest(packageInfo.signatures[0].toByteArray());
    }
    return null;
  }

  /** Looks the algorithm up at most twice; returns null if it stays unavailable. */
  public static MessageDigest a(String str) {
    for (int i = 0; i < 2; i++) {
      try {
        // An unknown name makes getInstance throw; the exception is swallowed and the lookup is
        // tried once more.
        MessageDigest instance = MessageDigest.getInstance(str);
        if (instance != null) {
          return instance;
        }
      } catch (NoSuchAlgorithmException e) {
      }
    }
    return null;
  }

  @TargetApi(24)
  @a
  public static Context a(Context context) {
    // The context is returned as is when v.m() is false or it already uses device-protected
    // storage, so the API 24 call below runs only past this check.
    if (!v.m() || context.isDeviceProtectedStorage()) {
      return context;
    }
    return context.createDeviceProtectedStorageContext();
  }

  static void safedk_a_clinit_ef45af77654c3805ecddc034dd01e417() {
  }
}
