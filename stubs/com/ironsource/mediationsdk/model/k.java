// Stand-in for the ironSource SDK's placement, under the short name the Fyber adapter receives.
package com.ironsource.mediationsdk.model;

public class k {
    private final String placementName;

    public k(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public String toString() {
        return "placement " + placementName;
    }
}
