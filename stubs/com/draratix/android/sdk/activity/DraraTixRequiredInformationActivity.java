// Stand-in for the DraraTix SDK's activity of the screen that asks the user for the information an offer needs; the tracking connector recognises it by its class.
package com.draratix.android.sdk.activity;

import android.app.Activity;

public class DraraTixRequiredInformationActivity extends Activity {
}
