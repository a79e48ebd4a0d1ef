// Stand-in for the Fyber SDK's spinner indicator: a white three-quarter ring that LoadingSpinner turns.
package com.fyber.ui.spinner;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class SpinnerIndicator extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpinnerIndicator() {
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        float stroke = bounds.width() / 10;
        paint.setStrokeWidth(stroke);
        bounds.inset(stroke, stroke);
        canvas.drawArc(bounds, 0, 270, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
