// Stand-in for the ironSource SDK's segment-name callback.
package com.ironsource.mediationsdk.listener;

public interface SegmentListener {
    void onSegmentReceived(String segment);
}
