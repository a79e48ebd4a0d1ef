// Stand-in for the Fyber DraraTix adapter's model: holds the video adapter whose helper activity is showing.
package com.fyber.mediation.hyprmx.helper;

import com.fyber.mediation.hyprmx.rv.DraraTixVideoMediationAdapter;

public class HyprMXVideoAdapterModel {
    private static final HyprMXVideoAdapterModel INSTANCE = new HyprMXVideoAdapterModel();

    private DraraTixVideoMediationAdapter videoAdapter;

    public static HyprMXVideoAdapterModel getInstance() {
        return INSTANCE;
    }

    public DraraTixVideoMediationAdapter getDraraTixVideoMediationAdapter() {
        return videoAdapter;
    }

    public void setDraraTixVideoMediationAdapter(DraraTixVideoMediationAdapter adapter) {
        videoAdapter = adapter;
    }
}
