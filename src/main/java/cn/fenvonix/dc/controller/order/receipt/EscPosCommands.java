/*
 * Collects constant printer command byte sequences and a few helpers that build the variable
 * line-spacing form.
 */
package cn.fenvonix.dc.controller.order.receipt;

import cn.fenvonix.westore.thbtlib.print.PrintCommands;

public class EscPosCommands extends PrintCommands {
    /**
     * All FONT_ constants share a three-byte shape in which only the last byte varies. In the
     * WIDTH set the high nibble steps from 1 to 7 while the low nibble stays 0, the HEIGHT set
     * does the reverse, and in FONT_SIZE_n both nibbles match; for example, FONT_SIZE_3 ends in
     * 0x22.
     */
    public static final byte[] FONT_SIZE_NORMAL = { 0x1d, 0x21, 00 };

    public static final byte[] FONT_WIDTH_2 = { 0x1d, 0x21, 0x10 };
    public static final byte[] FONT_WIDTH_3 = { 0x1d, 0x21, 0x20 };
    public static final byte[] FONT_WIDTH_4 = { 0x1d, 0x21, 0x30 };
    public static final byte[] FONT_WIDTH_5 = { 0x1d, 0x21, 0x40 };
    public static final byte[] FONT_WIDTH_6 = { 0x1d, 0x21, 0x50 };
    public static final byte[] FONT_WIDTH_7 = { 0x1d, 0x21, 0x60 };
    public static final byte[] FONT_WIDTH_8 = { 0x1d, 0x21, 0x70 };

    public static final byte[] FONT_HEIGHT_2 = { 0x1d, 0x21, 0x01 };
    public static final byte[] FONT_HEIGHT_3 = { 0x1d, 0x21, 0x02 };
    public static final byte[] FONT_HEIGHT_4 = { 0x1d, 0x21, 0x03 };
    public static final byte[] FONT_HEIGHT_5 = { 0x1d, 0x21, 0x04 };
    public static final byte[] FONT_HEIGHT_6 = { 0x1d, 0x21, 0x05 };
    public static final byte[] FONT_HEIGHT_7 = { 0x1d, 0x21, 0x06 };
    public static final byte[] FONT_HEIGHT_8 = { 0x1d, 0x21, 0x07 };

    /**
     * Begins with 0x1c rather than the 0x1d used by every other FONT_ constant here.
     */
    public static final byte[] FONT_SIZE_2_C = { 0x1c, 0x21, 0x12 };

    public static final byte[] FONT_SIZE_2 = { 0x1d, 0x21, 0x11 };
    public static final byte[] FONT_SIZE_3 = { 0x1d, 0x21, 0x22 };
    public static final byte[] FONT_SIZE_4 = { 0x1d, 0x21, 0x33 };
    public static final byte[] FONT_SIZE_5 = { 0x1d, 0x21, 0x44 };
    public static final byte[] FONT_SIZE_6 = { 0x1d, 0x21, 0x55 };
    public static final byte[] FONT_SIZE_7 = { 0x1d, 0x21, 0x66 };
    public static final byte[] FONT_SIZE_8 = { 0x1d, 0x21, 0x77 };

    public static final byte[] FONT_SIZE_3_2 = { 0x1d, 0x21, 0x21};

    public static final byte[] LINE_SPACE_DEFAULT = { 0x1B, 0x32 };
    /**
     * These share a two-byte prefix followed by a one-byte argument, and space(n) builds the same
     * form, so space((byte) 4) equals LINE_SPACE_4 byte for byte.
     */
    public static final byte[] LINE_SPACE_1 = { 0x1B, 0x33, (byte) 0x01 };
    public static final byte[] LINE_SPACE_4 = { 0x1B, 0x33, (byte) 0x04 };
    public static final byte[] LINE_SPACE_5 = { 0x1B, 0x33, (byte) 0x05 };
    public static final byte[] LINE_SPACE_10= { 0x1B, 0x33, (byte) 0x10 };

    public static final byte[] LINE_SPACE_256= { 0x1B, 0x33, (byte) 0xEF };

    public static final byte DEFAULT_LINE_SPACE = 0x0E;

    /**
     * Returns a fresh array on each call, so callers may change it without altering the shared
     * constants.
     */
    public static byte[] space(byte n) {
        return new byte[]{0x1B,0x33,n};
    }

    public static byte[] line() {
        // DEFAULT_LINE_SPACE is 0x0E, so this yields {0x1B, 0x33, 0x0E}.
        return space(EscPosCommands.DEFAULT_LINE_SPACE);
    }

    public static byte[] spaceDefault() {
        // Same bytes as LINE_SPACE_DEFAULT, but a new array on each call.
        return new byte[]{0x1B,0x32};
    }

    /**
     * Stored as short[] so that values above 0x7F, such as 0x92, can be written without the (byte)
     * casts that the byte[] constants need.
     */
    public static final short[] SET_PAPER_SIZE = { 0x1b, 0x73, 0x42, 0x45, 0x92, 0x9A, 0x01, 0x00,
            0x66, 0x0A };
    public static final short[] SET_LEFT_PADDING = { 0x1b, 0x73, 0x42, 0x45, 0x92, 0x9A, 0x01, 0x00,
            0x9d, 0x0A };
    public static final short[] SET_RIGHT_PADDING = { 0x1b, 0x73, 0x42, 0x45, 0x92, 0x9A, 0x0f, 0x00,
            0x9c, 0x0A };

    /**
     * Two-byte prefixes with no operand bytes included.
     */
    public static final byte[] ABSOULUT_POS = { 0x1b, 0x24 };
    public static final byte[] RELATIVE_POS = { 0x1b, 0x5c };
}
