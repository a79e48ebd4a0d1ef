/*
 * Client on which a() forwards the constant 19, the same value as d, to a(int); a(int) builds an
 * an write task from this client and that value and returns the k<Void> from doWrite.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.internal.e.ek;
import com.google.android.gms.tasks.k;

public class p extends ek {

  public static final int a = 1;

  public static final int b = 2;

  public static final int c = 16;

  public static final int d = 19;

  public static final int e = 3;

  p(@NonNull Activity activity, @NonNull e.a options) {
    super(activity, options);
  }

  p(@NonNull Context context, @NonNull e.a options) {
    super(context, options);
  }

  public k<Void> a() {
    return a(19);
  }

  public k<Void> a(int gravity) {
    return doWrite(new an(this, gravity));
  }
}
