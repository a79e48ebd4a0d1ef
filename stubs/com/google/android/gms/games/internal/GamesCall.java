// Stand-in for the calls of Play Games' older API that the first commit does not hold: the connected games client
// computes the answer; a call that cannot run answers the failed result.
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.e;

import java.util.function.Function;

public final class GamesCall<R extends Result> extends e.c<R> {
    private final Function<i, ? extends R> answer;
    private final Function<Status, ? extends R> failed;

    private GamesCall(GoogleApiClient client, Function<i, ? extends R> answer, Function<Status, ? extends R> failed) {
        super(client);
        this.answer = answer;
        this.failed = failed;
    }

    public static <R extends Result> PendingResult<R> enqueue(GoogleApiClient client, Function<i, ? extends R> answer,
            Function<Status, ? extends R> failed) {
        return client.enqueue(new GamesCall<R>(client, answer, failed));
    }

    @Override
    protected void doExecute(i games) {
        setResult(answer.apply(games));
    }

    @Override
    protected R createFailedResult(Status status) {
        return failed.apply(status);
    }
}
