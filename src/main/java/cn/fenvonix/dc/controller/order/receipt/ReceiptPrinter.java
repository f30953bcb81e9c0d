/*
 * Builds the byte chunks sent to a receipt printer. Subclasses implement run() to return the
 * ordered byte arrays for the order held in mData, using the static helpers here to lay text out
 * in fixed-width lines, draw rules, wrap barcode values in command bytes and render Code 128 and
 * QR images as bitmaps for ImagePrinter. Layout helpers append text encoded with ENCODING, plus
 * PrintCommands alignment, bold and print entries, to the caller's List<byte[]>, so call order is
 * output order. Widths are counted in half-width columns, 32 per line, with a multi-byte character
 * counting as two. Most methods first offer their arguments to PatchProxy through
 * changeQuickRedirect and return that result when it is supported.
 */
package cn.fenvonix.dc.controller.order.receipt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import cn.fenvonix.dc.bean.order.CasherOrderInfo;
import com.google.zxing.oned.Code128Writer;
import cn.fenvonix.westore.thbtlib.print.ImagePrinter;
import cn.fenvonix.westore.thbtlib.print.PrintCommands;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * 打印类
 */
public abstract class ReceiptPrinter {
    /**
     * CHARSET is prepended to every KEY_ and PAGE_ constant below, so changing it changes the
     * bytes of every label and of the KEY_SPACE padding that printData writes.
     */
    public static final String CHARSET = "";
    /** The printer's encoding, as the groupon printer's; CHARSET only heads the labels. */
    public static final String ENCODING = "gbk";
    /**
     * BLANK is one column and is the padding unit of printTwoData and blanks(). SPACE is two
     * blanks, one full-width cell, and is the unit of spaces().
     */
    public static final String BLANK = " ";
    public static final String SPACE = "  ";
    public static final String TAB = "    ";
    /**
     * Each of these four rules fills exactly one LINE_BYTE_SIZE line, so printLine and
     * printLineLine emit one full row each.
     */
    public static final String LINE_LINE = "--------------------------------";//32
    public static final String LINE_LINE_SPACE = "- - - - - - - - - - - - - - - - "; //32
    public static final String LINE_STAR = "********************************";//32
    public static final String WHITE_LINE = "                                ";//32
    public static final String CLOSE_LEFT_SMALL = "(";
    public static final String CLOSE_RIGHT_SMALL = ")";
    public static final String CLOSE_LEFT_BIG = "{";
    public static final String CLOSE_RIGHT_BIG = "}";
    public static final String CLOSE_LEFT_MIDLLE = "[";
    public static final String CLOSE_RIGHT_MIDLLE = "]";
    public static final String PAGE_HLJ_COUPON = "";
    public static final String PAGE_HLJ_RATES = "";

    /**
     * printData appends KEY_SPACE once per padding column, each time as a separate byte array
     * entry.
     */
    public static final String KEY_SPACE = CHARSET + BLANK;
    public static final String KEY_LINE = CHARSET + "-";
    public static final String KEY_HEX = CHARSET + "#";
    public static final String KEY_MINUS = CHARSET + "-";
    public static final String KEY_YUAN = CHARSET + "";

