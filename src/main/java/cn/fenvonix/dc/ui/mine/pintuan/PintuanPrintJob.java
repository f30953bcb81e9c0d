/*
 * Builds the byte chunks for a group-buy pickup receipt. getData walks the PrintReceipt.Data
 * passed to setData from top to bottom and interleaves PrintCommands control bytes with
 * GBK-encoded text. The store header comes first, then the order fields, the product block, the
 * payment lines and the bold total. The text and line helpers drop empty values, so a missing
 * field shortens the receipt instead of printing a bare label. setData must be called before
 * getData, or getData returns null.
 */
package cn.fenvonix.dc.ui.mine.pintuan;

import android.content.Context;
import android.text.TextUtils;

import cn.fenvonix.westore.thbtlib.print.PrintCommands;
import cn.fenvonix.westore.thbtlib.print.PrintJob;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼团提货小票：门店、订单、商品、支付明细，GBK 文本的 ESC/POS 指令
 */
public class PintuanPrintJob implements PrintJob {

    private static final String CHARSET = "GBK";
    /**
     * Thirty-two dashes that separate the order block, the product block and the payment block.
     */
    private static final String LINE = "--------------------------------";

    private PrintReceipt.Data data;

    public void setData(PrintReceipt.Data data) {
        this.data = data;
    }

    @Override
    public List<byte[]> getData(Context context) {
        // Null, not an empty list, means there is nothing to print, so callers must handle both
        // cases.
        if (data == null) {
            return null;
        }
        List<byte[]> list = new ArrayList<>();
        // If GBK encoding fails partway, the exception is only logged and the chunks added so far
        // are still returned.
        try {
            list.add(PrintCommands.reset);
            list.add(PrintCommands.center);
            list.add(PrintCommands.bold);
            text(list, data.getStoreName());
            list.add(PrintCommands.bold_cancel);
            // text() adds no line-ending command of its own, so each text() call here is followed
            // by an explicit PrintCommands.print.
            list.add(PrintCommands.print);
            text(list, "拼团提货单");
            list.add(PrintCommands.print);
            // Everything after the centred header is left-aligned.
            list.add(PrintCommands.left);
            line(list, "店号：", data.getStoreCode());
            line(list, "收银员：", data.getCashier());
            line(list, "订单号：", data.getOrderNo());
            line(list, "手机号：", data.getPhone());
            line(list, "支付时间：", data.getPayTime());
            line(list, "提货时间：", data.getPickupAt());
            text(list, LINE);
            list.add(PrintCommands.print);
            text(list, data.getProductName());
            list.add(PrintCommands.print);
            line(list, "规格：", data.getSpecification());
            line(list, "条码：", data.getBarcode());
            line(list, "数量：", data.getQuantity());
            line(list, "拼团价：", data.getGroupPrice());
            text(list, LINE);
            list.add(PrintCommands.print);
            // Payments print in list order, one per line, as name, full-width colon, amount; an
            // entry with an empty amount is skipped by line().
            if (data.getPaymentList() != null) {
                for (PrintReceipt.Payment payment : data.getPaymentList()) {
                    line(list, payment.getPayName() + "：", payment.getAmount());
                }
            }
            // Bold is switched on around the total-paid line only and switched off right after it.
            list.add(PrintCommands.bold);
            line(list, "实付：", data.getTotalPayAmount());
            list.add(PrintCommands.bold_cancel);
            list.add(PrintCommands.walkPaper((byte) 3));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Appends nothing for null or empty text, and unlike line() it adds no print command, so the
     * caller must end the line itself.
     */
    private static void text(List<byte[]> list, String text) throws UnsupportedEncodingException {
        if (!TextUtils.isEmpty(text)) {
            list.add(text.getBytes(CHARSET));
        }
    }

    /**
     * 值为空的行不打印
     */
    private static void line(List<byte[]> list, String label, String value) throws UnsupportedEncodingException {
        if (!TextUtils.isEmpty(value)) {
            // Label and value are encoded as one chunk; for example "店号：" plus "0012" becomes a
            // single GBK chunk, followed by one print command.
            list.add((label + value).getBytes(CHARSET));
            list.add(PrintCommands.print);
        }
    }
}
