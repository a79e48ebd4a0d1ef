// Stand-in for the cocos2d-x engine's GL view: no EGL and no GL thread; queued GL work runs on the main looper.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private final Cocos2dxRenderer renderer = new Cocos2dxRenderer();
    private final Handler glQueue = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public Cocos2dxRenderer getCocos2dxRenderer() {
        return renderer;
    }

    @Override
    public void queueEvent(Runnable runnable) {
        glQueue.post(runnable);
    }

    /**
     * Empty in this stub, while the engine's view resumes its GL thread and notifies its renderer;
     * onPause is likewise a no-op.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (!isInEditMode()) {
            renderer.setScreenWidthAndHeight(width, height);
        }
    }
}
