/*
 * Moves a Flow's settings to another Flow through JSON. fromFlow captures them in a
 * SerializableFlow, Jackson writes and reads that object, toFlow applies it to a fresh Flow, and
 * fromFlow on the new Flow reads the settings back for comparison.
 */
package com.applitools.android.common.jacksonmixin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.constraintlayout.helper.widget.Flow;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SerializableFlowTest {

    @Test
    public void flowSettingsMoveToAnotherFlowThroughJson() throws Exception {
        Flow flow = new Flow(RuntimeEnvironment.getApplication());
        flow.setOrientation(Flow.VERTICAL);
        flow.setWrapMode(Flow.WRAP_CHAIN);
        flow.setHorizontalStyle(Flow.CHAIN_PACKED);
        flow.setFirstVerticalStyle(Flow.CHAIN_SPREAD_INSIDE);
        flow.setLastHorizontalStyle(Flow.CHAIN_PACKED);
        flow.setVerticalBias(0.25f);
        flow.setLastVerticalBias(0.75f);
        flow.setHorizontalGap(6);
        flow.setVerticalGap(9);
        flow.setVerticalAlign(Flow.VERTICAL_ALIGN_BASELINE);
        flow.setMaxElementsWrap(3);
        flow.setPaddingLeft(1);
        flow.setPaddingTop(2);
        flow.setPaddingRight(3);
        flow.setPaddingBottom(4);
        // Each setting gets its own value, such as gaps 6 and 9, biases 0.25 and 0.75 and paddings
        // 1 to 4, so two swapped fields show up as a mismatch.
        flow.setReferencedIds(new int[]{11, 12});

        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(SerializableFlow.fromFlow(flow));
        Flow other = new Flow(RuntimeEnvironment.getApplication());
        mapper.readValue(json, SerializableFlow.class).toFlow(other);
        // The copy is read from the new Flow itself, so a field that toFlow does not apply or
        // fromFlow does not read makes the asserts fail.
        SerializableFlow copy = SerializableFlow.fromFlow(other);

        assertEquals(Flow.VERTICAL, copy.orientation);
        assertEquals(Flow.WRAP_CHAIN, copy.wrapMode);
        assertEquals(Flow.CHAIN_PACKED, copy.horizontalStyle);
        assertEquals(Flow.CHAIN_SPREAD_INSIDE, copy.firstVerticalStyle);
        assertEquals(Flow.CHAIN_PACKED, copy.lastHorizontalStyle);
        assertEquals(0.25f, copy.verticalBias, 0f);
        assertEquals(0.75f, copy.lastVerticalBias, 0f);
        assertEquals(6, copy.horizontalGap);
        assertEquals(9, copy.verticalGap);
        assertEquals(Flow.VERTICAL_ALIGN_BASELINE, copy.verticalAlign);
        assertEquals(3, copy.maxElementsWrap);
        assertEquals(1, copy.mPaddingLeft);
        assertEquals(2, copy.mPaddingTop);
        assertEquals(3, copy.mPaddingRight);
        assertEquals(4, copy.mPaddingBottom);
        assertArrayEquals(new int[]{11, 12}, copy.referencedIds);
        // Equal JSON checks every serialized field at once, including any not asserted above.
        assertEquals(json, mapper.writeValueAsString(copy));
    }
}