    /**
     * ZERO is one of the zero spellings that isEmpty treats as empty.
     */
    public static final String ZERO = "0.00";
    public static final String PAGE_TITLE = CHARSET + "";
    public static final String PAGE_TITLE_RETRY = CHARSET + "";
    public static final String PAGE_TITLE_YELLOW = CHARSET + "";
    public static final String PAGE_TITLE_CHARITY = CHARSET + "";
    public static final String PAGE_ORDER_NO = CHARSET + "";
    public static final String PAGE_ORDER_NO_2 = CHARSET + "";
    public static final String PAGE_OUT_ORDER_NO = CHARSET + "";
    public static final String PAGE_ORDER_TIME = CHARSET + "";
    public static final String PAGE_STORE_TEL = CHARSET + "";
    public static final String PAGE_STORE_CODE = CHARSET + "";
    public static final String PAGE_GOODS_NAME = CHARSET + "";
    public static final String PAGE_GOODS_TOTAL_PRICE = CHARSET + "";
    public static final String PAGE_GOODS_NUMS = CHARSET + "";
    public static final String PAGE_GOODS_TOTAL = CHARSET + "";
    public static final String PAGE_GOODS_DISCOUNT = CHARSET + "";
    public static final String PAGE_MERCHANT_DISCOUNT = CHARSET + "";
    public static final String PAGE_PLAT_DISCOUNT = CHARSET + "";
    public static final String PAGE_SINGLE_DISCOUNT = CHARSET + "";
    public static final String PAGE_COUPON_DISCOUNT = CHARSET + "";
    public static final String PAGE_SCORE_DISCOUNT = CHARSET + "";
    public static final String PAGE_REAL_PAY = CHARSET + "";
    public static final String PAGE_PAY_WAY = CHARSET + "";
    public static final String PAGE_PAY_TOTAL = CHARSET + "";
    public static final String PAGE_CASHIER_DESK = CHARSET + "";
    public static final String PAGE_CASHIER = CHARSET + "";
    public static final String PAGE_ADDRESS = CHARSET + "";
    public static final String PAGE_USE_SCORE = CHARSET + "本次使用积分";
    public static final String PAGE_SCORE_PAY = CHARSET + "";
    /**
     * This is a String.format pattern with one %s slot, so it must be formatted before it is
     * printed.
     */
    public static final String PAGE_UNVAILIABLE_SCORE = CHARSET + "其中%s前失效积分";

    public static final String PAGE_TRANSACTION_NO = CHARSET + "";
    public static final String PAGE_TICKET_NO = CHARSET + "";
    public static final String PAGE_RECEIPT_NO = CHARSET + "";

    public static final String PAGE_INVOICE = CHARSET + "";
    public static final String PAGE_INVOICE_AMOUNT = CHARSET + "";
    public static final String PAGE_MEMBER_NO = CHARSET + "";
    public static final String PAGE_MEMBER_RATES = CHARSET + "";
    public static final String PAGE_GIVE_SCORE = CHARSET + "";
    public static final String PAGE_REMAIN_SCORE = CHARSET + "";
    public static final String PAGE_POS_NO = CHARSET + "";
    public static final String PAGE_WECHAT_PUBLIC = CHARSET + "";
    public static final String PAGE_WECHAT_SERVICE = CHARSET + "";
    public static final String PAGE_SHOULD_PAY = CHARSET + "";


    /**
     * The footer lines are fixed text. The two ending in a colon are followed by a number appended
     * by the caller.
     */
    public static final String PAGE_TIP_FOOT_3 = CHARSET + "门店售后服务电话:";
    public static final String PAGE_TIP_FOOT_4 = CHARSET + "请保留此单据,作为退、换货凭证";
    public static final String PAGE_TIP_FOOT_5 = CHARSET + "【示例APP】线上退货更便捷";
    public static final String PAGE_TIP_FOOT_7 = CHARSET + "全国客服热线:";
    public static final String PAGE_TIP_FOOT_9 = CHARSET + "请于30天内凭此二维码";
    public static final String PAGE_TIP_FOOT_10 = CHARSET + "使用微信扫一扫开具发票";

    /**
     * This hook is static, so all printers and static helpers share it. Each proxied method passes
     * it along with its own integer id and its argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the order the subclass's run() prints. It is set in the constructor and can be
     * replaced through setData.
     */
    protected CasherOrderInfo.Data mData;
    /**
     * Line widths are in half-width columns: 32 per normal line, and 16 for the line budget that
     * printTwo2Data uses.
     */
    public static final int MAX_GOODS_NAME_LENGTH = 32; //最大打印商品名称数量
    public static final int LINE_BYTE_SIZE = 32;
    public static final int LINE_BYTE_SIZE_2 = 16;

    public static final int LEFT_LENGTH = 16;
    public static final int RIGHT_LENGTH = 16;

