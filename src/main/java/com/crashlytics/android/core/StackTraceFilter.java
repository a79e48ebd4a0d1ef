/*
 * Maps a stack trace to the frames a report prints; CoreKit uses StackTraceCollapser.
 */
package com.crashlytics.android.core;

interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
