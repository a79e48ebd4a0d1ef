/*
 * Supplies checksum-failure exceptions as one preallocated instance instead of a new object per
 * failure. Each entry point is wrapped in Logger output and StartTimeStats timing, and each is
 * gated by DexBridge.isSDKEnabled. The static block builds the shared instance c. The a()
 * factories log, check the SDK, time the call and return c, or a new instance when
 * ReaderException.a is set.
 */
package com.google.zxing;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Thrown when a barcode was decoded, but its checksum failed.
 */
public final class ChecksumException extends ReaderException {

  private static ChecksumException c = null;

  static {
    Logger.d("Zxing|SafeDK: Execution> Lcom/google/zxing/ChecksumException;-><clinit>()V");
    // The shared instance is built only when the SDK is enabled; otherwise c stays null for the
    // life of the class.
    if(DexBridge.isSDKEnabled("com.google.zxing")){

      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("com.google.zxing","Lcom/google/zxing/ChecksumException;-><clinit>()V");
      safedk_ChecksumException_clinit_315f2c41a975946793a1d89b72a9888f();
      instance.stopMeasure("Lcom/google/zxing/ChecksumException;-><clinit>()V");
    }
  }

  static void safedk_ChecksumException_clinit_315f2c41a975946793a1d89b72a9888f () {
    c = new ChecksumException();
    // b is the zero-length array set up in ReaderException's static block, so reused throws show
    // no frames from this first construction.
    c.setStackTrace(b);
  }

  private ChecksumException(StartTimeStats stats) {
    // beginConstruction logs and starts the measurement. Its null result lets ReaderException run
    // its own measured path, while a disabled message becomes the exception text.
    super(beginConstruction("Zxing|SafeDK: Execution> Lcom/google/zxing/ChecksumException;-><init>()V",
        "com.google.zxing|Lcom/google/zxing/ChecksumException;-><init>()V"));
  }

  private ChecksumException(Throwable cause, StartTimeStats stats) {
    super(cause, beginConstruction("Zxing|SafeDK: Execution> Lcom/google/zxing/ChecksumException;-><init>(Ljava/lang/Throwable;)V",
        "com.google.zxing|Lcom/google/zxing/ChecksumException;-><init>(Ljava/lang/Throwable;)V"));
  }

  // the shared instance, or a fresh one when running under tests
  public static ChecksumException safedk_ChecksumException_a_cc44099977e039db633ae095cbc440d3() {
    // a is set once, at ReaderException's class init, from the surefire.test.class.path property.
    // Otherwise every caller gets the same object, so two failures compare identical under ==.
    if (a) {
      return new ChecksumException();
    }
    return c;
  }

  // the shared instance, or a fresh one with the cause when running under tests
  public static ChecksumException safedk_ChecksumException_a_b8d513d354764ca8246e00b06c2b8cdc(Throwable ex) {
    if (a) {
      return new ChecksumException(ex);
    }
    // The shared instance has no cause, so ex survives only on the fresh instance.
    return c;
  }

  private ChecksumException() {
    // logConstruction logs before the superclass chain runs, and the stop below runs after it, so
    // the timed span covers the whole construction.
    this(logConstruction("Zxing|SafeDK: Execution> Lcom/google/zxing/ChecksumException;-><init>()V"));
    StartTimeStats.getInstance().stopMeasure("Lcom/google/zxing/ChecksumException;-><init>()V");
  }

  private ChecksumException(Throwable cause) {
    this(cause, logConstruction("Zxing|SafeDK: Execution> Lcom/google/zxing/ChecksumException;-><init>(Ljava/lang/Throwable;)V"));
    StartTimeStats.getInstance().stopMeasure("Lcom/google/zxing/ChecksumException;-><init>(Ljava/lang/Throwable;)V");
  }

  public static ChecksumException a() {
    Logger.d("Zxing|SafeDK: Execution> Lcom/google/zxing/ChecksumException;->a()Lcom/google/zxing/ChecksumException;");
    if(!DexBridge.isSDKEnabled("com.google.zxing")){
      // With the SDK disabled, DexBridge builds the returned object and no timing is recorded.
      return (ChecksumException) DexBridge.generateEmptyObject("Lcom/google/zxing/ChecksumException;");
    }

    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.zxing","Lcom/google/zxing/ChecksumException;->a()Lcom/google/zxing/ChecksumException;");
    ChecksumException resolveInstance = safedk_ChecksumException_a_cc44099977e039db633ae095cbc440d3();
    instance.stopMeasure("Lcom/google/zxing/ChecksumException;->a()Lcom/google/zxing/ChecksumException;");
    return resolveInstance;
  }

  public static ChecksumException a(Throwable cause) {
    Logger.d("Zxing|SafeDK: Execution> Lcom/google/zxing/ChecksumException;->a(Ljava/lang/Throwable;)Lcom/google/zxing/ChecksumException;");
    if(!DexBridge.isSDKEnabled("com.google.zxing")){
      return (ChecksumException) DexBridge.generateEmptyObject("Lcom/google/zxing/ChecksumException;");
    }

    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.zxing","Lcom/google/zxing/ChecksumException;->a(Ljava/lang/Throwable;)Lcom/google/zxing/ChecksumException;");
    ChecksumException resolveInstance = safedk_ChecksumException_a_b8d513d354764ca8246e00b06c2b8cdc(cause);
    instance.stopMeasure("Lcom/google/zxing/ChecksumException;->a(Ljava/lang/Throwable;)Lcom/google/zxing/ChecksumException;");
  return resolveInstance;}
}
