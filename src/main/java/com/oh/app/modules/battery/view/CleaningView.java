package com.oh.app.modules.battery.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A ring filled to the progress (0 to 100). While the cleaning animation runs, a short bright arc
 * turns around it; ending the animation fades the ring out and then calls back.
 */
public class CleaningView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private float sweepAngle = -1f;
    private ValueAnimator sweepAnimator;

    public CleaningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{trackPaint, progressPaint, sweepPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setColor(Color.WHITE);
        sweepPaint.setColor(0xFFFFD54F);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void startAnimation() {
        setAlpha(1f);
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
        }
        sweepAnimator = ValueAnimator.ofFloat(0f, 360f);
        sweepAnimator.setDuration(1200L);
        sweepAnimator.setInterpolator(new LinearInterpolator());
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addUpdateListener(animator -> {
            sweepAngle = (float) animator.getAnimatedValue();
            invalidate();
        });
        sweepAnimator.start();
    }

    public void endAnimation(Function0<Unit> onEnd) {
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
        }
        sweepAngle = -1f;
        animate().alpha(0f).setDuration(300L).withEndAction(onEnd::invoke).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = trackPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint);
        canvas.drawArc(bounds, -90f, progress * 3.6f, false, progressPaint);
        if (sweepAngle >= 0f) {
            canvas.drawArc(bounds, sweepAngle - 90f, 30f, false, sweepPaint);
        }
    }
}
