package com.google.android.gms.games;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class ds extends com.google.android.gms.internal.e.i<Intent> {

	ds(h unused) {

	}

	@Override
	protected final void a(i client,
						   l<android.content.Intent> listener) throws RemoteException {
		listener.a(client.I());
	}

}
