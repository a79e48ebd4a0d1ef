// Stand-in for Play services' TaskCompletionSource: the producer side of one task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private final k<T> task = new k<>();

    public k<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }
}
