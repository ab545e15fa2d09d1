// Stand-in for VideoProgressView: the shared view that fills a bar to a 0..1 fraction in one colour.
package com.cj.videoprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

abstract class BarProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    BarProgressView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        paint.setColor(color);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /** Fills along the longer side: from the bottom when tall, from the left when wide. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (h > w) {
            canvas.drawRect(0, h - h * progress, w, h, paint);
        } else {
            canvas.drawRect(0, 0, w * progress, h, paint);
        }
    }
}
