// Stand-in for the Fyber SDK's entry point: its release version.
package com.fyber;

public class Fyber {
    public static String RELEASE_VERSION_STRING = "8.22.0";
}
