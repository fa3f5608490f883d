/*
 * Screen-metric and drawable-to-bitmap helpers for the application context; density and screen
 * width are read once and then reused, and drawables become bitmaps either directly or by drawing
 * them onto a new canvas.
 */
package com.oh.device.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.oh.framework.app.base.BaseApplication;
import com.oh.framework.utils.DebugUtils;

/**
 * 屏幕尺寸与Bitmap相关的工具方法
 */
public class DisplayUtils {

    /**
     * Filled from the display metrics on the first getScreenWidth call; later display changes are
     * not picked up while it stays set.
     */
    public static Integer screenWidth;
    /**
     * Filled on the first dpToPx call and reused; for example, with density 3.0, 16dp gives 48px.
     */
    public static Float density;

    public static float dpToPx(float dp) {
        if (density == null) {
            density = BaseApplication.appContext.getResources().getDisplayMetrics().density;
        }
        return dp * density;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // Any opacity other than OPAQUE keeps an alpha channel at 4 bytes per pixel; fully opaque
        // drawables use 2-byte RGB_565.
        final Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                // The drawable's own bitmap is returned rather than a newly drawn one, so its
                // config may differ from the one computed above.
                return bitmapDrawable.getBitmap();
            }
        }

        final int w = drawable.getIntrinsicWidth();
        final int h = drawable.getIntrinsicHeight();

        // 获取Bitmap每个像素占用字节数
        int perBitmapPixelBytes;
        switch (config) {
            case ARGB_8888: {
                perBitmapPixelBytes = 4;
                break;
            }
            case ALPHA_8: {
                perBitmapPixelBytes = 1;
                break;
            }
            case ARGB_4444:
            case RGB_565: {
                perBitmapPixelBytes = 2;
                break;
            }
            default: {
                perBitmapPixelBytes = 4;
                break;
            }
        } // end - switch

        // 检查一下bitmap的大小，开发时最好不要超过1M，不然有可能引发OOM
        if (DebugUtils.isDebug() && w * h > (1024 * 1024 / perBitmapPixelBytes)) {
            // Reached only in debug builds when w*h exceeds 1 MiB divided by bytes per pixel: for
            // ARGB_8888 the limit is 262144 pixels, so 600x500 (300000) throws while 512x512
            // passes.
            throw new OutOfMemoryError("创建Bitmap大小最好不要超过1M!");
        }
        // Drawables without an intrinsic size report -1, so each side is clamped to at least 1
        // pixel to keep createBitmap from failing.
        final Bitmap bitmap = Bitmap.createBitmap(w > 0 ? w : 1, h > 0 ? h : 1, config);
        final Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the full canvas so the drawable is scaled to fill the bitmap it is
        // drawn into.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static int getScreenWidth() {
        if (screenWidth == null) {
            screenWidth = BaseApplication.appContext.getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

}
