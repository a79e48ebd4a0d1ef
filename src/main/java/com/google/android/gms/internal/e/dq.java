/*
 * Keeps one do_ batcher in an atomic reference and builds it with the subclass factory a() when
 * the first count arrives.
 */
package com.google.android.gms.internal.e;

import java.util.concurrent.atomic.AtomicReference;

/** Lazily creates a single shared batcher and forwards counts to it. */
public abstract class dq {

  private final AtomicReference<do_> a = new AtomicReference<>();

  protected abstract do_ a();

  public final void b() {
    do_ counterBatcher = this.a.get();
    if (counterBatcher != null) {
      counterBatcher.a();
    }
  }

  public final void a(String name, int delta) {
    do_ counterBatcher = this.a.get();
    if (counterBatcher == null) {
      counterBatcher = a();
      // If another thread stored a batcher first, the new one is discarded and the stored one is
      // used, so every caller shares one batcher.
      if (!this.a.compareAndSet(null, counterBatcher)) {
        counterBatcher = this.a.get();
      }
    }
    counterBatcher.b(name, delta);
  }
}
