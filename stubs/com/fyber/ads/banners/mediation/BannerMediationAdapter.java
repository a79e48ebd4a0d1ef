// Stand-in for the Fyber SDK's banner sub-adapter base; no adapter here offers banners.
package com.fyber.ads.banners.mediation;

import com.fyber.mediation.MediationAdapter;

public abstract class BannerMediationAdapter<V extends MediationAdapter> {
}
