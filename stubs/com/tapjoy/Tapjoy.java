// Stand-in for the Tapjoy SDK's entry point: its version.
package com.tapjoy;

public class Tapjoy {
    public static String getVersion() {
        return "12.2.0";
    }
}
