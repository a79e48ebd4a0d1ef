package com.dralatec.traceback.web;

import android.content.Context;

import com.dralatec.traceback.SafeRunnable;

class RegisterListenerRunnable extends SafeRunnable {

    private AttributionManager owner;

    private Context context;

    private AttributionEventListener eventListener2;

    RegisterListenerRunnable(AttributionManager owner, Context context, AttributionEventListener eventListener2) {
        super();
        this.owner = owner;
        this.context = context;
        this.eventListener2 = eventListener2;
    }

    @Override
    public final void safeRun() {
        owner.wrapConversionListener(context, this.eventListener2);
    }
}
