// Stand-in for the Fyber SDK's spinner base view: a RelativeLayout that sizes in dp and holds the indicator image.
package com.fyber.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class SpinnerBase extends RelativeLayout {
    public SpinnerBase(Context context) {
        super(context);
    }

    protected int toPixels(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** Adds an image of the indicator on top of the views already added. */
    protected ImageView createImageView(Drawable indicator) {
        ImageView image = new ImageView(getContext());
        image.setImageDrawable(indicator);
        addView(image);
        return image;
    }
}
