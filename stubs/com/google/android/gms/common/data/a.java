// Stand-in for Play services' AbstractDataBuffer under its short name: entities over the rows of a data holder.
package com.google.android.gms.common.data;

public abstract class a<T> {
    protected final DataHolder a_4;

    protected a(DataHolder holder) {
        this.a_4 = holder;
    }

    public abstract T get(int position);

    public int getCount() {
        return a_4 == null ? 0 : a_4.d();
    }

    /** The rows are plain memory here, so there is nothing to free. */
    public void release() {
    }
}
