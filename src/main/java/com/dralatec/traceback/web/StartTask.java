/*
 * Runs the first load on the main thread: it takes the configured names, tries every name in
 * StringTable.strings against them, and then listens for config changes. The manager and context
 * stay package-visible because ConfigCallback reads them.
 */
package com.dralatec.traceback.web;

import android.content.Context;

import com.dralatec.traceback.SafeRunnable;

import java.util.Arrays;

final class StartTask extends SafeRunnable {

    final ConnectorManager manager;
    final Context context;

    private Runnable callback;

    StartTask(ConnectorManager manager, Context context, Runnable callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void safeRun() {
        // Must come before loadConnectors and the listener, which both read this list.
        manager.connectorNames = manager.config.getConnectorNames();
        manager.loadConnectors(context, manager.connectorNames, Arrays.asList(StringTable.strings), callback);
        manager.config.addListener(new ConfigCallback(this), true);
    }
}
