/*
 * Wraps ContextCompat lookups of colors and drawables by resource id and reads the screen width
 * from the context's display metrics.
 */
package it.zenvolio.handroix.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource and screen helpers.
 */
public class HdxUiUtility {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        // Follows the resources' current configuration, so the value changes when the device
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
