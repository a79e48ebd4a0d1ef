// Stand-in for Play Games' Videos API types under their readable names.
package com.google.android.gms.games.video;

import com.google.android.gms.common.api.Result;

public interface Videos {
    interface CaptureAvailableResult extends Result {
        boolean isAvailable();
    }

    interface CaptureCapabilitiesResult extends Result {
        VideoCapabilities getCapabilities();
    }

    interface CaptureStateResult extends Result {
        a getCaptureState();
    }

    interface CaptureOverlayStateListener {
    }
}
