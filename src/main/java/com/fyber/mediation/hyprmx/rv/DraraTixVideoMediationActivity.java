/*
 * Hosts a DraraTix video presentation in its own activity, so the presentation is shown with this
 * activity as its context, and routes the activity result back to the mediation adapter. onCreate
 * and onDestroy first check whether the com.fyber SDK is enabled. If it is not, onCreate only
 * finishes the activity and onDestroy only runs the platform teardown. If it is, each wraps its
 * do-method in a StartTimeStats measurement. doOnCreate caches the adapter held by
 * HyprMXVideoAdapterModel and starts the presentation, while onActivityResult and doOnDestroy
 * prefer the model's current adapter and fall back to the cached one. The two static helpers call
 * into the DraraTix SDK, timing each call, but only while com.draratix is enabled.
 */
package com.fyber.mediation.hyprmx.rv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.fyber.mediation.hyprmx.helper.HyprMXVideoAdapterModel;
import com.fyber.utils.FyberLogger;
import com.draratix.android.sdk.DraraTixHelper;
import com.draratix.android.sdk.DraraTixPresentation;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * This activity is used to insure the correct activity context is passed
 * to the DraraTixVideoMediationAdapter.
 */
public class DraraTixVideoMediationActivity extends Activity {

    private final static String TAG = "DraraTixVideoMediationActivity";
    /**
     * Read from HyprMXVideoAdapterModel in doOnCreate and kept as the fallback when the model
     * returns null in onActivityResult or doOnDestroy.
     */
    private DraraTixVideoMediationAdapter mVideoAdapter;

    static {
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/mediation/hyprmx/rv/DraraTixVideoMediationActivity;-><clinit>()V");
        // The class-init hook and its timing run only while com.fyber is enabled at class load;
        // onClassInit itself is empty.
        if (DexBridge.isSDKEnabled("com.fyber")) {
            StartTimeStats startTimeStats = StartTimeStats.getInstance();
            startTimeStats.startMeasure("com.fyber", "Lcom/fyber/mediation/hyprmx/rv/DraraTixVideoMediationActivity;-><clinit>()V");
            onClassInit();
            startTimeStats.stopMeasure("Lcom/fyber/mediation/hyprmx/rv/DraraTixVideoMediationActivity;-><clinit>()V");
        }
    }

    /**
     * Reached only through the public no-arg constructor: this opens the constructor timing if
     * com.fyber is enabled, and the public constructor calls stopMeasure after this returns.
     */
    private DraraTixVideoMediationActivity(StartTimeStats startTimeStats) {
        super();
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/mediation/hyprmx/rv/DraraTixVideoMediationActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.fyber|Lcom/fyber/mediation/hyprmx/rv/DraraTixVideoMediationActivity;-><init>()V");
    }

    public DraraTixVideoMediationActivity() {
        this(StartTimeStats.getInstance());
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/mediation/hyprmx/rv/DraraTixVideoMediationActivity;-><init>()V");
        StartTimeStats.getInstance().stopMeasure("Lcom/fyber/mediation/hyprmx/rv/DraraTixVideoMediationActivity;-><init>()V");
    }

    static void onClassInit() {
    }

    protected void doOnCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here so later callbacks still have an adapter if the model's reference is
        // cleared.
        mVideoAdapter = HyprMXVideoAdapterModel.getInstance().getDraraTixVideoMediationAdapter();
        runPresentation();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FyberLogger.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // The model's current adapter wins over the one cached at creation. With neither, the
        // result is only logged and no reward goes through this path.
        DraraTixVideoMediationAdapter adapter = HyprMXVideoAdapterModel.getInstance().getDraraTixVideoMediationAdapter();

        if (adapter != null) {
            // send data from activity result to mediation adapter
            processActivityResult(this, requestCode, resultCode, data, adapter);
        } else if (mVideoAdapter != null) {
            processActivityResult(this, requestCode, resultCode, data, mVideoAdapter);
        } else {
            FyberLogger.e(TAG, "Unable to process activity result. Cannot reward user.");
        }

