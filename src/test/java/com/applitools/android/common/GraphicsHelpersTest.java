/*
 * Tests AnimationMatrix, whose transformation carries a given Matrix, and InsetsHelper, which
 * converts between Rect and Insets.
 */
package com.applitools.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Insets;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GraphicsHelpersTest {

    @Test
    public void animationTransformationCarriesTheMatrix() {
        Matrix matrix = new Matrix();
        matrix.setTranslate(5f, 7f);
        // postScale also scales the translation, so x becomes 5 * 2 = 10 and y becomes 7 * 3 = 21,
        // and the MTRANS_X check confirms this composition before the comparison.
        matrix.postScale(2f, 3f);
        AnimationMatrix animation = new AnimationMatrix(matrix);
        animation.initialize(100, 100, 200, 200);
        animation.setDuration(100);
        animation.setStartTime(0);

        Transformation transformation = new Transformation();
        // The sample is taken halfway through a 100 ms run, yet all nine values must equal the
        // source matrix exactly, so the matrix is not interpolated by progress.
        animation.getTransformation(50, transformation);

        float[] expected = new float[9];
        float[] actual = new float[9];
        matrix.getValues(expected);
        transformation.getMatrix().getValues(actual);
        assertEquals(10f, expected[Matrix.MTRANS_X], 0f);
        for (int i = 0; i < 9; i++) {
            assertEquals(expected[i], actual[i], 0f);
        }
    }

    @Test
    public void rectTurnsIntoInsetsAndBack() throws Exception {
        Rect rect = new Rect(1, 2, 3, 4);
        // The Rect fields map in order, so left 1, top 2, right 3 and bottom 4 become the Insets'
        // left, top, right and bottom.
        Insets insets = InsetsHelper.getInsetsFromRect(rect);
        assertEquals(Insets.of(1, 2, 3, 4), insets);
        assertEquals(rect, InsetsHelper.getRectFromInsets(insets));
    }

    @Test
    public void onlyInsetsTurnIntoARect() {
        // A Rect passed where Insets are expected is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> InsetsHelper.getRectFromInsets(new Rect(1, 2, 3, 4)));
    }
}
