// Stand-in for the ironSource SDK's log tags.
package com.ironsource.mediationsdk.logger;

public class IronSourceLogger {
    public enum IronSourceTag {
        CALLBACK
    }
}
