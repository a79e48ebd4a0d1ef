/*
 * Shortens a stack trace by collapsing back-to-back repetitions of a block of frames, keeping at
 * most maxRepeats copies of each block. filter calls collapseRepeats, which walks the trace once
 * and maps each frame to the index where it was last seen. At each frame it asks isRepeat whether
 * the block from that earlier index matches the block starting at the current frame.
 */
package com.crashlytics.android.core;

import java.util.HashMap;
import java.util.Map;

class StackTraceCollapser implements StackTraceFilter {
    /**
     * Number of consecutive copies of a repeating block that are kept; values below 1 act like 1
     * because repeatCount starts at 1.
     */
    private final int maxRepeats;

    public StackTraceCollapser() {
        this(1);
    }

    public StackTraceCollapser(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    @Override // com.crashlytics.android.core.StackTraceFilter
    public StackTraceElement[] filter(StackTraceElement[] originalStackTrace) {
        StackTraceElement[] collapsedStackTrace = collapseRepeats(originalStackTrace, this.maxRepeats);
        // Hands back the input array itself when no frame was removed, including for an empty
        // trace.
        return collapsedStackTrace.length < originalStackTrace.length ? collapsedStackTrace : originalStackTrace;
    }

    private static StackTraceElement[] collapseRepeats(StackTraceElement[] originalStackTrace, int maxRepeats) {
        int i = 0;
        Map<StackTraceElement, Integer> lastOccurrenceMap = new HashMap<>();
        // Scratch output sized to the input, which is enough since each kept frame comes from a
        // distinct input index; it is trimmed to newElementsIndex at the end.
        StackTraceElement[] collapsedTrace = new StackTraceElement[originalStackTrace.length];
        int repeatCount = 1;
        int newElementsIndex = 0;
        while (i < originalStackTrace.length) {
            StackTraceElement element = originalStackTrace[i];
            Integer lastIndexObj = lastOccurrenceMap.get(element);
            int currentIndex = i;
            // Example with maxRepeats 1 on A,B,A,B,A,B,C: at i=2, A was last seen at 0 and frames
            // 0-1 equal frames 2-3, so that block is skipped and i moves to 4. The same happens at
            // 4, and C is copied, giving A,B,C. With maxRepeats 2, the first repeat at index 2 is
            // copied, giving A,B,A,B,C.
            if (lastIndexObj != null && isRepeat(originalStackTrace, lastIndexObj.intValue(), i)) {
                int lastIndex = lastIndexObj.intValue();
                int repeatLength = i - lastIndex;
                if (repeatCount < maxRepeats) {
                    System.arraycopy(originalStackTrace, i, collapsedTrace, newElementsIndex, repeatLength);
                    newElementsIndex += repeatLength;
                    repeatCount++;
                }
                // Together with the i++ below, this jumps past the whole repeated block; the map
                // then records the block's start, so the next block is compared against this one.
                i += repeatLength - 1;
            } else {
                // Any frame that does not start a repeat ends the run, so a later repetition is
                // counted from one again.
                repeatCount = 1;
                collapsedTrace[newElementsIndex] = originalStackTrace[i];
                newElementsIndex++;
            }
            lastOccurrenceMap.put(element, Integer.valueOf(currentIndex));
            i++;
        }
        StackTraceElement[] finalTrace = new StackTraceElement[newElementsIndex];
        System.arraycopy(collapsedTrace, 0, finalTrace, 0, finalTrace.length);
        return finalTrace;
    }

    private static boolean isRepeat(StackTraceElement[] stacktrace, int start, int end) {
        int length = end - start;
        // A candidate block that would run past the end of the trace is not a repeat, so a partial
        // block at the bottom is kept frame by frame.
        if (end + length > stacktrace.length) {
            return false;
        }
        int i = 0;
        while (i < length) {
            if (!stacktrace[start + i].equals(stacktrace[end + i])) {
                return false;
            }
            i++;
        }
        return true;
    }
}
