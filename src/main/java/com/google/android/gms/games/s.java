/*
 * Exposes one player-stats request as a task. The static initializer creates the converter a, with
 * a log line before it and a start/stop timing measurement around it. a(boolean) takes the pending
 * result of e.t.a on this client's GoogleApiClient and passes it, together with a, to m.b.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.aa;
import com.google.android.gms.games.internal.m;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.internal.e.ek;
import com.google.android.gms.tasks.k;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

public class s extends ek {

  /**
   * Stays null until the static initializer runs the clinit helper, which happens before
   * a(boolean) can be called.
   */
  private static aa.a<com.google.android.gms.games.stats.b.a, PlayerStats> a = null;

  static {
    Logger.d("PlayGamesServices|SafeDK: Execution> Lcom/google/android/gms/games/s;-><clinit>()V");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.android.gms.games", "Lcom/google/android/gms/games/s;-><clinit>()V");
    // Runs between startMeasure and stopMeasure, so the measured span covers only the converter
    // setup.
    safedk_s_clinit_4d5fe0da520b47704af8f45e267927d2();
    instance.stopMeasure("Lcom/google/android/gms/games/s;-><clinit>()V");
  }

  s(@NonNull Activity activity, @NonNull e.a options) {
    super(activity, options);
  }

  s(@NonNull Context context, @NonNull e.a options) {
    super(context, options);
  }

  static void safedk_s_clinit_4d5fe0da520b47704af8f45e267927d2() {
    a = new ar();
  }

  public k<b<PlayerStats>> a(boolean forceReload) {
    return m.b(e.t.a(asGoogleApiClient(), forceReload), a);
  }
}
