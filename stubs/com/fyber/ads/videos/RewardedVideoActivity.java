// Stand-in for the Fyber SDK's rewarded video activity; the tracking connector recognises it by its class.
package com.fyber.ads.videos;

import android.app.Activity;

public class RewardedVideoActivity extends Activity {
}
