/*
 * Tests the FastDoubleParser and FastFloatParser entry points on strings and char arrays, with and
 * without an offset and length, along with the bits variants that return -1L instead of throwing.
 */
package com.fasterxml.jackson.core.io.doubleparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class FastParsersTest {

    @Test
    public void doublesAreParsedFromTextAndCharArrays() {
        assertEquals(1500.0, FastDoubleParser.parseDouble("1.5e3"), 0.0);
        assertEquals(-16.0, FastDoubleParser.parseDouble("-0x1p4"), 0.0);
        // Offset 2 and length 3 select "2.5" from "xx2.5yy", and the letters around it are not
        // read.
        assertEquals(2.5, FastDoubleParser.parseDouble("xx2.5yy", 2, 3), 0.0);
        assertEquals(0.1, FastDoubleParser.parseDouble("0.1".toCharArray()), 0.0);
        assertEquals(7.0, FastDoubleParser.parseDouble("[7]".toCharArray(), 1, 1), 0.0);
        // 1.0 has sign 0, biased exponent 1023 = 0x3FF and mantissa 0, which gives
        // 0x3FF0000000000000; -2 sets the sign and has exponent 1024 = 0x400, which gives
        // 0xC000000000000000.
        assertEquals(0x3FF0000000000000L, FastDoubleParser.parseDoubleBits("1.0", 0, 3));
        assertEquals(0xC000000000000000L, FastDoubleParser.parseDoubleBits("-2".toCharArray(), 0, 2));
    }

    @Test
    public void illegalDoubleInputIsRefused() {
        assertEquals("Illegal input", assertThrows(NumberFormatException.class,
                () -> FastDoubleParser.parseDouble("1.2.3")).getMessage());
        assertThrows(NumberFormatException.class, () -> FastDoubleParser.parseDouble("x".toCharArray()));
        // A length of zero selects no characters, and that counts as illegal input.
        assertThrows(NumberFormatException.class, () -> FastDoubleParser.parseDouble("12", 0, 0));
        assertEquals(-1L, FastDoubleParser.parseDoubleBits("abc", 0, 3));
        assertEquals(-1L, FastDoubleParser.parseDoubleBits("1e".toCharArray(), 0, 2));
    }

    @Test
    public void floatsAreParsedFromTextAndCharArrays() {
        assertEquals(1500f, FastFloatParser.parseFloat("1.5e3"), 0f);
        assertEquals(-16f, FastFloatParser.parseFloat("-0x1p4"), 0f);
        assertEquals(2.5f, FastFloatParser.parseFloat("xx2.5yy", 2, 3), 0f);
        assertEquals(0.1f, FastFloatParser.parseFloat("0.1".toCharArray()), 0f);
        assertEquals(7f, FastFloatParser.parseFloat("[7]".toCharArray(), 1, 1), 0f);
        // The float bits sit in the low 32 bits of a long and are masked, so -2f gives the
        // positive 0xC0000000L rather than a sign-extended negative value, which keeps -1L free to
        // mark failure.
        assertEquals(0x3F800000L, FastFloatParser.parseFloatBits("1.0", 0, 3));
        assertEquals(0xC0000000L, FastFloatParser.parseFloatBits("-2".toCharArray(), 0, 2));
    }

    @Test
    public void illegalFloatInputIsRefused() {
        assertEquals("Illegal input", assertThrows(NumberFormatException.class,
                () -> FastFloatParser.parseFloat("1.2.3")).getMessage());
        assertThrows(NumberFormatException.class, () -> FastFloatParser.parseFloat("x".toCharArray()));
        assertEquals(-1L, FastFloatParser.parseFloatBits("abc", 0, 3));
        assertEquals(-1L, FastFloatParser.parseFloatBits("1e".toCharArray(), 0, 2));
    }
}
