/*
 * Task-based player queries. Some methods run a doRead task built from this client. Others call
 * e.o methods on asGoogleApiClient() and pass the pending result to an m helper together with one
 * or two of the static converters. The converters b, c and d are created once in the static
 * initializer, which also logs and times that setup, and every instance shares them.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.aa;
import com.google.android.gms.games.internal.m;
import com.google.android.gms.internal.e.ek;
import com.google.android.gms.tasks.k;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

public class u extends ek {

  /**
   * Same text as t.a.
   */
  public static final String a = "player_search_results";

  /**
   * Used by both a(int) overloads through m.c.
   */
  private static aa.a<t.a, r> b = null;
  /**
   * c and d are passed together to m.a only by a(String, boolean).
   */
  private static com.google.android.gms.games.internal.u<t.a> c = null;
  private static aa.a<t.a, Player> d = null;

  static {
    Logger.d("PlayGamesServices|SafeDK: Execution> Lcom/google/android/gms/games/u;-><clinit>()V");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.android.gms.games", "Lcom/google/android/gms/games/u;-><clinit>()V");
    safedk_u_clinit_0bbe480cb49581bfa397a8683097b481();
    instance.stopMeasure("Lcom/google/android/gms/games/u;-><clinit>()V");
  }

  u(@NonNull Activity activity, @NonNull e.a options) {
    super(activity, options);
  }

  u(@NonNull Context context, @NonNull e.a options) {
    super(context, options);
  }

  static void safedk_u_clinit_0bbe480cb49581bfa397a8683097b481() {
    b = new aw();
    c = new ax();
    d = new ay();
  }

  public k<String> a() {
    return doRead(new as(this));
  }

  public k<b<r>> a(
      @IntRange(from = 1L, to = 25L) int maxResults) {
    return m.c(e.o.b(asGoogleApiClient(), maxResults), b);
  }

  public k<b<r>> a(
      @IntRange(from = 1L, to = 25L) int maxResults, boolean forceReload) {
    return m.c(e.o.b(asGoogleApiClient(), maxResults, forceReload), b);
  }

  public k<Intent> a(@NonNull Player player) {
    return doRead(new au(this, player));
  }

  public k<b<Player>> a(@NonNull String query) {
    // Delegates with forceReload false, so a("abc") behaves as a("abc", false).
    return a(query, false);
  }

  public k<b<Player>> a(@NonNull String query, boolean forceReload) {
    return m.a(e.o.a(asGoogleApiClient(), query, forceReload), d,
        c);
  }

  public k<Player> b() {
    return doRead(new at(this));
  }

  public k<Intent> c() {
    return doRead(new av(this));
  }
}
