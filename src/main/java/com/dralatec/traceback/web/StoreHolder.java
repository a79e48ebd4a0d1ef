package com.dralatec.traceback.web;

public final class StoreHolder {

    private PrimaryStore primary;
    private FieldScanner secondary;

    public StoreHolder() {
        this.primary = new PrimaryStore();
        this.secondary = new FieldScanner();
    }

    public final PrimaryStore getPrimary() {
        return primary;
    }

    public final FieldScanner getSecondary() {

        return secondary;
    }
}
