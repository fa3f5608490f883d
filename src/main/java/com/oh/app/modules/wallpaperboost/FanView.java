/*
 * A fan button: clicking its fl_fan child spins the fan image five turns and reports progress to
 * an optional UpdateListener. startAnimation builds the rotate and slide animators on first use
 * and reuses them afterwards. FanRotationListener applies each rotation frame, and the slide
 * animator moves rl_container by its right margin. The listener field is read on every frame, so
 * it can be set before or during the animation.
 */
package com.oh.app.modules.wallpaperboost;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.oh.app.R;

/**
 * Boost fan.
 */
@SuppressLint("AppCompatCustomView")
public class FanView extends RelativeLayout {
    public interface UpdateListener {
        void onUpdate();

        void onFinish();
    }

    /**
     * While this is true, startAnimation returns at once. It is set before any animator is built
     * or started.
     */
    public boolean started = false;
    public ImageView fanImage;
    public RelativeLayout container;
    public RelativeLayout.LayoutParams containerParams;
    public View backgroundView;
    public int marginOffset;
    public ValueAnimator rotateAnimator;
    public ValueAnimator translateAnimator;
    public UpdateListener updateListener;

    public FanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view, so it must contain iv_fan, rl_container, view_bg
        // and fl_fan. If one is absent, findViewById returns null and the next call on it throws.
        inflate(getContext(), R.layout.wp_launcher_ic, this);
        fanImage = findViewById(R.id.iv_fan);
        fanImage.setWillNotDraw(false);
        container = findViewById(R.id.rl_container);
        containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        backgroundView = findViewById(R.id.view_bg);
        setWillNotDraw(false);

        View fanContainer = findViewById(R.id.fl_fan);
        fanContainer.setOnClickListener(view -> startAnimation());
    }

    public void startAnimation() {
        if (started) {
            return;
        }
        started = true;
        backgroundView.setVisibility(VISIBLE);
        if (translateAnimator == null) {
            // The margin is read only when the animator is first built, so later changes to
            // rightMargin leave the slide distance unchanged. Example: a rightMargin of 48 px
            // slides the container from 0 to 48 px right over 200 ms.
            marginOffset = containerParams.rightMargin;
            translateAnimator = ValueAnimator.ofInt(0, marginOffset);
            translateAnimator.setDuration(200);
            translateAnimator.setInterpolator(new FastOutSlowInInterpolator());
            translateAnimator.addUpdateListener(animator -> {
                container.setTranslationX((Integer) animator.getAnimatedValue());
                if (updateListener != null) {
                    updateListener.onUpdate();
                }
            });
            // ValueAnimator.cancel also ends the animation, so onFinish runs after a cancel too.
            // onUpdate comes first, so the listener sees the final offset.
            translateAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (updateListener != null) {
                        updateListener.onUpdate();
                        updateListener.onFinish();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        // 1800 degrees is five full turns over 2600 ms. The slide animator above is built but not
        // started by this method.
        if (rotateAnimator == null) {
            rotateAnimator = ValueAnimator.ofInt(0, 1800);
            rotateAnimator.setDuration(2600);
            rotateAnimator.setInterpolator(new FastOutSlowInInterpolator());
            rotateAnimator.addUpdateListener(new FanRotationListener(this));
            rotateAnimator.addListener(new FanRotationAnimatorListener(this));
        }
        rotateAnimator.start();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }
}
