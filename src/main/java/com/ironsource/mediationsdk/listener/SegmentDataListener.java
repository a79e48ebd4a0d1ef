package com.ironsource.mediationsdk.listener;

import com.ironsource.mediationsdk.Segment;

/**
 * Receives a Segment object, unlike SegmentListener, which receives a segment string.
 */
public interface SegmentDataListener {
    /**
     * Invoked with the data of the current segment.
     *
     * @param currentSegment the current segment
     */
    public void onDataReceived(Segment currentSegment);
}
