// Stand-in for the keeva key-value store library: its debug switch.
package com.dralatec.keeva;

public class keevaBase {
    public static boolean debugEnabled;
}
