package com.fasterxml.jackson.core.io.doubleparser;

import ch.randelshofer.fastdoubleparser.JavaDoubleParser;

/**
 * Parses a {@code double} from a {@code CharSequence} for FastDoubleParser; fastdoubleparser does the parsing.
 */
class DoubleBitsFromCharSequence {
    /**
     * @return the {@code IEEE 754 binary64} bits of the parsed value, or {@code -1L} if
     * {@code str[offset:offset+length]} does not contain a valid number representation
     */
    long parseFloatingPointLiteral(CharSequence str, int offset, int length) {
        try {
            return Double.doubleToRawLongBits(JavaDoubleParser.parseDouble(str, offset, length));
        } catch (NumberFormatException ex) {
            return -1L;
        }
    }
}
