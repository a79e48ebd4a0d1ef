package com.google.android.gms.games;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.a;

public final class r extends a {
    public r(DataHolder dataHolder) {
        super(dataHolder);
    }

    public final Player a(int position) {
        return new PlayerRef(a_4, position);
    }

    @Override
    public final Object get(int position) {
        return a(position);
    }
}
