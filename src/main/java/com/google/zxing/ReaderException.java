package com.google.zxing;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * The general exception class thrown when something goes wrong during decoding of a barcode.
 */
public abstract class ReaderException extends Exception {

  // set when running under the Surefire test harness; fresh instances are then created instead of the shared ones
  protected static boolean a = false;
  // empty stack trace given to the shared instances
  protected static StackTraceElement[] b = null;

  static {
    Logger.d("Zxing|SafeDK: Execution> Lcom/google/zxing/ReaderException;-><clinit>()V");
    if(DexBridge.isSDKEnabled("com.google.zxing")){

      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("com.google.zxing","Lcom/google/zxing/ReaderException;-><clinit>()V");
      safedk_ReaderException_clinit_b498716b03f090ccdb03788a44d1e8d2();
      instance.stopMeasure("Lcom/google/zxing/ReaderException;-><clinit>()V");
    }
  }

  static void safedk_ReaderException_clinit_b498716b03f090ccdb03788a44d1e8d2 () {
    // Evaluated once at class load. Setting the property later does not switch to fresh instances.
    a = System.getProperty("surefire.test.class.path") != null;
    b = new StackTraceElement[0];
  }

  // logs a constructor call and hands out the stats that stop its measurement
  static StartTimeStats logConstruction(String logLine) {
    Logger.d(logLine);
    return StartTimeStats.getInstance();
  }

  // logs a constructor call and starts its measurement; returns the message for a disabled SDK, else null
  static String beginConstruction(String logLine, String measureKey) {
    Logger.d(logLine);
    // A false result means no measurement was started. The returned message then marks the
    // exception and bypasses the measured chain.
    if(!DexBridge.startMeasureIfSDKEnabled(measureKey)){
      return "SafeDK: SDK com.google.zxing has been disabled";
    }
    return null;
  }

  private ReaderException(StartTimeStats stats, String disabledMessage) {
    // With a null message this calls beginConstruction again, now under the ReaderException key.
    // When the SDK is enabled, super receives a null message.
    super(disabledMessage != null ? disabledMessage : beginConstruction(
        "Zxing|SafeDK: Execution> Lcom/google/zxing/ReaderException;-><init>()V",
        "com.google.zxing|Lcom/google/zxing/ReaderException;-><init>()V"));
  }

  private ReaderException(Throwable cause, StartTimeStats stats, String disabledMessage) {
    this(disabledMessage != null ? disabledMessage : beginConstruction(
        "Zxing|SafeDK: Execution> Lcom/google/zxing/ReaderException;-><init>(Ljava/lang/Throwable;)V",
        "com.google.zxing|Lcom/google/zxing/ReaderException;-><init>(Ljava/lang/Throwable;)V"), cause);
  }

  // with a disabled SDK only the message is kept and the cause is dropped
  private ReaderException(String disabledMessage, Throwable cause) {
    // Without a disabled message, a non-null cause gives the message cause.toString(), and a null
    // cause gives a null message.
    super(disabledMessage != null ? disabledMessage : cause == null ? null : cause.toString(),
        disabledMessage != null ? null : cause);
  }

  public synchronized Throwable safedk_ReaderException_fillInStackTrace_71799bc4923afe6005e06b6fdc67ec86() {
    // stack traces are never filled in
    return null;
  }

  ReaderException() {
    // The cast selects the String overload. A bare null would be ambiguous with the Throwable
    // constructor.
    this((String) null);
  }

  // subclasses pass a message only when the SDK is disabled, which skips the measured constructor
  ReaderException(String disabledMessage) {
    this(disabledMessage == null ? logConstruction("Zxing|SafeDK: Execution> Lcom/google/zxing/ReaderException;-><init>()V") : null,
        disabledMessage);
    // Stops only what the measured path started. A disabled message means no measurement is
    // pending.
    if(disabledMessage == null){
      StartTimeStats.getInstance().stopMeasure("Lcom/google/zxing/ReaderException;-><init>()V");
    }
  }

  ReaderException(Throwable cause) {
    this(cause, (String) null);
  }

  // subclasses pass a message only when the SDK is disabled, which skips the measured constructor
  ReaderException(Throwable cause, String disabledMessage) {
    this(cause,
        disabledMessage == null ? logConstruction("Zxing|SafeDK: Execution> Lcom/google/zxing/ReaderException;-><init>(Ljava/lang/Throwable;)V") : null,
        disabledMessage);
    if(disabledMessage == null){
      StartTimeStats.getInstance().stopMeasure("Lcom/google/zxing/ReaderException;-><init>(Ljava/lang/Throwable;)V");
    }
  }

  @Override
  public final Throwable fillInStackTrace() {
    // Throwable's own constructor calls fillInStackTrace, so this logging and measuring runs on
    // every construction, before any subclass constructor body.
    Logger.d("Zxing|SafeDK: Execution> Lcom/google/zxing/ReaderException;->fillInStackTrace()Ljava/lang/Throwable;");
    if(!DexBridge.isSDKEnabled("com.google.zxing")){
      return (Throwable) DexBridge.generateEmptyObject("Ljava/lang/Throwable;");
    }

    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.zxing","Lcom/google/zxing/ReaderException;->fillInStackTrace()Ljava/lang/Throwable;");
    Throwable fillInStackTraceImpl = safedk_ReaderException_fillInStackTrace_71799bc4923afe6005e06b6fdc67ec86();
    instance.stopMeasure("Lcom/google/zxing/ReaderException;->fillInStackTrace()Ljava/lang/Throwable;");
  return fillInStackTraceImpl;}

}
