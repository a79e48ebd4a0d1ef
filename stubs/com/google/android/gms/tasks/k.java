// Stand-in for Play services' Task implementation; b() chains a continuation that returns the next task.
package com.google.android.gms.tasks;

public class k<T> extends Task<T> {
    public <R> k<R> b(c<T, k<R>> continuation) {
        k<R> next = new k<>();
        whenComplete(() -> {
            k<R> inner = continuation.then(this);
            inner.whenComplete(() -> next.complete(inner.isSuccessful() ? inner.getResult() : null, inner.getException()));
        });
        return next;
    }
}
