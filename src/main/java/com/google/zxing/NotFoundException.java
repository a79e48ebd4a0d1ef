/*
 * Provides the not-found exception as a single instance built in the static block, with no cause
 * and an empty stack trace. a() is the only factory: it logs, falls back to
 * DexBridge.generateEmptyObject when the SDK is disabled, and otherwise times a call that returns
 * the shared instance.
 */
package com.google.zxing;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Thrown when a barcode was not found in the image.
 */
public final class NotFoundException extends ReaderException {

  private static NotFoundException c = null;

  static {
    Logger.d("Zxing|SafeDK: Execution> Lcom/google/zxing/NotFoundException;-><clinit>()V");
    // c is assigned only on this enabled path; otherwise it keeps its null initial value.
    if(DexBridge.isSDKEnabled("com.google.zxing")){

      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("com.google.zxing","Lcom/google/zxing/NotFoundException;-><clinit>()V");
      safedk_NotFoundException_clinit_deebbeeb73a599e56604a191b57909cb();
      instance.stopMeasure("Lcom/google/zxing/NotFoundException;-><clinit>()V");
    }
  }

  static void safedk_NotFoundException_clinit_deebbeeb73a599e56604a191b57909cb () {
    c = new NotFoundException();
    c.setStackTrace(b);
  }

  private NotFoundException(StartTimeStats stats) {
    super(beginConstruction("Zxing|SafeDK: Execution> Lcom/google/zxing/NotFoundException;-><init>()V",
        "com.google.zxing|Lcom/google/zxing/NotFoundException;-><init>()V"));
  }

  // always the shared instance
  public static NotFoundException safedk_NotFoundException_a_016490dd309d7e243ff4fb75b04027fc() {
    // Unlike the other two exception classes, this one ignores the test flag a, so tests also
    // share one object.
    return c;
  }

  private NotFoundException() {
    this(logConstruction("Zxing|SafeDK: Execution> Lcom/google/zxing/NotFoundException;-><init>()V"));
    StartTimeStats.getInstance().stopMeasure("Lcom/google/zxing/NotFoundException;-><init>()V");
  }

  public static NotFoundException a() {
    Logger.d("Zxing|SafeDK: Execution> Lcom/google/zxing/NotFoundException;->a()Lcom/google/zxing/NotFoundException;");
    if(!DexBridge.isSDKEnabled("com.google.zxing")){
      // No timing is recorded on this disabled path.
      return (NotFoundException) DexBridge.generateEmptyObject("Lcom/google/zxing/NotFoundException;");
    }

    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.zxing","Lcom/google/zxing/NotFoundException;->a()Lcom/google/zxing/NotFoundException;");
    NotFoundException resolveInstance = safedk_NotFoundException_a_016490dd309d7e243ff4fb75b04027fc();
    instance.stopMeasure("Lcom/google/zxing/NotFoundException;->a()Lcom/google/zxing/NotFoundException;");
    return resolveInstance;
  }
}
