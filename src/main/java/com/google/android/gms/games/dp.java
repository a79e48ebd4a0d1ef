/*
 * Operation holding a View, created by h.a(View) through doWrite. When run, it hands the View to
 * the client's a method and then passes null to the listener; it does not keep the h argument.
 */
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class dp
extends com.google.android.gms.internal.e.i<java.lang.Void> {

   private final View a;

   dp(h unused, View view) {
      this.a = view;
   }

   @Override
   protected final void a(i client, l<java.lang.Void> listener) {
      client.a(this.a);
      listener.a(null);
   }

}
