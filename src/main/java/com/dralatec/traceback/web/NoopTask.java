/*
 * Empty completion runnable that ConfigCallback hands to loadConnectors, so a config-driven reload
 * triggers no follow-up work.
 */
package com.dralatec.traceback.web;

import com.dralatec.traceback.SafeRunnable;

final class NoopTask extends SafeRunnable {

    private ConfigCallback callback;

    NoopTask(ConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void safeRun() {
    }
}
