/*
 * Checks the Jackson mixins for DisplayMetrics, TypedValue and Shader.TileMode: Android fields are
 * written and read under their own names, the tile mode is written as a number, and unknown keys
 * are skipped.
 */
package com.applitools.android.common.jacksonmixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MixinsTest {
    /**
     * A single mapper with all three mixins serves every test, and the last test compares it with
     * a plain ObjectMapper.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .addMixIn(DisplayMetrics.class, DisplayMetricsMixin.class)
            .addMixIn(TypedValue.class, TypedValueMixin.class)
            .addMixIn(Shader.TileMode.class, TileModeMixin.class);

    @Test
    public void displayMetricsRoundTripByFieldNames() throws Exception {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.widthPixels = 1080;
        metrics.heightPixels = 1920;
        metrics.density = 2.5f;
        metrics.densityDpi = 400;
        metrics.xdpi = 401.5f;
        // noncompatWidthPixels gets a value apart from widthPixels, so the JSON shows that each is
        // written under its own name.
        metrics.noncompatWidthPixels = 540;
        String json = mapper.writeValueAsString(metrics);
        assertTrue(json, json.contains("\"widthPixels\":1080") && json.contains("\"noncompatWidthPixels\":540"));

        DisplayMetrics back = mapper.readValue(json, DisplayMetrics.class);
        assertTrue(metrics.equals(back));
        assertEquals(540, back.noncompatWidthPixels);
    }

    @Test
    public void typedValueRoundTripByFieldNames() throws Exception {
        TypedValue value = new TypedValue();
        value.type = TypedValue.TYPE_STRING;
        value.string = "label";
        value.data = 7;
        value.resourceId = 0x7f010001;
        value.density = 160;
        String json = mapper.writeValueAsString(value);
        // resourceId 0x7f010001 is written in decimal: 0x7f000000 is 2130706432, and adding
        // 0x10001 = 65537 gives 2130771969.
        assertTrue(json, json.contains("\"string\":\"label\"") && json.contains("\"resourceId\":2130771969"));

        TypedValue back = mapper.readValue(json, TypedValue.class);
        assertEquals(TypedValue.TYPE_STRING, back.type);
        assertEquals("label", back.string);
        assertEquals(7, back.data);
        assertEquals(0x7f010001, back.resourceId);
        assertEquals(160, back.density);
    }

    @Test
    public void tileModeIsWrittenAsItsNumber() throws Exception {
        // A plain ObjectMapper writes an enum by name as a quoted string, but with the mixin
        // REPEAT is written as the bare number 1 and MIRROR as 2.
        assertEquals("1", mapper.writeValueAsString(Shader.TileMode.REPEAT));
        assertEquals("2", mapper.writeValueAsString(Shader.TileMode.MIRROR));
    }

    @Test
    public void unknownKeysAreIgnoredOnlyWithTheMixin() throws Exception {
        String json = "{\"widthPixels\":320,\"notAField\":1}";
        assertEquals(320, mapper.readValue(json, DisplayMetrics.class).widthPixels);
        // A plain mapper fails on unknown properties by default, so JSON that the mixin mapper
        // reads throws here.
        assertThrows(UnrecognizedPropertyException.class, () -> new ObjectMapper().readValue(json, DisplayMetrics.class));
    }
}
