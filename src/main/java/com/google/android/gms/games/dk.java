/*
 * Subclass of e.d whose getImpliedScopes ignores its argument and returns an immutable one-element
 * list holding e.g.
 */
package com.google.android.gms.games;

import java.util.Collections;
import java.util.List;

final class dk
        extends e.d {
  dk() {
    super();
  }

  @Override
  public final List getImpliedScopes(Object ignored) {
    return Collections.singletonList(e.g);
  }
}
