/*
 * Sums integer deltas per name in a map under one lock and passes each total to the subclass hook
 * a(String, int). The first b(name, delta) after a flush posts a dp runnable on the handler. When
 * that runnable runs, b() clears the pending flag, and a() reports the map and then empties it.
 * dq.b() can also call a() directly to flush early. For example, b("x", 2) followed by b("x", 3)
 * before the delay ends gives one call a("x", 5).
 */
package com.google.android.gms.internal.e;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** Accumulates counts per name and reports them together after a short delay. */
public abstract class do_ {

  private final Object a = new Object();
  private Handler b;
  /**
   * The delay in milliseconds passed to postDelayed; the constructor sets it to 1000.
   */
  private int e;
  /**
   * This flag is set while a flush is posted, so only one runnable is ever pending at a time.
   */
  private boolean c;
  private HashMap<String, AtomicInteger> d;

  public do_(Looper looper, int flushIntervalMs) {
    this.b = new Handler(looper);
    this.d = new HashMap<>();
    this.e = 1000;
  }

  protected abstract void a(String counterName, int count);

  final void b() {
    synchronized (this.a) {
      this.c = false;
      a();
    }
  }

  public final void a() {
    synchronized (this.a) {
      Set<Map.Entry<String, AtomicInteger>> entrySet = this.d.entrySet();
      for (Map.Entry<String, AtomicInteger> entry : entrySet) {
        String key = entry.getKey();
        int intValue = entry.getValue().get();
        a(key, intValue);
      }
      this.d.clear();
    }
  }

  public final void b(String name, int delta) {
    synchronized (this.a) {
      if (!this.c) {
        this.c = true;
        this.b.postDelayed(new dp(this), this.e);
      }
      AtomicInteger atomicInteger = this.d.get(name);
      if (atomicInteger == null) {
        atomicInteger = new AtomicInteger();
        this.d.put(name, atomicInteger);
      }
      atomicInteger.addAndGet(delta);
    }
  }
}
