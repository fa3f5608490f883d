/*
 * An ImageView that shows a looping Lottie animation, loaded from the app's assets and started in
 * the constructor. Each animator frame invalidates the view through LottieRedrawListener.
 * invalidateDrawable always forwards the held LottieDrawable rather than the drawable it is given.
 */
package com.oh.app.modules.wallpaperboost;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;

/**
 * Helper view for lottie.
 */
@SuppressLint("AppCompatCustomView")
public class LottieView extends ImageView {
    public LottieDrawable lottieDrawable;

    public LottieDrawable getmLottieDrawable() {
        return lottieDrawable;
    }

    public LottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lottieDrawable = new LottieDrawable();
        lottieDrawable.enableMergePathsForKitKatAndAbove(true);
        // fromAssetSync parses the JSON on the calling thread, so constructing this view blocks
        // that thread until the asset has loaded.
        LottieResult<LottieComposition> lottieTask = LottieCompositionFactory.fromAssetSync(
                getContext().getApplicationContext(), "lottie/wallpaper/data.json");
        lottieDrawable.setComposition(lottieTask.getValue());
        // Images that the composition references are looked up under this folder, relative to the
        // app's assets.
        lottieDrawable.setImagesAssetsFolder("lottie/wallpaper/images");
        lottieDrawable.setRepeatCount(ValueAnimator.INFINITE);
        lottieDrawable.addAnimatorUpdateListener(new LottieRedrawListener(this));
        this.setWillNotDraw(false);
        this.setImageDrawable(lottieDrawable);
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
        // dr is ignored, and the invalidation is always for lottieDrawable, which is the drawable
        // this view displays.
        super.invalidateDrawable(lottieDrawable);
    }
}
