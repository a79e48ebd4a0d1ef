/*
 * Runs the game under the engine's activity. onCreate starts crash reporting, reads the
 * verification server URL from the private settings, reconnects billing, gives Play Games the
 * window's decor view and starts traceback. onCreateView creates the game surface and keeps it for
 * later pausing and resuming. blockGLResume sets a flag that makes onResume pause the surface
 * again until window focus returns. onDestroy disconnects billing and stops traceback before the
 * engine's own teardown.
 */
package org.torbezo.mystory;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.core.CoreKit;
import com.dralatec.traceback.DralatecTraceback;
import com.dralatec.traceback.SafeRunnable;
import com.google.android.gms.games.e;

import io.fabric.sdk.android.Fabric;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.torbezo.mystory.purchase.verification.PurchaseVerificationHelper;
import org.torbezo.mystory.render.GameSurfaceView;

import app.billing.BillingClientWrapper;

/** The game's activity: the engine shows the game surface and the SDKs are started here. */
public class StoryGame extends Cocos2dxActivity {
    private static final String TAG = "StoryGame";
    /** The app's settings; "verificationServerUrl" is the URL of the game's purchase-verification server. */
    public static final String SETTINGS = "org.torbezo.mystory.Settings";

    /**
     * Null until onCreateView runs. onResume and onWindowFocusChanged touch it only while the
     * block flag is set.
     */
    private GameSurfaceView gameSurface;
    private boolean glResumeBlocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // A failed crash-reporting start is logged and swallowed, so the rest of the startup still
        // runs.
        try {
            Fabric.with(this, new CoreKit());
        } catch (RuntimeException e) {
            Log.e(TAG, "Crash reporting did not start", e);
        }
        // When the setting is absent, the helper is given null.
        PurchaseVerificationHelper.setServerUrl(getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString("verificationServerUrl", null));
        BillingClientWrapper.getInstance(this).reconnect();
        // Play Games shows its popups over the game's window.
        e.getGamesClient(this).a(getWindow().getDecorView());
        new SafeRunnable() {
            @Override
            public void safeRun() {
                DralatecTraceback.start(StoryGame.this);
            }
        }.run();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        gameSurface = new GameSurfaceView(this);
        return gameSurface;
    }

    /** While the billing UI is on top, the GL view stays paused through resumes; focus coming back clears the block. */
    public void blockGLResume(boolean block) {
        glResumeBlocked = block;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Clearing the flag before resuming means only the first focus gain after a block resumes
        // the view; later focus changes leave it alone.
        if (hasFocus && glResumeBlocked) {
            glResumeBlocked = false;
            gameSurface.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After super.onResume, the view is paused again while the block is set, and the next
        // focus gain resumes it.
        if (glResumeBlocked) {
            gameSurface.onPause();
        }
        Log.i(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        // Billing and traceback are shut down before super.onDestroy, while the activity is still
        // intact.
        BillingClientWrapper.disconnect(this);
        DralatecTraceback.shutdown();
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }
}
