/*
 * Animation that applies one fixed Matrix on every frame, whatever interpolatedTime is. The matrix
 * is kept by reference, so later changes to it show in later frames.
 */
package com.applitools.android.common;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimationMatrix extends Animation {
    public final Matrix matrix;
    public AnimationMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        t.getMatrix().set(matrix);   // copy our matrix into the transformation
    }
}
