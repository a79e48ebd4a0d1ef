/*
 * Video client built on ek. Three queries call e.u methods on asGoogleApiClient() and convert the
 * pending result through m.a with one of the static converters, which are created once in the
 * static initializer with logging and timing around that setup. Other queries run doRead tasks. A
 * listener is registered with a paired register and unregister task, and b(a) removes it again by
 * rebuilding the same listener key.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.internal.aa;
import com.google.android.gms.games.internal.m;
import com.google.android.gms.games.video.VideoCapabilities;
import com.google.android.gms.internal.e.ek;
import com.google.android.gms.tasks.k;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;

public class x extends ek {

  public static final int a = 1;

  public static final int b = 2;

  public static final int c = 3;

  public static final int d = 4;

  /**
   * Filled by the static initializer: e_3 serves a(int), f serves c() and g serves a().
   */
  private static aa.a<com.google.android.gms.games.video.b.a, Boolean> e_3 = null;
  private static aa.a<com.google.android.gms.games.video.b.d, com.google.android.gms.games.video.a> f = null;
  private static aa.a<com.google.android.gms.games.video.b.b_2, VideoCapabilities> g = null;

  static {
    Logger.d("PlayGamesServices|SafeDK: Execution> Lcom/google/android/gms/games/x;-><clinit>()V");
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.android.gms.games", "Lcom/google/android/gms/games/x;-><clinit>()V");
    safedk_x_clinit_1e6ae16236e75c2b53dd025e659928cb();
    instance.stopMeasure("Lcom/google/android/gms/games/x;-><clinit>()V");
  }

  x(@NonNull Activity activity, @NonNull e.a options) {
    super(activity, options);
  }

  x(@NonNull Context context, @NonNull e.a options) {
    super(context, options);
  }

  static void safedk_x_clinit_1e6ae16236e75c2b53dd025e659928cb() {
    e_3 = new VideoCaptureStateConverter();
    f = new VideoCaptureResultConverter();
    g = new VideoResultConverter();
  }

  public k<VideoCapabilities> a() {
    return m.a(e.u.a(asGoogleApiClient()), g);
  }

  public k<Boolean> a(int captureMode) {
    // captureMode goes to e.u.a unchanged; the Boolean comes from the e_3 conversion.
    return m.a(e.u.a(asGoogleApiClient(), captureMode), e_3);
  }

  public k<Void> a(@NonNull a listener) {
    // Keys the holder by the listener object itself under a's simple class name. b(a) rebuilds the
    // key from the same pair, so unregistering matches only the instance that was registered.
    ListenerHolder holder = registerListener(listener,
        a.class.getSimpleName());
    return doRegisterEventListener(new VideoListenerTask(this, holder, holder),
        new VideoUnregisterTask(this, holder.getListenerKey()));
  }

  public k<Intent> b() {
    return doRead(new InboxIntentTask(this));
  }

  public k<Boolean> b(@NonNull a listener) {
    // Does not go through a task of its own; the k<Boolean> comes straight from
    // doUnregisterEventListener.
    return doUnregisterEventListener(ListenerHolders.createListenerKey(listener,
        a.class.getSimpleName()));
  }

  public k<com.google.android.gms.games.video.a> c() {
    return m.a(e.u.c(asGoogleApiClient()), f);
  }

  public k<Boolean> d() {
    return doRead(new GetBooleanTask(this));
  }

  public interface a extends com.google.android.gms.games.video.b.c {
    @Override
    void a(int state);
  }
}