        // close the activity for result codes 1 and 2
        if (resultCode == 1 || resultCode == 2) {
            // Other result codes, such as 0 or -1, leave the activity open.
            finish();
        }
    }

    /**
     * Starts an DraraTix video presentation.
     */
    private void runPresentation() {
        // Reads the adapter from the model again rather than using mVideoAdapter, and passes this
        // activity to showPresentation.
        DraraTixVideoMediationAdapter videoAdapter = HyprMXVideoAdapterModel.getInstance().getDraraTixVideoMediationAdapter();
        DraraTixPresentation presentation = videoAdapter.getPresentation();
        if (presentation != null) {
            showPresentation(presentation, DraraTixVideoMediationActivity.this);
        } else {
            // Without a presentation, the adapter is told of a video error and the activity closes
            // at once instead of staying blank.
            FyberLogger.e(TAG, "DraraTix presentation is null.");
            videoAdapter.onVideoError();

            finish();
        }
    }

    protected void doOnDestroy() {
        // super.onDestroy runs first, then the adapter is notified. The adapter cached in onCreate
        // is used when the model no longer holds one.
        super.onDestroy();

        // tell the video adapter that this activity is gone
        DraraTixVideoMediationAdapter adapter = HyprMXVideoAdapterModel.getInstance().getDraraTixVideoMediationAdapter();
        if (adapter == null) {
            adapter = mVideoAdapter;
        }
        if (adapter != null) {
            // Runs at most once per destroy, and not at all when neither the model nor the cache
            // holds an adapter.
            adapter.onHelperActivityDestroyed();
        }
    }

    /**
     * Forwards the result to DraraTixHelper only while the DraraTix SDK is enabled. Otherwise the
     * result is dropped and the listener hears nothing.
     */
    public static void processActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
            DraraTixHelper.DraraTixListener listener) {
        Logger.d("DraraTix|SafeDK: Call> Lcom/draratix/android/sdk/DraraTixHelper;->processActivityResult(Landroid/app/Activity;IILandroid/content/Intent;Lcom/draratix/android/sdk/DraraTixHelper$DraraTixListener;)V");
        // Returning before startMeasure means no timing is opened for the skipped call.
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.draratix", "Lcom/draratix/android/sdk/DraraTixHelper;->processActivityResult(Landroid/app/Activity;IILandroid/content/Intent;Lcom/draratix/android/sdk/DraraTixHelper$DraraTixListener;)V");
        DraraTixHelper.processActivityResult(activity, requestCode, resultCode, data, listener);
        startTimeStats.stopMeasure("Lcom/draratix/android/sdk/DraraTixHelper;->processActivityResult(Landroid/app/Activity;IILandroid/content/Intent;Lcom/draratix/android/sdk/DraraTixHelper$DraraTixListener;)V");
    }

    /**
     * With the DraraTix SDK disabled nothing is shown, and this call does not finish the activity.
     */
    public static void showPresentation(DraraTixPresentation presentation, Activity activity) {
        Logger.d("DraraTix|SafeDK: Call> Lcom/draratix/android/sdk/DraraTixPresentation;->show(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.draratix")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.draratix", "Lcom/draratix/android/sdk/DraraTixPresentation;->show(Landroid/app/Activity;)V");
        // The activity passed here is this one, from runPresentation, which gives the presentation
        // its correct context.
        presentation.show(activity);
        startTimeStats.stopMeasure("Lcom/draratix/android/sdk/DraraTixPresentation;->show(Landroid/app/Activity;)V");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me){
        DexBridge.isSDKEnabled("com.fyber");
        // Every touch is reported to DetectTouchUtils before normal dispatch, and the returned
        // value comes from the platform dispatch alone.
        DetectTouchUtils.activityOnTouch(me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/mediation/hyprmx/rv/DraraTixVideoMediationActivity;->onCreate(Landroid/os/Bundle;)V");
        // super.onCreate must still run before finish, because Android requires every
        // Activity.onCreate to call through to super.
        if(!DexBridge.isSDKEnabled("com.fyber")){
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.fyber", "Lcom/fyber/mediation/hyprmx/rv/DraraTixVideoMediationActivity;->onCreate(Landroid/os/Bundle;)V");
        // doOnCreate calls super.onCreate itself, so it is not called a second time here.
        doOnCreate(savedInstanceState);
        startTimeStats.stopMeasure("Lcom/fyber/mediation/hyprmx/rv/DraraTixVideoMediationActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    @Override
    protected void onDestroy() {
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/mediation/hyprmx/rv/DraraTixVideoMediationActivity;->onDestroy()V");
        // On the disabled path doOnDestroy is skipped, so the adapter is never told that the
        // activity is gone.
        if(!DexBridge.isSDKEnabled("com.fyber")){
            super.onDestroy();
            return;
        }

        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.fyber", "Lcom/fyber/mediation/hyprmx/rv/DraraTixVideoMediationActivity;->onDestroy()V");
        doOnDestroy();
        startTimeStats.stopMeasure("Lcom/fyber/mediation/hyprmx/rv/DraraTixVideoMediationActivity;->onDestroy()V");
    }
}
