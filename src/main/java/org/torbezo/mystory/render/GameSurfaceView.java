/*
 * Wraps a Cocos2d-x GL surface view so that its sizing and renderer updates depend on DexBridge
 * reporting the "org.coco2dx" SDK as enabled. When the SDK is enabled and the size changes,
 * onSizeChanged times the work with StartTimeStats and calls applySizeChange, which passes the new
 * size to the renderer through setRendererScreenSize. That helper checks the SDK flag again and
 * brackets the renderer call with start and stop measurements. When the SDK is disabled, the view
 * measures itself as zero by zero and size changes go to the superclass instead. Each public
 * constructor delegates to a private overload that starts a measurement, then stops it once
 * construction returns.
 */
package org.torbezo.mystory.render;

import android.content.Context;
import android.util.AttributeSet;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class GameSurfaceView extends Cocos2dxGLSurfaceView {
    public GameSurfaceView(Context context) {
        // The private overload runs the superclass constructor and starts the measurement, so
        // stopping it here makes the measurement cover the whole construction.
        this(context, StartTimeStats.getInstance());
        Logger.d("Cocos2D|SafeDK: Execution> Lorg/torbezo/mystory/a/a;-><init>(Landroid/content/Context;)V");
        StartTimeStats.getInstance().stopMeasure("Lorg/torbezo/mystory/a/a;-><init>(Landroid/content/Context;)V");
    }

    private GameSurfaceView(Context context, StartTimeStats startTimeStats) {
        super(context);
        Logger.d("Cocos2D|SafeDK: Execution> Lorg/torbezo/mystory/a/a;-><init>(Landroid/content/Context;)V");
        DexBridge.startMeasureIfSDKEnabled("org.coco2dx|Lorg/torbezo/mystory/a/a;-><init>(Landroid/content/Context;)V");
    }

    public GameSurfaceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, StartTimeStats.getInstance());
        Logger.d("Cocos2D|SafeDK: Execution> Lorg/torbezo/mystory/a/a;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        StartTimeStats.getInstance().stopMeasure("Lorg/torbezo/mystory/a/a;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    private GameSurfaceView(Context context, AttributeSet attributeSet, StartTimeStats startTimeStats) {
        super(context, attributeSet);
        Logger.d("Cocos2D|SafeDK: Execution> Lorg/torbezo/mystory/a/a;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        DexBridge.startMeasureIfSDKEnabled("org.coco2dx|Lorg/torbezo/mystory/a/a;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    /**
     * The first two arguments are the new width and height. For example, a 1920 by 1080 change
     * reaches the renderer as 1080 by 1920.
     */
    protected void applySizeChange(int i, int i2, int i3, int i4) {
        // In a layout editor preview, the renderer is left untouched.
        if (!isInEditMode()) {
            // The smaller side is always passed as the width.
            if (i2 < i) {
                setRendererScreenSize(getCocos2dxRenderer(), i2, i);
            } else {
                setRendererScreenSize(getCocos2dxRenderer(), i, i2);
            }
        }
    }

    public static void setRendererScreenSize(Cocos2dxRenderer renderer, int width, int height) {
        Logger.d("Cocos2D|SafeDK: Call> Lorg/cocos2dx/lib/Cocos2dxRenderer;->setScreenWidthAndHeight(II)V");
        // When the SDK is disabled, this returns before the renderer is reached, so it never
        // receives the size.
        if (!DexBridge.isSDKEnabled("org.coco2dx")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("org.coco2dx", "Lorg/cocos2dx/lib/Cocos2dxRenderer;->setScreenWidthAndHeight(II)V");
        renderer.setScreenWidthAndHeight(width, height);
        instance.stopMeasure("Lorg/cocos2dx/lib/Cocos2dxRenderer;->setScreenWidthAndHeight(II)V");
    }

    @Override
    protected void onMeasure(int i, int i2) {
        if (DexBridge.isSDKEnabled("org.coco2dx")) {
            super.onMeasure(i, i2);
        } else {
            // When the SDK is disabled, the view reports zero by zero and takes no space in its
            // layout.
            setMeasuredDimension(0, 0);
        }
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        Logger.d("Cocos2D|SafeDK: Execution> Lorg/torbezo/mystory/a/a;->onSizeChanged(IIII)V");
        if (DexBridge.isSDKEnabled("org.coco2dx")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("org.coco2dx", "Lorg/torbezo/mystory/a/a;->onSizeChanged(IIII)V");
            // On this path the superclass handler is not called, so the renderer gets the size
            // only through applySizeChange.
            applySizeChange(i, i2, i3, i4);
            instance.stopMeasure("Lorg/torbezo/mystory/a/a;->onSizeChanged(IIII)V");
            return;
        }
        super.onSizeChanged(i, i2, i3, i4);
    }
}
