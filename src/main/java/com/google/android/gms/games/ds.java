package com.google.android.gms.games;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.TaskCompletionSource;

final class ds extends com.google.android.gms.internal.e.i<Intent> {

	ds(h unused) {

	}

	@Override
	protected final void a(i client,
						   TaskCompletionSource<android.content.Intent> listener) throws RemoteException {
		listener.a(client.I());
	}

}
