// Stand-in for the DraraTix SDK's web-traffic offer screen: the pages to visit and the button that goes on.
package com.draratix.android.sdk.activity;

import android.view.View;
import android.widget.Button;

import com.draratix.android.sdk.api.data.WebTrafficObject;

public class DraraTixWebTrafficViewController extends DraraTixBaseViewController {
    private final Button nextButton;
    private final WebTrafficObject webTrafficObject;

    public DraraTixWebTrafficViewController(DraraTixOfferViewerActivity activity, WebTrafficObject webTrafficObject) {
        super(activity);
        this.webTrafficObject = webTrafficObject;
        nextButton = new Button(activity);
        nextButton.setText("Next");
    }

    @Override
    View getView() {
        return nextButton;
    }
}
