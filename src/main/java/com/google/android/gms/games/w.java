/*
 * Real-time multiplayer client built on ek. Intent-returning calls run doRead tasks, while room
 * actions and message sends run doWrite tasks. Listener calls wrap the callback in a
 * ListenerHolder before registering it. Each registration method pairs a register task with an
 * unregister task that receives the holder's key, so both tasks refer to the same registration.
 * The gameId overload of a(d) instead starts from a doRead task and chains two more steps that
 * share one holder.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.internal.e.ek;
import com.google.android.gms.tasks.k;

import java.util.List;

public class w extends ek {

  w(@NonNull Activity activity, @NonNull e.a options) {
    super(activity, options);
  }

  w(@NonNull Context context, @NonNull e.a options) {
    super(context, options);
  }

  public k<Intent> a(@IntRange(from = 1L) int minPlayers,
      @IntRange(from = 1L) int maxPlayers) {
    // Defaults allowAutomatch to true.
    return a(minPlayers, maxPlayers, true);
  }

  public k<Intent> a(@IntRange(from = 1L) int minPlayers,
      @IntRange(from = 1L) int maxPlayers, boolean allowAutomatch) {
    return doRead(new bi(this, minPlayers, maxPlayers, allowAutomatch));
  }

  public k<Intent> a(@NonNull Room room, @IntRange(from = 0L) int minBotsRequired) {
    return doRead(new ba(this, room, minBotsRequired));
  }

  public k<Void> a(@NonNull com.google.android.gms.games.multiplayer.realtime.d listener) {
    // The holder wraps listener.a(), not the listener itself, under o's simple class name; bk
    // receives the holder's key so it can undo this registration.
    ListenerHolder holder = registerListener(listener.a(),
        com.google.android.gms.games.multiplayer.realtime.o.class.getSimpleName());
    // The holder is passed twice to bj, once for each of its two holder parameters.
    return doRegisterEventListener(new bj(this, holder, holder,
            listener),
        new bk(this, holder.getListenerKey()));
  }

  public k<Void> a(@NonNull com.google.android.gms.games.multiplayer.realtime.d listener,
      @NonNull String gameId) {
    ListenerHolder holder = registerListener(listener.a(),
        com.google.android.gms.games.multiplayer.realtime.o.class.getSimpleName());
    // bg runs first with only gameId. Then bq, given the holder, and bn, given the holder, gameId
    // and listener, are chained in that order through b on the returned k.
    return doRead(new bg(this, gameId))
        .b(new bq(this, holder))
        .b(new bn(this, holder, gameId, listener));
  }

  public k<Void> a(@NonNull String roomId) {
    return doWrite(new be(this, roomId));
  }

  public k<Void> a(@NonNull byte[] data, @NonNull String roomId) {
    return doWrite(new bd(this, data, roomId));
  }

  public k<Void> a(@NonNull byte[] data, @NonNull String roomId,
      @NonNull String recipientId) {
    return doWrite(new bb(this, data, roomId, recipientId));
  }

  public k<Integer> a(
      @NonNull byte[] data, @NonNull String gameId, @NonNull String generatedRequestId,
      @Nullable a listener) {
    ListenerHolder holder;

    // With a null listener no holder is created and br receives null. Otherwise the holder is
    // bound to the main thread's Looper, so callbacks arrive on that thread.
    if (listener != null) {
      holder = ListenerHolders.createListenerHolder(listener, Looper.getMainLooper(),
          a.class.getSimpleName());
    } else {
      holder = null;
    }

    return doWrite(
        new br(this, holder, data, gameId, generatedRequestId));
  }

  public k<Void> a(@NonNull byte[] data, @NonNull String gameId,
      @NonNull List<String> recipientIds) {
    // bc takes recipientIds first, an order that differs from this method's parameters.
    return doWrite(new bc(this, recipientIds, data, gameId));
  }

  public k<Void> b(@NonNull com.google.android.gms.games.multiplayer.realtime.d listener) {
    ListenerHolder holder = registerListener(listener.a(),
        com.google.android.gms.games.multiplayer.realtime.o.class.getSimpleName());
    // Same registration pattern as a(d), but with the tasks bl and bm.
    return doRegisterEventListener(
        new bl(this, holder, holder, listener),
        new bm(this, holder.getListenerKey()));
  }

  public k<Void> b(@NonNull String invitationId) {
    return doWrite(new bf(this, invitationId));
  }

  /**
   * Narrows the callback from realtime.c.a; a(byte[], String, String, a) hands it to br inside a
   * holder.
   */
  public interface a extends com.google.android.gms.games.multiplayer.realtime.c.a {
    @Override
    void a(int statusCode, int roomId, String requestId);
  }
}
