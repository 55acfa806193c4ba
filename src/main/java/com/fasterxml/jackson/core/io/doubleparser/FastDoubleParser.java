package com.fasterxml.jackson.core.io.doubleparser;

/**
 * This class provides a collection of methods for parsing a {@code double} from a {@code char array}
 * or from a {@code CharSequence}.
 * <p>
 * For an "Illegal input" a {@code NumberFormatException} is thrown.
 */
public class FastDoubleParser {
    /**
     * This class can not be instantiated.
     */
    private FastDoubleParser() {
    }

    /**
     * Parses a {@code double} value from a {@code CharSequence}.
     *
     * @param str a CharSequence containing a valid number representation
     * @return the double value represented by the provided string
     * @throws NumberFormatException   in case that {@code str} does not contain
     *                                 a valid number representation
     */
    public static double parseDouble(CharSequence str) {
        // A null str fails at str.length() with NullPointerException before any parsing.
        return parseDouble(str, 0, str.length());
    }

    /**
     * Parses a {@code double} value from a {@code CharSequence}.
     *
     * @param str    a CharSequence containing a number
     * @param offset the start of the number string
     * @param length the length of the number string
     * @return the double value represented by the provided string
     * @throws NumberFormatException   in case that {@code str} does not contain
     *                                 a valid number representation.
     */
    public static double parseDouble(CharSequence str, int offset, int length) {
        long bits = new DoubleBitsFromCharSequence().parseFloatingPointLiteral(str, offset, length);
        // -1L, with all 64 bits set, is the failure marker. It is a NaN bit pattern, so a result
        // with exactly these bits is also reported as "Illegal input".
        if (bits != -1L) {
            // Reinterprets the IEEE 754 binary64 bits without conversion, e.g. 0x3FF0000000000000L
            // becomes 1.0.
            return Double.longBitsToDouble(bits);
        } else {
            throw new NumberFormatException("Illegal input");
        }
    }

    /**
     * Parses a {@code double} value from a {@code char[]} array.
     *
     * @param str a {@code char[]} array containing a valid number representation
     * @return the double value represented by the provided {@code char[]} array
     * @throws NumberFormatException   if {@code str}
     *                                 does not contain a valid number representation.
     */
    public static double parseDouble(char[] str) {
        // A null array fails at str.length with NullPointerException.
        return parseDouble(str, 0, str.length);
    }

    /**
     * Parses a {@code double} value from a {@code char[]} array.
     *
     * @param str    a {@code char[]} array containing a number
     * @param offset the start of the number string
     * @param length the length of the number string
     * @return the double value represented by the provided {@code char[]} array
     * @throws NumberFormatException   in case that {@code str[offset:offset+length]}
     *                                 does not contain a valid number representation.
     */
    public static double parseDouble(char[] str, int offset, int length) {
        // Same sentinel handling as the CharSequence overload, for char[] input.
        long bits = new DoubleBitsFromCharArray().parseFloatingPointLiteral(str, offset, length);
        if (bits != -1L) {
            return Double.longBitsToDouble(bits);
        } else {
            throw new NumberFormatException("Illegal input");
        }
    }

    /**
     * Parses a {@code double} value from a {@code CharSequence} and return the
     * result as a {@code long} value.
     *
     * @param str    a CharSequence containing a valid number representation
     * @param offset the start of the number string
     * @param length the length of the number string
     * @return The {@code IEEE 754 binary64} binary format of the parsed value,
     * or {@code -1} if {@code str} does not contain a valid number representation.
     * @see Double#longBitsToDouble(long)
     */
    public static long parseDoubleBits(CharSequence str, int offset, int length) {
        // Never throws for bad input. The caller must test for -1 before calling
        // Double.longBitsToDouble, or an invalid string turns into NaN.
        return new DoubleBitsFromCharSequence().parseFloatingPointLiteral(str, offset, length);
    }

    /**
     * Parses a {@code double} value from a {@code char[]} array and returns the
     * result as a {@code long} value.
     *
     * @param str    a {@code char[]} array containing a number
     * @param offset the start of the number string
     * @param length the length of the number string
     * @return The {@code IEEE 754 binary64} format of the parsed value,
     * or {@code -1} if {@code str[offset:offset+length]}
     * does not contain a valid number representation.
     * @see Double#longBitsToDouble(long)
     */
    public static long parseDoubleBits(char[] str, int offset, int length) {
        // Raw bits, same -1 rule as the CharSequence overload.
        return new DoubleBitsFromCharArray().parseFloatingPointLiteral(str, offset, length);
    }

}
