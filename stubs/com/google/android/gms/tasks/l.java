// Stand-in for Play services' TaskCompletionSource under its short names: a() sets the result, b() the failure.
package com.google.android.gms.tasks;

public class l<T> extends TaskCompletionSource<T> {
    public void a(T result) {
        setResult(result);
    }

    public void b(Exception failure) {
        getTask().complete(null, failure);
    }
}
