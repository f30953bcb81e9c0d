/*
 * Fixed ESC/POS byte sequences for feed, alignment, bold and reset, plus a builder for feeding n
 * lines, used as chunks in a receipt's command list.
 */
package cn.fenvonix.westore.thbtlib.print;

/**
 * ESC/POS 基本指令
 */
public class PrintCommands {
    /** LF：打印并换行 */
    public static final byte[] print = {0x0A};
    /** ESC a 0/1/2：左对齐、居中、右对齐 */
    public static final byte[] left = {0x1B, 0x61, 0x00};
    public static final byte[] center = {0x1B, 0x61, 0x01};
    public static final byte[] right = {0x1B, 0x61, 0x02};
    /** ESC E 1/0：加粗、取消加粗 */
    public static final byte[] bold = {0x1B, 0x45, 0x01};
    public static final byte[] bold_cancel = {0x1B, 0x45, 0x00};
    /** ESC @：初始化打印机 */
    public static final byte[] reset = {0x1B, 0x40};

    /**
     * ESC d n：打印并走纸 n 行
     */
    public static byte[] walkPaper(byte n) {
        // n is sent as a raw byte, so feeds above 127 lines are passed cast, such as (byte) 200.
        return new byte[]{0x1B, 0x64, n};
    }
}
