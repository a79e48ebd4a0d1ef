/*
 * Builds a rounded, translucent square holding an image indicator that rotates endlessly to show
 * loading progress. The private constructor builds the views only when the com.fyber SDK is
 * enabled, and the public constructor closes the timing that the private one opened. start and
 * stop check the SDK again, then run doStart or doStop, which attach or clear the rotation on the
 * indicator and depend on the views built at construction. While the SDK is disabled, onMeasure
 * reports a size of 0 by 0, so the unbuilt view takes no space.
 */
package com.fyber.ui.spinner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fyber.ui.SpinnerBase;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * A loading spinner for displaying loading progress
 *
 */
public final class LoadingSpinner extends SpinnerBase {
    private ImageView mIndicator;
    private Animation mRotation;
    private View mCircle;

    private LoadingSpinner(Context context, StartTimeStats startTimeStats) {
        super(context);
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/c/e/b;-><init>(Landroid/content/Context;)V");
        // nothing is built while the SDK is disabled
        if (!DexBridge.startMeasureIfSDKEnabled("com.fyber|Lcom/fyber/c/e/b;-><init>(Landroid/content/Context;)V")) {
            // The early return leaves mCircle, mRotation and mIndicator null.
            return;
        }

        // Background view
        mCircle = new View(context);

        // Rotation animation
        mRotation = new RotateAnimation(0.0f, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Pivots of 0.5 relative to the view itself turn the indicator about its centre. It makes
        // one full 360-degree turn every 1000 ms at constant speed, repeating forever.
        mRotation.setRepeatCount(Animation.INFINITE);
        mRotation.setDuration(1000);
        mRotation.setInterpolator(new LinearInterpolator());
        // Fill-after keeps the last transformed frame once the animation ends.
        mRotation.setFillAfter(true);

        // The circle is 100 and the indicator 90 in toPixels' input unit, leaving a margin of 5 on
        // each side.
        int sizeCircle = toPixels(100);
        int sizeIndicator = toPixels(90);

        // layout for circle and indicator
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sizeCircle, sizeCircle);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(sizeIndicator, sizeIndicator);

        // -1 is RelativeLayout.TRUE, so this rule centres the indicator in its parent.
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        //circle

        mCircle.setLayoutParams(layoutParams);
        GradientDrawable shape = new GradientDrawable();
        // ARGB with alpha 0xB2, which is 178 of 255 or about 70 percent opaque, over a dark grey.
        shape.setColor(0xB23E3E3E);
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setUseLevel(false);
        // GradientDrawable takes the radius in pixels, unlike the sizes above, which go through
        // toPixels.
        shape.setCornerRadius(8);
        mCircle.setBackgroundDrawable(shape);

        if (null != mCircle)
            addView(mCircle);

        //indicator
        mIndicator = createImageView(new SpinnerIndicator());
        mIndicator.setLayoutParams(imageParams);

        // The content description lets accessibility tools and UI tests find the spinner by the
        // text loadingSpinner.
        setContentDescription("loadingSpinner");
    }

    public LoadingSpinner(final Context context) {
        this(context, StartTimeStats.getInstance());
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/c/e/b;-><init>(Landroid/content/Context;)V");
        // Closes the timing opened by the private constructor's startMeasureIfSDKEnabled call.
        StartTimeStats.getInstance().stopMeasure("Lcom/fyber/c/e/b;-><init>(Landroid/content/Context;)V");
    }

    /**
     * Starts the animation without the SDK check.
     */
    public void doStart() {
        // Needs mIndicator and mRotation from the constructor. start calls this only after
        // checking again that the SDK is enabled.
        mIndicator.startAnimation(mRotation);
    }

    /**
     * Stops the animation without the SDK check.
     */
    public void doStop() {
        mIndicator.clearAnimation();
    }

    /**
     * Start the animation
     */
    public final void start() {
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/c/e/b;->a()V");
        // With the SDK disabled, start does nothing: no rotation and no timing.
        if (!DexBridge.isSDKEnabled("com.fyber")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.fyber", "Lcom/fyber/c/e/b;->a()V");
        doStart();
        startTimeStats.stopMeasure("Lcom/fyber/c/e/b;->a()V");
    }

    /**
     * Stop the animation
     */
    public final void stop() {
        Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/c/e/b;->b()V");
        if (!DexBridge.isSDKEnabled("com.fyber")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.fyber", "Lcom/fyber/c/e/b;->b()V");
        doStop();
        startTimeStats.stopMeasure("Lcom/fyber/c/e/b;->b()V");
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.fyber")) {
            // A zero size keeps the unbuilt spinner from taking any layout space.
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
