// Stand-in for Play Games' Videos API under its short name: the connected games client answers the capture
// capabilities and state of the device.
package com.google.android.gms.games.video;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.internal.Answer;
import com.google.android.gms.games.internal.GamesCall;

public class b {
    public PendingResult<b_2> a(GoogleApiClient client) {
        return GamesCall.enqueue(client, games -> games.loadCaptureCapabilities(),
                status -> new Answer.Capabilities(status, null));
    }

    public PendingResult<a> a(GoogleApiClient client, int captureMode) {
        return GamesCall.enqueue(client, games -> games.isCaptureAvailable(captureMode),
                status -> new Answer.CaptureAvailable(status, null));
    }

    public PendingResult<d> c(GoogleApiClient client) {
        return GamesCall.enqueue(client, games -> games.loadCaptureState(),
                status -> new Answer.CaptureState(status, null));
    }

    /** The capture-available result. */
    public interface a extends Videos.CaptureAvailableResult {
    }

    /** The capture-capabilities result. */
    public interface b_2 extends Videos.CaptureCapabilitiesResult {
    }

    /** The capture overlay listener: hears the overlay's state. */
    public interface c extends Videos.CaptureOverlayStateListener {
        void a(int overlayState);
    }

    /** The capture-state result. */
    public interface d extends Videos.CaptureStateResult {
    }
}
