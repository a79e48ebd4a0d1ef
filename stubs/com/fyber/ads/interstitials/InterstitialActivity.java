// Stand-in for the Fyber SDK's interstitial activity; the tracking connector recognises it by its class.
package com.fyber.ads.interstitials;

import android.app.Activity;

public class InterstitialActivity extends Activity {
}
