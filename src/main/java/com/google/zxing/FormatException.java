/*
 * Hands out format-violation exceptions, normally one shared instance created when the class
 * loads, with logging and timing around every factory call and constructor. Control enters through
 * a() or a(Throwable), which check DexBridge.isSDKEnabled before delegating to the safedk_
 * helpers. The helpers pick between the shared c and a new object, based on the flag a inherited
 * from ReaderException.
 */
package com.google.zxing;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Thrown when a barcode was detected, but some aspect of
 * the content did not conform to the barcode's format rules.
 */
public final class FormatException extends ReaderException {

  private static FormatException c = null;

  static {
    Logger.d("Zxing|SafeDK: Execution> Lcom/google/zxing/FormatException;-><clinit>()V");
    // If the SDK is disabled here, the helper never runs and c remains null.
    if(DexBridge.isSDKEnabled("com.google.zxing")){

      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("com.google.zxing","Lcom/google/zxing/FormatException;-><clinit>()V");
      safedk_FormatException_clinit_3165a6c714e8d26232c7ab036b10d3f0();
      instance.stopMeasure("Lcom/google/zxing/FormatException;-><clinit>()V");
    }
  }

  static void safedk_FormatException_clinit_3165a6c714e8d26232c7ab036b10d3f0 () {
    c = new FormatException();
    // Giving the shared object the empty array b keeps it free of frames from where it was first
    // built.
    c.setStackTrace(b);
  }

  private FormatException(StartTimeStats stats) {
    // The string from beginConstruction is null once measurement has started. A non-null value is
    // the disabled message, which ReaderException uses as the message and which skips its measured
    // constructor.
    super(beginConstruction("Zxing|SafeDK: Execution> Lcom/google/zxing/FormatException;-><init>()V",
        "com.google.zxing|Lcom/google/zxing/FormatException;-><init>()V"));
  }

  private FormatException(Throwable cause, StartTimeStats stats) {
    super(cause, beginConstruction("Zxing|SafeDK: Execution> Lcom/google/zxing/FormatException;-><init>(Ljava/lang/Throwable;)V",
        "com.google.zxing|Lcom/google/zxing/FormatException;-><init>(Ljava/lang/Throwable;)V"));
  }

  // the shared instance, or a fresh one when running under tests
  public static FormatException safedk_FormatException_a_0426ed3f5162663dc21e53b0bd752378() {
    // When a is true, each call constructs anew, so tests get distinct objects. Otherwise the one
    // static instance is reused.
    if (a) {
      return new FormatException();
    }
    return c;
  }

  // the shared instance, or a fresh one with the cause when running under tests
  public static FormatException safedk_FormatException_a_634df7959d0654f1ec8755f55bb67213(Throwable ex) {
    if (a) {
      return new FormatException(ex);
    }
    // ex is discarded here: the shared instance was built without a cause.
    return c;
  }

  private FormatException() {
    // The stop below matches the measurement begun in beginConstruction, and it runs only after
    // ReaderException's constructor has finished.
    this(logConstruction("Zxing|SafeDK: Execution> Lcom/google/zxing/FormatException;-><init>()V"));
    StartTimeStats.getInstance().stopMeasure("Lcom/google/zxing/FormatException;-><init>()V");
  }

  private FormatException(Throwable cause) {
    this(cause, logConstruction("Zxing|SafeDK: Execution> Lcom/google/zxing/FormatException;-><init>(Ljava/lang/Throwable;)V"));
    StartTimeStats.getInstance().stopMeasure("Lcom/google/zxing/FormatException;-><init>(Ljava/lang/Throwable;)V");
  }

  public static FormatException a() {
    Logger.d("Zxing|SafeDK: Execution> Lcom/google/zxing/FormatException;->a()Lcom/google/zxing/FormatException;");
    if(!DexBridge.isSDKEnabled("com.google.zxing")){
      // Disabled SDK: the result comes from DexBridge.generateEmptyObject and the helper is not
      // called.
      return (FormatException) DexBridge.generateEmptyObject("Lcom/google/zxing/FormatException;");
    }

    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.zxing","Lcom/google/zxing/FormatException;->a()Lcom/google/zxing/FormatException;");
    FormatException resolveInstance = safedk_FormatException_a_0426ed3f5162663dc21e53b0bd752378();
    instance.stopMeasure("Lcom/google/zxing/FormatException;->a()Lcom/google/zxing/FormatException;");
    return resolveInstance;
  }

  public static FormatException a(Throwable cause) {
    Logger.d("Zxing|SafeDK: Execution> Lcom/google/zxing/FormatException;->a(Ljava/lang/Throwable;)Lcom/google/zxing/FormatException;");
    if(!DexBridge.isSDKEnabled("com.google.zxing")){
      return (FormatException) DexBridge.generateEmptyObject("Lcom/google/zxing/FormatException;");
    }

    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.zxing","Lcom/google/zxing/FormatException;->a(Ljava/lang/Throwable;)Lcom/google/zxing/FormatException;");
    FormatException resolveInstance = safedk_FormatException_a_634df7959d0654f1ec8755f55bb67213(cause);
    instance.stopMeasure("Lcom/google/zxing/FormatException;->a(Ljava/lang/Throwable;)Lcom/google/zxing/FormatException;");
  return resolveInstance;}
}
