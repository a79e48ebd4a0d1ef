/*
 * Registered on the ConnectivityReceiver by a LoadTask that found no connection. When invoked, it
 * unregisters itself and sends the same listener and source back through ContentLoader.dispatch.
 */
package com.dralatec.traceback.web;

final class RetryCallback implements ConnectivityCallback {

    private LoadTask outerInstance;
    private ResponseListener callback;
    private ContentLoader.ResultSource source;

    RetryCallback(LoadTask outerInstance, ResponseListener callback, ContentLoader.ResultSource source) {
        this.outerInstance = outerInstance;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final void invoke() {
        // It unregisters before re-dispatching. If the device is still offline, the new LoadTask
        // registers a fresh RetryCallback.
        outerInstance.outer.receiver.removeListener(this);
        outerInstance.outer.dispatch(callback, source);
    }
}
