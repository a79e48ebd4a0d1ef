// Stand-in for the ironSource SDK's full-screen ad: a plain "Ad" view, where a tap is a click and Close or Back closes
// it. A rewarded video runs for VIDEO_MILLIS, then rewards.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdActivity extends Activity {
    static final String EXTRA_UNIT = "unit";
    static final String EXTRA_PLACEMENT = "placement";
    public static final long VIDEO_MILLIS = 15000;

    private IronSource.AD_UNIT unit;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unit = IronSource.AD_UNIT.valueOf(getIntent().getStringExtra(EXTRA_UNIT));
        String placement = getIntent().getStringExtra(EXTRA_PLACEMENT);

        TextView ad = new TextView(this);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(view -> IronSource.adClicked(unit, placement));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(view -> finish());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(close);
        layout.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);

        IronSource.adOpened(unit);
        if (unit == IronSource.AD_UNIT.a) {
            // The reward fires on a fixed 15-second timer whether or not the ad is on screen,
            // while the real SDK rewards only once the video has played to its end.
            handler.postDelayed(() -> IronSource.videoEnded(placement), VIDEO_MILLIS);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        IronSource.adClosed(unit);
    }
}
