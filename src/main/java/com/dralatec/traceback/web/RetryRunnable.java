package com.dralatec.traceback.web;

import android.content.Context;
import android.os.Handler;

import com.dralatec.traceback.SafeRunnable;

class RetryRunnable extends SafeRunnable {
    private AttributionManager owner;

    private Context context;

    private AttributionEventListener callback;

    RetryRunnable(AttributionManager owner, Context context, AttributionEventListener eventListener2) {
        super();
        this.owner = owner;
        this.context = context;
        this.callback = eventListener2;
    }

    @Override
    public final void safeRun() {
        if (owner.listenerRegistered && !owner.dataSent) {
            try {
                owner.retryCount++;
                owner.sendAttributionData(context, AttributionManager.getReferrerParams(context), this.callback);
            }
            catch (Exception e) {
                if (e instanceof RuntimeException && owner.retryCount < 20) {
                    Handler handler = new Handler();
                    handler.postDelayed(this, 5000L);
                }
            }
        }
    }

}
