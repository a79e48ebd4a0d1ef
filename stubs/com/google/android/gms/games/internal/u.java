// Stand-in for Play Games' ResultReleaser under its short name: frees what a result holds once it is converted.
package com.google.android.gms.games.internal;

public interface u<R> {
    void a(R result);
}
