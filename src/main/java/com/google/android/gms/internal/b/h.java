package com.google.android.gms.internal.b;

import android.graphics.drawable.Drawable;

/** The constant state that every g shares: a new drawable from it is the shared empty g. */
final class h extends Drawable.ConstantState {
    @Override
    public Drawable newDrawable() {
        return g.a;
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
