// Stand-in for the DraraTix SDK's "Learn more" control of a video offer.
package com.draratix.android.sdk.graphics;

import android.content.Context;
import android.widget.Button;

public class DraraTixLearnMoreController extends Button {
    public DraraTixLearnMoreController(Context context) {
        super(context);
        setText("Learn more");
    }
}
