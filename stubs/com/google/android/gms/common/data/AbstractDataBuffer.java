// Stand-in for Play services' AbstractDataBuffer: the same buffer as a, with the holder under its readable name.
package com.google.android.gms.common.data;

public abstract class AbstractDataBuffer<T> extends a<T> {
    protected final DataHolder mDataHolder;

    protected AbstractDataBuffer(DataHolder holder) {
        super(holder);
        this.mDataHolder = holder;
    }
}
