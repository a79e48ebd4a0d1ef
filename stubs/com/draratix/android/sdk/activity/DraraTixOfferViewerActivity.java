// Stand-in for the DraraTix SDK's offer viewer: shows the offer through its view controller; the offer's end closes it
// as completed, Back as cancelled.
package com.draratix.android.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

public class DraraTixOfferViewerActivity extends Activity {
    public static final int RESULT_COMPLETED = 1;
    public static final int RESULT_CANCELLED = 2;

    private DraraTixBaseViewController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new DraraTixVastViewController(this, getIntent().getData());
        setContentView(controller.getView());
    }

    @Override
    public void onBackPressed() {
        close(RESULT_CANCELLED);
    }

    void close(int result) {
        setResult(result);
        finish();
    }
}
