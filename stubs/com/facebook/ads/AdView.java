// Stand-in for the Audience Network's banner: loadAd() loads it at once (no network) and, once it is shown, logs the
// impression; a tap is a click. Each answers through the listener set on it.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(view -> {
            if (adListener != null) {
                adListener.onAdClicked(this);
            }
        });
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
        post(() -> {
            if (adListener != null && isShown()) {
                adListener.onLoggingImpression(this);
            }
        });
    }
}
