/*
 * Operation holding one int, created by h.a(int) through doWrite. When run, it hands the int to
 * the client's c method and then passes null to the listener; it does not keep the h argument.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class do_ extends com.google.android.gms.internal.e.i<Void> {

	private final int a;

	do_(h unused, int gravity) {
		this.a = gravity;
	}

	@Override
	protected final void a(i client, l<java.lang.Void> listener) {
		client.c(this.a);
		listener.a(null);
	}
}
