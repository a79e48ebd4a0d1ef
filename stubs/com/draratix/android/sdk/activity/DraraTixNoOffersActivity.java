// Stand-in for the DraraTix SDK's activity of the screen shown when no offer is left; the tracking connector recognises it by its class.
package com.draratix.android.sdk.activity;

import android.app.Activity;

public class DraraTixNoOffersActivity extends Activity {
}
