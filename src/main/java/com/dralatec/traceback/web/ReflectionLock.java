package com.dralatec.traceback.web;

/**
 * The lock held while the SDK reads or changes the app's objects by reflection.
 */
final class ReflectionLock {
    private ReflectionLock() {
    }
}
