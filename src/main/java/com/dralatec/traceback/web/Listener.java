package com.dralatec.traceback.web;

/**
 * Declares a single callback method, run, taking no arguments and returning nothing.
 */
public interface Listener {

    void run();
}
