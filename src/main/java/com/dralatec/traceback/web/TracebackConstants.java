package com.dralatec.traceback.web;

/**
 * Constants shared by the SDK's JSON helpers.
 */
public final class TracebackConstants {
    /** Marks a JSON object whose entries were filtered; the mark itself is dropped from copies. */
    public static final String FILTERED_KEY = "filtered";
}
