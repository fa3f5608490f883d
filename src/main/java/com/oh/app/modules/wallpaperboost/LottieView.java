package com.oh.app.modules.wallpaperboost;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.g;
import com.airbnb.lottie.h;
import com.airbnb.lottie.k;
import com.airbnb.lottie.q;

/**
 * Helper view for lottie.
 */
@SuppressLint("AppCompatCustomView")
public class LottieView extends ImageView {
    /**
     * The drawable is created and started in the constructor and plays forever.
     */
    public k lottieDrawable;

    public k getmLottieDrawable() {
        return lottieDrawable;
    }

    public LottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lottieDrawable = new k();
        // The n flag is set only once; c() runs only when b is already set.
        if (!lottieDrawable.n) {
            lottieDrawable.n = true;
            if (lottieDrawable.b != null) {
                lottieDrawable.c();
            }
        }
        // The composition is loaded from the assets path, and its result is handed to the drawable
        // right away.
        q lottieTask = h.d(getContext().getApplicationContext(),
                "lottie/wallpaper/data.json");
        lottieDrawable.m((g) lottieTask.a);
        // Image assets for the animation are read from this folder.
        lottieDrawable.k = "lottie/wallpaper/images";
        lottieDrawable.c.setRepeatCount(ValueAnimator.INFINITE);
        // Redraws the view on each animation frame so the image keeps updating.
        lottieDrawable.c.a.add(new LottieRedrawListener(this));
        this.setWillNotDraw(false);
        this.setImageDrawable(lottieDrawable);
        // The drawable calls back into this view to request redraws.
        lottieDrawable.setCallback(this);
        lottieDrawable.start();
        lottieDrawable.setVisible(true, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable dr) {
        // Always invalidates the Lottie drawable, whatever drawable was passed in.
        super.invalidateDrawable(lottieDrawable);
    }
}
