// Stand-in for the Fyber SDK's offer wall activity; the tracking connector recognises it by its class.
package com.fyber.ads.ofw;

import android.app.Activity;

public class OfferWallActivity extends Activity {
}
