/*
 * Static helpers that start view animations. expandView and collapseView change a view's layout
 * height on every frame through anonymous Animation subclasses, and the rotate and slide helpers
 * use stock RotateAnimation and TranslateAnimation. isExpandable treats a view as collapsed when
 * its height is at most one pixel or it is GONE. That matches the one-pixel start expandView uses
 * and the GONE state collapseView ends in, so a caller can use it to pick which of the two to run.
 * Each helper starts its animation on the given view right away.
 */
package com.fenraro.fenraro.ui.utils;

import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {
    public static final String TAG = AnimationUtils.class.getSimpleName();

    public static boolean isExpandable(View view) {
        return view.getHeight() <= 1 || view.getVisibility() == View.GONE;
    }


    /**
     * Animazione espansivo della height
     *
     * @param view           View da animare
     * @param targetHeight    altezza finale, se negativa la height viene calcolata automaticamente
     * @param animDuration   duration milliseconds
     * @param animationOnEnd AnimationListener invocata al completamento dell'animazione
     */
    public static void expandView(final View view, final int targetHeight, int animDuration, final Animation.AnimationListener animationOnEnd) {
        final int fTargetHeight;
        // A negative target means measuring the content: the width is fixed to the parent's
        // current width (EXACTLY) and the height is left UNSPECIFIED, so the measured height is
        // the full content height at that width. The parent must already be laid out, since
        // getWidth returns 0 before layout.
        if (targetHeight < 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            fTargetHeight = view.getMeasuredHeight();
        } else {
            fTargetHeight = targetHeight;
        }
        Log.d(TAG, "expandView: targetHeight=" + fTargetHeight);

        // The view is shrunk to one pixel before it becomes visible, so the growth starts from
        // collapsed and not from its old height.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The cast truncates the float product, so the last frame assigns the target
                // directly; at interpolated time 0.5 a target of 300 gives 150.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? fTargetHeight : (int) (fTargetHeight * interpolatedTime);
                view.requestLayout();
            }

            // Returning true tells the framework that this animation changes the view's bounds on
            // each frame.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(animDuration);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        if (animationOnEnd != null)
            a.setAnimationListener(animationOnEnd);
        view.startAnimation(a);
    }

    /**
     * @param view           View da collassare
     * @param animDuration   duration milliseconds
     * @param animationOnEnd AnimationListener invocata al completamento dell'animazione
     */
    public static void collapseView(final View view, int animDuration, final Animation.AnimationListener animationOnEnd) {
        // The start height is the last measured height, so the view must have been measured at its
        // current size.
        final int initialHeight = view.getMeasuredHeight();

        Log.d(TAG, "collapseView: initialHeight=" + initialHeight);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame hides the view with GONE instead of setting height 0, which is a
                // state isExpandable reports as collapsed.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // The height shrinks with interpolated time; a start height of 200 at time
                    // 0.25 gives 200 - 50 = 150.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(animDuration);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        if (animationOnEnd != null)
            a.setAnimationListener(animationOnEnd);
        view.startAnimation(a);
    }

    /**
     * @param view         il View da ruotare
     * @param fromDegree   startAngle
     * @param toDegree     endAngle
     * @param animDuration durata in milliSeconds
     */
    public static void rotateView(View view, int fromDegree, int toDegree, int animDuration) {
        // Pivot at half width and half height of the view itself, so it spins about its centre.
        RotateAnimation animRotate = new RotateAnimation(
                fromDegree, toDegree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // With fill after, the final angle stays drawn once the animation ends, because a view
        // animation does not change the view's real rotation.
        animRotate.setFillEnabled(true);
        animRotate.setFillAfter(true);
        animRotate.setDuration(animDuration);
        animRotate.setInterpolator(new AccelerateDecelerateInterpolator());
        view.startAnimation(animRotate);
    }

    /**
     * @param view         il View da animare verso sinistra
     * @param animDuration durata in milliSeconds
     */
    public static void inFromRightView(View view, int animDuration) {
        // Starts one parent width to the right and slides to the view's own position.
        Animation leftIn = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        leftIn.setDuration(animDuration);
        leftIn.setInterpolator(new AccelerateDecelerateInterpolator());
        view.startAnimation(leftIn);
    }

    /**
     * @param view         il View da animare verso destra in uscita
     * @param animDuration durata in milliSeconds
     */
    public static void outToRightView(View view, int animDuration) {
        // Slides from the view's position to one parent width to the right with no fill after, so
        // the view is drawn in place again when the animation ends unless the caller hides it.
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(animDuration);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(outtoRight);
    }
}
