/*
 * Creates one FieldDefinitionFactory and one FieldScanner on construction, and its getters return
 * those same instances.
 */
package com.dralatec.traceback.web;

public final class StoreHolder {

    private FieldDefinitionFactory primary;
    private FieldScanner secondary;

    public StoreHolder() {
        this.primary = new FieldDefinitionFactory();
        this.secondary = new FieldScanner();
    }

    public final FieldDefinitionFactory getPrimary() {
        return primary;
    }

    public final FieldScanner getSecondary() {

        return secondary;
    }
}
