/*
 * Adapts the ak key store configuration to Fabric's PinningInfoProvider by passing stream,
 * password and pins straight through to it.
 */
package com.crashlytics.android.core;

import io.fabric.sdk.android.services.network.PinningInfoProvider;

import java.io.InputStream;

class PinningInfoAdapter implements PinningInfoProvider {

    private final ak keyStoreConfig;

    public PinningInfoAdapter(ak keyStoreConfig) {
        this.keyStoreConfig = keyStoreConfig;
    }

    @Override
    public InputStream getKeyStoreStream() {
        return keyStoreConfig.a();
    }

    @Override
    public String getKeyStorePassword() {
        return keyStoreConfig.b();
    }

    @Override
    public String[] getPins() {
        return keyStoreConfig.c();
    }

    @Override
    public long getPinCreationTimeInMillis() {
        // -1 is always reported, so no pin creation time is given.
        return -1;
    }

}
