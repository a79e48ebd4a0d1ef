/*
 * Read operation that passes the Intent from the client's z method to the listener. It does not
 * keep the m constructor argument.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class dy extends com.google.android.gms.internal.e.i<Intent> {

	dy(m unused) {

	}

	@Override
	protected final void a(i client,
						   l<android.content.Intent> listener) {
		listener.a(client.z());
	}

}
