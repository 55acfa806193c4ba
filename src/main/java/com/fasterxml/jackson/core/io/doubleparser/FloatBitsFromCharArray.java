package com.fasterxml.jackson.core.io.doubleparser;

import ch.randelshofer.fastdoubleparser.JavaFloatParser;

/**
 * Parses a {@code float} from a {@code char[]} for FastFloatParser; fastdoubleparser does the parsing.
 */
class FloatBitsFromCharArray {
    /**
     * @return the {@code IEEE 754 binary32} bits of the parsed value in the low 32 bits, or {@code -1L} if
     * {@code str[offset:offset+length]} does not contain a valid number representation
     */
    long parseFloatingPointLiteral(char[] str, int offset, int length) {
        try {
            return Float.floatToRawIntBits(JavaFloatParser.parseFloat(str, offset, length)) & 0xFFFFFFFFL;
        } catch (NumberFormatException ex) {
            return -1L;
        }
    }
}
