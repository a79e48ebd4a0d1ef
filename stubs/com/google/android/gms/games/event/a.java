// Stand-in for Play Games' event buffer under its short name.
package com.google.android.gms.games.event;

import com.google.android.gms.common.data.DataHolder;

public final class a extends EventBuffer {
    public a(DataHolder holder) {
        super(holder);
    }
}
