// Stand-in for Play services' task Continuation: turns a finished task into the next value.
package com.google.android.gms.tasks;

public interface c<T, R> {
    R then(k<T> task);
}
