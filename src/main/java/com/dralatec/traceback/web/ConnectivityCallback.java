/*
 * Callback with a single method that takes no argument and returns nothing.
 */
package com.dralatec.traceback.web;

public interface ConnectivityCallback {

	void invoke();
}
