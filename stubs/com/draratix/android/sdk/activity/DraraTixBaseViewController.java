// Stand-in for the DraraTix SDK's base of the offer viewer's screens.
package com.draratix.android.sdk.activity;

import android.view.View;

public abstract class DraraTixBaseViewController {
    protected final DraraTixOfferViewerActivity activity;

    protected DraraTixBaseViewController(DraraTixOfferViewerActivity activity) {
        this.activity = activity;
    }

    abstract View getView();
}
