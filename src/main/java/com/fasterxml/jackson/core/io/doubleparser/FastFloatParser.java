package com.fasterxml.jackson.core.io.doubleparser;

/**
 * This class provides a collection of methods for parsing a {@code float} from a {@code char array}
 * or from a {@code CharSequence}.
 * <p>
 * For an "Illegal input" a {@code NumberFormatException} is thrown.
 */
public class FastFloatParser {
    /**
     * This class can not be instantiated.
     */
    private FastFloatParser() {
    }

    /**
     * Parses a {@code float} value from a {@code CharSequence}.
     *
     * @param str a CharSequence containing a valid number representation
     * @return the float value represented by the provided string
     * @throws NumberFormatException   if {@code str} does not contain
     *                                 a valid number representation.
     */
    public static float parseFloat(CharSequence str) {
        // A null str fails at str.length() with NullPointerException.
        return parseFloat(str, 0, str.length());
    }

    /**
     * Parses a {@code float} value from a {@code CharSequence}.
     *
     * @param str    a CharSequence containing a number
     * @param offset the start of the number string
     * @param length the length of the number string
     * @return the float value represented by the provided string
     * @throws NumberFormatException   if {@code str} does not contain
     *                                 a valid number representation.
     */
    public static float parseFloat(CharSequence str, int offset, int length) {
        long bits = new FloatBitsFromCharSequence().parseFloatingPointLiteral(str, offset, length);
        // The -1L check runs on the full long before narrowing. After the (int) cast the marker
        // would read as int -1, which is a NaN pattern.
        if (bits != -1L) {
            // The float's binary32 bits sit in the low 32 bits, and the cast drops the upper half,
            // e.g. 0x3F800000L becomes 1.0f.
            return Float.intBitsToFloat((int) bits);
        } else {
            throw new NumberFormatException("Illegal input");
        }
    }

    /**
     * Parses a {@code float} value from a {@code char array}.
     *
     * @param str a {@code char array} containing a valid number representation
     * @return the float value represented by the provided {@code char array}
     * @throws NumberFormatException   in case that {@code str}
     *                                 does not contain a valid number representation.
     */
    public static float parseFloat(char[] str) {
        // A null array fails at str.length with NullPointerException.
        return parseFloat(str, 0, str.length);
    }

    /**
     * Parses a {@code float} value from a {@code char array}.
     *
     * @param str    a {@code char array} containing a number
     * @param offset the start of the number string
     * @param length the length of the number string
     * @return the float value represented by the provided {@code char array}
     * @throws NumberFormatException   if {@code str[offset:offset+length]}
     *                                 does not contain a valid number representation.
     */
    public static float parseFloat(char[] str, int offset, int length) {
        long bits = new FloatBitsFromCharArray().parseFloatingPointLiteral(str, offset, length);
        // Same sentinel check on the full long as the CharSequence overload.
        if (bits != -1L) {
            return Float.intBitsToFloat((int) bits);
        } else {
            throw new NumberFormatException("Illegal input");
        }
    }

    /**
     * Parses a {@code float} value from a {@code CharSequence} and return the
     * result as a {@code long} value.
     *
     * @param str    a CharSequence containing a valid number representation
     * @param offset the start of the number string
     * @param length the length of the number string
     * @return The {@code IEEE 754 binary32} binary format of the parsed value,
     * or {@code -1} if {@code str} does not contain a valid number representation.
     * @see Float#intBitsToFloat(int)
     */
    public static long parseFloatBits(CharSequence str, int offset, int length) {
        // Never throws for bad input. Check for -1, then narrow with (int) and call
        // Float.intBitsToFloat.
        return new FloatBitsFromCharSequence().parseFloatingPointLiteral(str, offset, length);
    }

    /**
     * Parses a {@code float} value from a {@code char[]} array and returns the
     * result as a {@code long} value.
     *
     * @param str    a {@code char[]} array containing a number
     * @param offset the start of the number string
     * @param length the length of the number string
     * @return The {@code IEEE 754 binary32} format of the parsed value,
     * or {@code -1} if {@code str[offset:offset+length]}
     * does not contain a valid number representation.
     * @see Float#intBitsToFloat(int)
     */
    public static long parseFloatBits(char[] str, int offset, int length) {
        // Raw bits held in a long, same -1 rule. Narrow with (int) before Float.intBitsToFloat.
        return new FloatBitsFromCharArray().parseFloatingPointLiteral(str, offset, length);
    }

}