    /**
     * The printTwoData variants and printTwoDataRight measure against EN_COUNT, while
     * printTwoDataRightBold counts full-width cells against CHN_COUNT.
     */
    public static final int EN_COUNT = 32; //非宽体字体最大打印个数
    public static final int CHN_COUNT = 16; //宽体字体最大打印个数

    /**
     * Unlike the other labels, this one is not final, so a reassignment at runtime is seen by
     * every printer.
     */
    public static String EXTERN_TRACE_NO = CHARSET + "";

    /**
     * The constructor keeps the reference it is given. No copy is made, and null is not rejected.
     */
    public ReceiptPrinter(CasherOrderInfo.Data mData) {
        this.mData = mData;
    }

    /**
     * The returned list is sent in order. It may throw, for example the
     * UnsupportedEncodingException that the getBytes(ENCODING) calls in the helpers can raise.
     */
    public abstract List<byte[]> run() throws Exception;


    /**
     * Encodes s for the printer by round-tripping it through UTF-8 and then encoding it in
     * ENCODING, which for well-formed text gives the same bytes as s.getBytes(ENCODING). It
     * returns null when an encoding is unsupported, and a null s throws.
     */
    private static byte[] toBytes(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect,
                true, 1214, new Class[]{String.class}, byte[].class);
        // When a redirect handles this call (isSupported), its result replaces the whole body
        // below. The same check opens most methods in this class.
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            byte[] bytes = s.getBytes("utf-8");// 必须放在try内才可以
            String str = new String(bytes, "utf-8");
            return str.getBytes(ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts print columns: a character whose default-charset encoding is longer than one byte
     * counts two, and any other counts one. Null or empty gives 0, and "可乐x2" gives 2+2+1+1 = 6.
     */
    private static int getColumnWidth(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect,
                true, 1228, new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(str)) str = "";
        int doublebyte = 0;
        int singlebyte = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.substring(i, i + 1).getBytes().length > 1) {
                doublebyte++;
            } else {
                singlebyte++;
            }
        }
        return doublebyte * 2 + singlebyte;
    }

    /**
     * Counts full-width cells: each multi-byte character is one cell, and single-byte characters
     * are halved and rounded up. So "可乐x2" is 2 + ceil(2/2) = 3, and "abc" is ceil(1.5) = 2.
     */
    private static int getCharCount(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect,
                true, 1227, new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (TextUtils.isEmpty(str)) str = "";
        int doublebyte = 0;
        int singlebyte = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.substring(i, i + 1).getBytes().length > 1) {
                doublebyte++;
            } else {
                singlebyte++;
            }
        }
        int space = (int) Math.ceil((singlebyte / 2.0F));
        return doublebyte + space;
    }

    /**
     * Returns the byte length in ENCODING, which the two-column helpers use as the width. In GBK a
     * Chinese character takes two bytes and ASCII one, the same weights getColumnWidth uses. A
     * null msg throws.
     */
    public static int getBytesLength(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect,
                true, 1219, new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return msg.getBytes(Charset.forName(ENCODING)).length;
    }

    /**
     * The result is a fixed two-byte prefix, then m and n each masked to one byte, then the
     * value's bytes. Unlike the two-argument form, no trailing zero byte is added.
     */
    public static byte[] printBarcode(int m, int n, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{m, n, value}, null, changeQuickRedirect,
                true, 1215, new Class[]{int.class, int.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        return concat(new byte[]{0x1D, 0x6B, (byte) (m & 0xff), (byte) (n & 0xff)},
                toBytes(value));
    }

    /**
     * 通过条形码模式打印条形码
     */
    public static byte[] printBarcode(int m, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{m, value}, null, changeQuickRedirect,
                true, 1216, new Class[]{int.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        byte[] nul = new byte[]{(byte) 0};
        byte[] cmd = new byte[]{0x1D, 0x6B, (byte) (m & 0xff)};// 控制码
        // The output is the three-byte cmd, the encoded value and one zero byte, so m=4 with "12"
        // yields 3 + 2 + 1 = 6 bytes.
        return concat(concat(cmd, toBytes(value)), nul);// 拼接数组
    }

    public static byte[] printcode128(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect,
                true, 1217, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Both wrappers are empty arrays, so the result is just the value's bytes from toBytes,
        // with nothing before or after them.
        byte[] k = new byte[]{};
        return concat(concat(k, toBytes(data)), k);
    }

    /**
     * Returns three bytes, 29 and 104, followed by i cast to a byte. Only the low 8 bits of i
     * survive, so 300 becomes 44.
     */
    public static byte[] setBarcodeHeight(int i) {
        byte[] bArr = new byte[3];
        bArr[0] = 29;
        bArr[1] = 104;
        bArr[2] = (byte) i;
        return bArr;
    }

    /**
     * 两个字节数组拼接
     */
    private static byte[] concat(byte[] bs, byte[] bs2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bs, bs2}, null, changeQuickRedirect,
                true, 1218, new Class[]{byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        byte[] r = new byte[bs.length + bs2.length];
        System.arraycopy(bs, 0, r, 0, bs.length);
        System.arraycopy(bs2, 0, r, bs.length, bs2.length);
        return r;
    }

    /**
     * Converts bitmap to printer bytes through a new ImagePrinter initialised with the bitmap
     * alone. This body does not use context.
     */
    public byte[] printDraw(Context context, Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bitmap}, this, changeQuickRedirect,
                false, 1212, new Class[]{Context.class, Bitmap.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ImagePrinter mPrinter = new ImagePrinter();
        mPrinter.init(bitmap);
        return mPrinter.printDraw();
    }

    /**
     * Works like printDraw, except the ImagePrinter is initialised with the given width and
     * height.
     */
    public byte[] printDraw(Context context, Bitmap bitmap, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bitmap, new Integer(width), new Integer(height)}, this, changeQuickRedirect,
                false, 1213, new Class[]{Context.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ImagePrinter mPrinter = new ImagePrinter();
        mPrinter.init(bitmap, width, height);
        return mPrinter.printDraw();
    }

    /**
     * Passes the bitmap's own width and height as the size to ImagePrinter.
     */
    public byte[] printDrawMini(Context context, Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bitmap}, this, changeQuickRedirect,
                false, 1236, new Class[]{Context.class, Bitmap.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ImagePrinter mPrinter = new ImagePrinter();
        mPrinter.init(bitmap, bitmap.getWidth(), bitmap.getHeight());
        return mPrinter.printDraw();
    }

    /**
     * Maps null and "" to "" so values can be concatenated into lines without printing "null". Any
     * other string is returned unchanged.
     */
    public String str2str(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1211,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return s;
    }


    /**
     * Adds five entries: left alignment, bold on, the dashed 32-column rule, bold off and print.
     * The result is exactly one row, with bold switched off again before later lines. The caller
     * merges the returned list into its own.
     */
    public List<byte[]> printLineLine() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1221, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<byte[]> mDataList = new ArrayList<>();
        mDataList.add(PrintCommands.left);
        mDataList.add(PrintCommands.bold);
        mDataList.add(LINE_LINE_SPACE.getBytes(ENCODING));
        mDataList.add(PrintCommands.bold_cancel);
        mDataList.add(PrintCommands.print);
        return mDataList;
    }

    /**
     * Follows the same five-entry sequence as printLineLine, but uses the solid LINE_LINE rule.
     */
    public List<byte[]> printLine() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1222, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<byte[]> mDataList = new ArrayList<>();
        mDataList.add(PrintCommands.left);
        mDataList.add(PrintCommands.bold);
        mDataList.add(LINE_LINE.getBytes(ENCODING));
        mDataList.add(PrintCommands.bold_cancel);
        mDataList.add(PrintCommands.print);
        return mDataList;
    }

    /**
     * Lays out one row of columns, where column i gets weightList.get(i)*2 columns and startPos
     * holds each start, so weights 8,4,4 start at 0,16,24. Each cell is padded out to its share
     * before the next cell begins. It returns quietly if any list is null or the sizes differ, and
     * it appends no final print, so the caller ends the line.
     */
    public static void printData(List<Integer> weightList, List<String> dataList,
                                 boolean isCenter, List<byte[]> mDataList) throws Exception {
        if (PatchProxy.proxy(new Object[]{weightList, dataList, new Byte(
                        isCenter ? (byte) 1 : (byte) 0), mDataList}, null,
                changeQuickRedirect, true, 1223, new Class[]{List.class, List.class,
                        Boolean.TYPE, List.class}, void.class).isSupported) {
            return;
        }
        if (weightList == null || dataList == null || weightList.size() != dataList.size()
                || mDataList == null) {
            return;
        }
        int startPoslenth = 0;
        int[] startPos = new int[weightList.size()];
        for (int i = 0; i < weightList.size(); i++) {
            startPos[i] = startPoslenth;
            // Weights are in full-width units, so each unit of weight is two print columns.
            startPoslenth += weightList.get(i) * 2;
        }

        boolean isNextLine = false;//最后是否换行
        int spaceCount = 0;//空格数
        for (int i = 0; i < weightList.size(); i++) {
            int columnWidth = getColumnWidth(dataList.get(i));

            if (isCenter) {
                //最后一列居右
                if (i == weightList.size() - 1) {
                    // With isCenter, the last cell is preceded by its free width in spaces, which
                    // puts it flush right. Weight 4 with "12.50" (5 columns) gets 8-5 = 3 spaces.
                    int spaceRight = 2 * weightList.get(i) - columnWidth;
                    if (spaceRight > 0) {
                        for (int n = 0; n < spaceRight; n++) {
                            mDataList.add(KEY_SPACE.getBytes(ENCODING));
                        }
                    }
                }

            }

            // After an overflowing cell the line has already been printed, so this cell starts a
            // new line indented to its own start column.
            if (isNextLine) {
                for (int n = 0; n < startPos[i]; n++) {
                    mDataList.add(KEY_SPACE.getBytes(ENCODING));
                }
            } else {
                if (spaceCount > 0) {
                    //需要补充其他列添加空格
                    for (int n = 0; n < spaceCount; n++) {
                        mDataList.add(KEY_SPACE.getBytes(ENCODING));
                    }
                }
            }
            // PrintCommands.left is added before every cell, not just once per row.
            mDataList.add(PrintCommands.left);
            mDataList.add(dataList.get(i).getBytes(ENCODING));
            // spaceCount is the padding owed to the next cell. It goes negative on overflow, where
            // the loop above adds nothing and isNextLine takes over.
            spaceCount = weightList.get(i) * 2 - columnWidth;

            // An overflowing cell, for example 10 columns in a weight-4 (8-column) share, ends the
            // line with print.
            if (columnWidth > weightList.get(i) * 2) {
                isNextLine = true;
                mDataList.add(PrintCommands.print);
            } else {
                isNextLine = false;
            }

        }
    }

    /**
     * Builds a 32-column string with left flush left and right flush right, padded with EN_COUNT
     * minus both GBK byte lengths, so "合计" (4) and "12.00" (5) get 23 blanks. If the two fill or
     * exceed the line, space is zero or negative and they are joined with no gap.
     */
    public static String printTwoData(String left, String rigth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{left, rigth}, null,
                changeQuickRedirect, true, 1220, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        int left_length = getBytesLength(left);
        int rigth_length = getBytesLength(rigth);
        sb.append(left);

        int space = (EN_COUNT - left_length - rigth_length);
        for (int i = 0; i < space; ++i) {
            sb.append(BLANK);
        }
        sb.append(rigth);
        return sb.toString();
    }

    /**
     * Uses the same layout as printTwoData but appends to mDataList. If both fit, they go out as
     * one padded line. If their lengths sum to 32 or more, left is printed on its own line and
     * right follows right-aligned. A print entry ends the output either way, and the method
     * returns "" in the overflow case.
     */
    public static String printTwoData(String left, String rigth, List<byte[]> mDataList) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{left, rigth, mDataList}, null,
                changeQuickRedirect, true, 1226, new Class[]{String.class, String.class, List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int left_length = getBytesLength(left);
        int rigth_length = getBytesLength(rigth);
        StringBuilder sb = new StringBuilder();
        int space = (EN_COUNT - left_length - rigth_length);
        if ((left_length + rigth_length) >= EN_COUNT) {
            mDataList.add(left.getBytes(ENCODING));
            mDataList.add(PrintCommands.print);
            mDataList.add(PrintCommands.right);
            mDataList.add(rigth.getBytes(ENCODING));
        } else {
            sb.append(left);
            for (int i = 0; i < space; ++i) {
                sb.append(BLANK);
            }
            sb.append(rigth);
            mDataList.add(sb.toString().getBytes(ENCODING));
        }
        mDataList.add(PrintCommands.print);
        return sb.toString();
    }

    /**
     * Splits at LINE_BYTE_SIZE_2 (16) instead of 32. Unlike printTwoData it adds no closing print
     * entry, so the caller has to end the line.
     */
    public static String printTwo2Data(String left, String rigth, List<byte[]> mDataList) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{left, rigth, mDataList}, null,
                changeQuickRedirect, true, 1234, new Class[]{String.class, String.class, List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int left_length = getBytesLength(left);
        int rigth_length = getBytesLength(rigth);
        StringBuilder sb = new StringBuilder();
        int space = LINE_BYTE_SIZE_2 - left_length - rigth_length;
        if ((left_length + rigth_length) >= LINE_BYTE_SIZE_2) {
            mDataList.add(left.getBytes(ENCODING));
            mDataList.add(PrintCommands.print);
            mDataList.add(PrintCommands.right);
            mDataList.add(rigth.getBytes(ENCODING));
        } else {
            sb.append(left);
            for (int i = 0; i < space; ++i) {
                sb.append(BLANK);
            }
            sb.append(rigth);
            mDataList.add(sb.toString().getBytes(ENCODING));
        }
        return sb.toString();
    }

    /**
     * key靠左
     * value靠右
     */
    public static String printTwoDataLeft(String key, String value, List<byte[]> mDataList) throws Exception {
        // Always prints key on its own line, then value right-aligned in FONT_SIZE_3 before
        // returning to FONT_SIZE_NORMAL. Left alignment is set first only when the two would fit
        // on one 32-column line. The builder is never filled, so the method returns "".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value, mDataList}, null,
                changeQuickRedirect, true, 1232, new Class[]{String.class, String.class, List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int left_length = getBytesLength(key);
        int rigth_length = getBytesLength(value);
        StringBuilder sb = new StringBuilder();
        if ((left_length + rigth_length) < EN_COUNT) {
            mDataList.add(PrintCommands.left);
        }
        mDataList.add(key.getBytes(ENCODING));
        mDataList.add(PrintCommands.print);
        mDataList.add(PrintCommands.right);
        mDataList.add(EscPosCommands.FONT_SIZE_3);
        mDataList.add(value.getBytes(ENCODING));
        mDataList.add(EscPosCommands.FONT_SIZE_NORMAL);
        mDataList.add(PrintCommands.print);
        return sb.toString();

    }

    /**
     * key后接value，value超出一行时按key的宽度缩进换行
     */
    public static String printTwoDataRight(String key, String value, List<byte[]> mDataList) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value, mDataList}, null,
                changeQuickRedirect, true, 1233, new Class[]{String.class, String.class, List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The key's width sets the indent, and value lines get EN_COUNT minus that width, so key
        // "地址:" (5 columns) leaves 27.
        int left_length = getColumnWidth(key);
        int rigth_length = EN_COUNT - left_length;

        int colmw = 0;
        StringBuilder sb = new StringBuilder();
        // keyStr is that many single blanks, so continuation lines start under the first column of
        // the value.
        String keyStr = blanks(left_length);
        sb.append(key);
        //计算每行的的字数
        for (int i = 0; i < value.length(); ++i) {
            String str = value.substring(i, i + 1);
            colmw += getColumnWidth(str);
            sb = sb.append(str);
            // A line is flushed once its width reaches rigth_length - 1 (26 in the example) or at
            // the last character; a two-column character can push it to a full 27. Each flush is
            // followed by print, and the builder restarts with keyStr.
            if (colmw >= rigth_length - 1 || i == value.length() - 1) {
                mDataList.add(sb.toString().getBytes(ENCODING));
                sb = new StringBuilder();
                sb.append(keyStr);

                mDataList.add(PrintCommands.print);

                colmw = 0;
            }
        }
        // Returns the leftover builder, which after the last flush holds only keyStr. An empty
        // value appends nothing to mDataList.
        return sb.toString();
    }


    public static String printTwoDataRightBold(String key, String value, List<byte[]> mDataList) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value, mDataList}, null,
                changeQuickRedirect, true, 1231, new Class[]{String.class, String.class, List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Counts in full-width cells through getCharCount against CHN_COUNT (16). The key is
        // written plain, and the wrapped value is written in bold.
        int left_length = getCharCount(key);
        int rigth_length = CHN_COUNT - left_length;
        getCharCount(value);

        //计算每行的的字数
        int doublebyte = 0;
        int singlebyte = 0;
        StringBuilder sb = new StringBuilder();
        // keyStr comes from spaces(), two blanks per cell, so wrapped parts are indented by the
        // key's cell count.
        String keyStr = spaces(left_length);
        for (int i = 0; i < value.length(); ++i) {
            String str = String.valueOf(value.charAt(i));
            sb.append(value.charAt(i));
            if (str.getBytes().length > 1) {
                doublebyte++;
            } else {
                singlebyte++;
            }
            // singlebyte / 2 divides two ints, so three single-byte characters count as 1 cell
            // here, where getCharCount would give 2.
            int colmw2 = (int) Math.ceil((singlebyte / 2));
            // When a line fills, keyStr is inserted into the same string and no print entry is
            // added between the lines. The last character never triggers this.
            if ((doublebyte + colmw2) >= rigth_length && i != value.length() - 1) {
                sb.append(keyStr);
                singlebyte = 0;
                doublebyte = 0;
            }

        }
        mDataList.add(key.getBytes(ENCODING));
        mDataList.add(PrintCommands.bold);
        mDataList.add(sb.toString().getBytes(ENCODING));
        mDataList.add(PrintCommands.bold_cancel);
        mDataList.add(PrintCommands.print);
        return sb.toString();

    }

    /**
     * Returns count copies of SPACE, which is 2*count blanks. A zero or negative count gives "".
     */
    private static String spaces(int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(count)}, null,
                changeQuickRedirect, true, 1229, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; ++i) {
            sb.append(SPACE);
        }
        return sb.toString();
    }

    /**
     * Returns count single blanks, or "" when count is zero or negative.
     */
    private static String blanks(int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(count)}, null,
                changeQuickRedirect, true, 1230, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; ++i) {
            sb.append(BLANK);
        }
        return sb.toString();
    }

    /**
     * The body and layout are the same as the list form of printTwoData, and it adds no font-size
     * command of its own.
     */
    public static String printTwoDataSize2(String left, String rigth, List<byte[]> mDataList) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{left, rigth, mDataList}, null,
                changeQuickRedirect, true, 1225, new Class[]{String.class, String.class, List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int left_length = getBytesLength(left);
        int rigth_length = getBytesLength(rigth);
        StringBuilder sb = new StringBuilder();
        int space = (EN_COUNT - left_length - rigth_length);
        if ((left_length + rigth_length) >= EN_COUNT) {
            mDataList.add(left.getBytes(ENCODING));
            mDataList.add(PrintCommands.print);
            mDataList.add(PrintCommands.right);
            mDataList.add(rigth.getBytes(ENCODING));
        } else {
            sb.append(left);
            for (int i = 0; i < space; ++i) {
                sb.append(BLANK);
            }
            sb.append(rigth);
            mDataList.add(sb.toString().getBytes(ENCODING));
        }
        mDataList.add(PrintCommands.print);
        return sb.toString();
    }

    /**
     * Treats each byte as two columns: the fit test is 2*(left+right) >= 32, and the gap is (32 -
     * 2*left - 2*right)/2 blanks. So "合计" (4) and "9.00" (4) get (32-16)/2 = 8.
     */
    public static String printTwoDataSize22(String left, String rigth, List<byte[]> mDataList) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{left, rigth, mDataList}, null,
                changeQuickRedirect, true, 1224, new Class[]{String.class, String.class, List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int left_length = 2 * getBytesLength(left);
        int rigth_length = 2 * getBytesLength(rigth);
        StringBuilder sb = new StringBuilder();
        int space = (EN_COUNT - left_length - rigth_length) / 2;
        if ((left_length + rigth_length) >= EN_COUNT) {
            mDataList.add(left.getBytes(ENCODING));
            mDataList.add(PrintCommands.print);
            mDataList.add(PrintCommands.right);
            mDataList.add(rigth.getBytes(ENCODING));
        } else {
            sb.append(left);
            for (int i = 0; i < space; ++i) {
                sb.append(BLANK);
            }
            sb.append(rigth);
            mDataList.add(sb.toString().getBytes(ENCODING));
        }
        mDataList.add(PrintCommands.print);
        return sb.toString();
    }

    /**
     * Returns true for null, "", "0", "0.0" and ZERO. Other zero spellings such as "0.000" or " 0"
     * count as non-empty.
     */
    public boolean isEmpty(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 1239,
                new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(value) || value.compareToIgnoreCase("0") == 0
                || value.compareToIgnoreCase("0.0") == 0
                || value.compareToIgnoreCase(ZERO) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies the same mapping as str2str: null and "" become "", and anything else is returned
     * unchanged.
     */
    public String strToStr(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1238,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(s))
            return "";
        else
            return s;
    }

    public CasherOrderInfo.Data getData() {
        return this.mData;
    }

    /**
     * Replaces the order that the next run() prints. Only the reference is stored.
     */
    public void setData(CasherOrderInfo.Data data) {
        this.mData = data;
    }

    /**
     * Renders str as Code 128. It encodes a 350x120 matrix, converts it to black and white pixels,
     * then draws it into a 350x80 result. The dst rect is 350x120, so only its top 80 rows land on
     * the result.
     */
    public Bitmap createOne2DCode(String str) throws WriterException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1237, new Class[]{String.class},
                Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;

        }
        HashMap hashMap = new HashMap();
        hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hashMap.put(EncodeHintType.MARGIN, 2);
        hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        Code128Writer writer = new Code128Writer();
        BitMatrix matrix = writer.encode(str, BarcodeFormat.CODE_128, 350, 120, hashMap);

        // ZXing can return a matrix wider than requested when the code needs more modules, so the
        // real size is read back here.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        //二维矩阵转为一维像素数组
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row-major at index y*width+x. Set bits become opaque black
                    // and the rest opaque white.
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        Bitmap resultBitmap = Bitmap.createBitmap(350, 80, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resultBitmap);
        Rect src = new Rect();
        src.left = 0;
        src.top = 0;
        src.right = bitmap.getWidth();
        src.bottom = bitmap.getHeight();

        Rect dst = new Rect();
        dst.left = 0;
        dst.top = 0;
        dst.right = 350;
        dst.bottom = 120;
        canvas.drawBitmap(bitmap, src, dst, null);
        // The intermediate bitmap is recycled once it has been drawn. Only resultBitmap is
        // returned, and the caller owns it.
        bitmap.recycle();
        return resultBitmap;
    }

    /**
     * Returns a QR code of str as an ARGB_8888 bitmap, encoded in UTF-8 with no margin. The matrix
     * is read back for its real size, which ZXing can make larger than width x height when the
     * code needs more modules.
     */
    public Bitmap Create2DCode(String str, int width, int height) throws WriterException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1235, new Class[]{String.class, Integer.TYPE, Integer.TYPE},
                Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;

        }
        Hashtable hashtable = new Hashtable();
        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hashtable.put(EncodeHintType.MARGIN, 0);//去除白边
        MultiFormatWriter writer = new MultiFormatWriter();

        BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, width, height, hashtable);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                if (matrix.get(j, i)) rawData[i * w + j] = 0xff000000;
                else rawData[i * w + j] = 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
