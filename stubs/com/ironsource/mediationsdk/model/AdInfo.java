// Stand-in for the ironSource SDK's ad description.
package com.ironsource.mediationsdk.model;

public class AdInfo {
    private final String name;

    public AdInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ad " + name;
    }
}
