// Stand-in for the Fabric SDK's kit base: Fabric.with hands each kit its context and runs its start.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit<Result> {
    private Context context;
    private Fabric fabric;

    void injectParameters(Context context, Fabric fabric) {
        this.context = context;
        this.fabric = fabric;
    }

    public Context getContext() {
        return context;
    }

    public Fabric getFabric() {
        return fabric;
    }

    /** Runs on the thread that calls Fabric.with; false skips doInBackground. */
    protected boolean onPreExecute() {
        return true;
    }

    /** Runs on Fabric's executor. */
    protected abstract Result doInBackground();
}
