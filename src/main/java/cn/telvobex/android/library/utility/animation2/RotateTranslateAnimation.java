/*
 * Rotates a view from a given start angle to 720 degrees about its center while moving it by fixed
 * pixel offsets. The framework calls initialize first, which turns the offsets and the pivot into
 * pixels from the view size. applyTransformation then interpolates the angle and the offset for
 * each frame using those values.
 */
package cn.telvobex.android.library.utility.animation2;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class RotateTranslateAnimation extends Animation {
        private float fromDegrees, toDegrees;

        /**
         * Resolved pixel values that initialize fills in; they stay zero until it runs.
         */
        private float fromX, toX, fromY, toY;

        private float pivotX, pivotY;

        private int fromXType = ABSOLUTE;

        private int toXType = ABSOLUTE;

        private int fromYType = ABSOLUTE;

        private int toYType = ABSOLUTE;

        private float fromXValue = 0.0f;

        private float toXValue = 0.0f;

        private float fromYValue = 0.0f;

        private float toYValue = 0.0f;

        private int pivotXType = ABSOLUTE;

        private int pivotYType = ABSOLUTE;

        private float pivotXValue = 0.0f;

        private float pivotYValue = 0.0f;

        /**
         * toXDelta and toYDelta are pixel offsets and f is the starting angle; the end angle is
         * fixed at 720 and the pivot at half the view's width and height.
         */
        public RotateTranslateAnimation(float toXDelta, float toYDelta, float f) {
            fromXValue = 0.0f;
            toXValue = toXDelta;

            fromYValue = 0.0f;
            toYValue = toYDelta;

            fromXType = ABSOLUTE;
            toXType = ABSOLUTE;
            fromYType = ABSOLUTE;
            toYType = ABSOLUTE;

            fromDegrees = f;
            toDegrees = 720.0f;

            pivotXValue = 0.5f;
            pivotXType = RELATIVE_TO_SELF;
            pivotYValue = 0.5f;
            pivotYType = RELATIVE_TO_SELF;
        }

        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation t) {
            // The angle is linear in interpolatedTime: going from 90 to 720, time 0.5 gives 90 +
            // 630 * 0.5 = 405 degrees.
            float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

            // A pivot of exactly (0, 0), as for a zero-size view, uses the overload without a
            // pivot, which also rotates about the origin.
            if (!(pivotX == 0.0f && pivotY == 0.0f)) {
                t.getMatrix().setRotate(degrees, pivotX, pivotY);
            } else {
                t.getMatrix().setRotate(degrees);
            }

            float dx = fromX;
            float dy = fromY;

            if (fromX != toX) {
                dx = fromX + ((toX - fromX) * interpolatedTime);
            }
            if (fromY != toY) {
                dy = fromY + ((toY - fromY) * interpolatedTime);
            }
            // The translation comes after the rotation, so it moves the view along the parent's
            // axes rather than the rotated ones.
            t.getMatrix().postTranslate(dx, dy);
        }

        @Override
        public final void initialize(int width, int height,
                int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            fromX = resolveSize(fromXType, fromXValue, width, parentWidth);
            toX = resolveSize(toXType, toXValue, width, parentWidth);
            fromY = resolveSize(fromYType, fromYValue, height, parentHeight);
            toY = resolveSize(toYType, toYValue, height, parentHeight);

            // RELATIVE_TO_SELF with 0.5 resolves to half the view's size, so a 200x100 view pivots
            // at (100, 50).
            pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
            pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
        }
    }
