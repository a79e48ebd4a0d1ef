// Stand-in for the DraraTix SDK's presentation of a loaded offer: shows its video in the offer viewer.
package com.draratix.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.draratix.android.sdk.activity.DraraTixOfferViewerActivity;

public class DraraTixPresentation {
    static final int REQUEST_CODE = 0x0D7A;

    private final Uri video;

    public DraraTixPresentation(Uri video) {
        this.video = video;
    }

    public void show(Activity activity) {
        activity.startActivityForResult(new Intent(activity, DraraTixOfferViewerActivity.class).setData(video),
                REQUEST_CODE);
    }
}
