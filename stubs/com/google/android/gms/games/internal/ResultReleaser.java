// Stand-in for Play Games' ResultReleaser under its readable name.
package com.google.android.gms.games.internal;

public interface ResultReleaser {
    void release(Object result);
}
