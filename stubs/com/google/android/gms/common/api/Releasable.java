// Stand-in for Play services' Releasable: a result that holds data to free after use.
package com.google.android.gms.common.api;

public interface Releasable {
    void release();
}
