/*
 * The base for task-style games calls. doExecute casts the client to the games client and runs the
 * subclass's a with the task source. A RemoteException or SecurityException thrown there is handed
 * to taskSource.b instead of leaving doExecute, while any other exception propagates.
 */
package com.google.android.gms.internal.e;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;

public abstract class i<TResult> extends TaskApiCall {

    protected abstract void a(com.google.android.gms.games.internal.i gamesClient, com.google.android.gms.tasks.l<TResult> taskSource) throws RemoteException;

    @Override
    protected void doExecute(Api.AnyClient anyClient, com.google.android.gms.tasks.l taskSource) {
        com.google.android.gms.games.internal.i gamesClient = (com.google.android.gms.games.internal.i) anyClient;
        try {
            a(gamesClient, taskSource);
        } catch (RemoteException | SecurityException e) {
            taskSource.b(e);
        }
    }
}
