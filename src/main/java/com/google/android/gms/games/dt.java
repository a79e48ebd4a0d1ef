/*
 * Read operation created by h.d(). It passes the Bundle from the client's o method to the listener
 * and declares no checked exception.
 */
package com.google.android.gms.games;

import android.os.Bundle;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class dt extends com.google.android.gms.internal.e.i<Bundle> {

	dt(h unused) {

	}

	@Override
	protected final void a(i client, l<android.os.Bundle> listener) {
		listener.a(client.o());
	}

}
