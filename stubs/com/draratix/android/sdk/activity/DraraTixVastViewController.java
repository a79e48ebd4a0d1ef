// Stand-in for the DraraTix SDK's video offer screen: plays the offer's video and closes the viewer as completed at
// its end.
package com.draratix.android.sdk.activity;

import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

public class DraraTixVastViewController extends DraraTixBaseViewController {
    private final VideoView videoView;

    public DraraTixVastViewController(DraraTixOfferViewerActivity activity, Uri video) {
        super(activity);
        videoView = new VideoView(activity);
        videoView.setVideoURI(video);
        videoView.setOnCompletionListener(player -> activity.close(DraraTixOfferViewerActivity.RESULT_COMPLETED));
        videoView.start();
    }

    @Override
    View getView() {
        return videoView;
    }
}
