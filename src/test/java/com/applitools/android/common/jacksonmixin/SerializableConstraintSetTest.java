/*
 * Round-trips a ConstraintSet through SerializableConstraintSet and JSON: fromConstraintSet wraps
 * the set, Jackson writes and reads it, and toConstraintSet rebuilds it. The test then compares
 * layout, property, transform, motion and barrier values.
 */
package com.applitools.android.common.jacksonmixin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.constraintlayout.widget.ConstraintSet;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerializableConstraintSetTest {
    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * Both directions run in one call, so a field lost while writing or while rebuilding fails the
     * same asserts.
     */
    private ConstraintSet roundTrip(ConstraintSet set) throws Exception {
        String json = mapper.writeValueAsString(SerializableConstraintSet.fromConstraintSet(set));
        return mapper.readValue(json, SerializableConstraintSet.class).toConstraintSet();
    }

    @Test
    public void constraintsSurviveJson() throws Exception {
        ConstraintSet set = new ConstraintSet();
        set.constrainWidth(1, 120);
        set.constrainHeight(1, 40);
        set.connect(1, ConstraintSet.START, 2, ConstraintSet.END, 8);
        set.setAlpha(1, 0.5f);
        set.setVisibility(1, android.view.View.INVISIBLE);
        set.setRotation(1, 30f);
        set.setElevation(1, 3f);
        // mTransitionEasing is assigned directly, with no ConstraintSet call, so that motion data
        // is covered.
        set.getConstraint(1).motion.mTransitionEasing = "linear";
        // Barrier 3 faces END with margin 4 and references views 1 and 2, which the asserts on
        // mBarrierDirection, mBarrierMargin and mReferenceIds read back.
        set.createBarrier(3, ConstraintSet.END, 4, 1, 2);

        ConstraintSet back = roundTrip(set);

        assertTrue(back.isForceId());
        ConstraintSet.Constraint view = back.getConstraint(1);
        assertEquals(120, view.layout.mWidth);
        assertEquals(40, view.layout.mHeight);
        assertEquals(2, view.layout.startToEnd);
        assertEquals(8, view.layout.startMargin);
        assertEquals(0.5f, view.propertySet.alpha, 0f);
        assertEquals(android.view.View.INVISIBLE, view.propertySet.visibility);
        assertEquals(30f, view.transform.rotation, 0f);
        // setElevation also sets applyElevation, and both must survive for the elevation to take
        // effect.
        assertTrue(view.transform.applyElevation);
        assertEquals(3f, view.transform.elevation, 0f);
        assertEquals("linear", view.motion.mTransitionEasing);
        ConstraintSet.Layout barrier = back.getConstraint(3).layout;
        assertEquals(ConstraintSet.END, barrier.mBarrierDirection);
        assertEquals(4, barrier.mBarrierMargin);
        assertArrayEquals(new int[]{1, 2}, barrier.mReferenceIds);
    }

    @Test
    public void emptySetGivesAnEmptyMap() throws Exception {
        String json = mapper.writeValueAsString(SerializableConstraintSet.fromConstraintSet(new ConstraintSet()));
        // An empty set writes an empty constraints map and reads back with no known ids.
        assertTrue(json, json.contains("\"constraints\":{}"));
        assertEquals(0, mapper.readValue(json, SerializableConstraintSet.class).toConstraintSet().getKnownIds().length);
    }
}
