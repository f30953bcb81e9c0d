/*
 * Builds a sales receipt from one order's data as an ordered list of byte chunks: printer commands
 * from PrintCommands and EscPosCommands, GBK-encoded text, and image bytes. run() calls the
 * section builders in a fixed order (logo and store name, title, store and till info, goods,
 * payment, membership and invoice, order barcodes, footer), joins their lists and puts separator
 * rules between most sections. The builders read the order through both mData and getData(). A
 * pass info ticket print count above zero marks a reprint; this changes the title, hides the
 * invoice block and brings back the footer codes. Commands are placed before the text they affect,
 * so the order of each list matters.
 */
package cn.fenvonix.dc.controller.order.receipt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.order.CasherOrderInfo;
import cn.fenvonix.westore.thbtlib.print.ImagePrinter;

import java.util.ArrayList;
import java.util.List;

import static cn.fenvonix.dc.controller.order.receipt.EscPosCommands.FONT_SIZE_2;
import static cn.fenvonix.dc.controller.order.receipt.EscPosCommands.FONT_SIZE_NORMAL;
import static cn.fenvonix.dc.controller.order.receipt.EscPosCommands.LINE_SPACE_10;
import static cn.fenvonix.dc.controller.order.receipt.EscPosCommands.spaceDefault;
import static cn.fenvonix.westore.thbtlib.print.PrintCommands.bold;
import static cn.fenvonix.westore.thbtlib.print.PrintCommands.bold_cancel;
import static cn.fenvonix.westore.thbtlib.print.PrintCommands.center;
import static cn.fenvonix.westore.thbtlib.print.PrintCommands.left;
import static cn.fenvonix.westore.thbtlib.print.PrintCommands.print;
import static cn.fenvonix.westore.thbtlib.print.PrintCommands.reset;

/**
 * A concrete ReceiptPrinter whose run() returns the whole receipt as one ordered list of byte
 * chunks.
 */
public class ReceiptPrintTask extends ReceiptPrinter {

    /**
     * Hands the order to ReceiptPrinter; the builders below read it back through mData and
     * getData().
     */
    public ReceiptPrintTask(CasherOrderInfo.Data data) {
        super(data);
    }

    /**
     * Sections are appended in receipt order. printOrderBarcodes is the only builder here that can
     * return null, which happens when the order has neither a sub-order number nor an out trade
     * number, so its separator is the only one ever skipped. Every other section is followed by a
     * separator even when its list is empty, as printInvoiceDetails can be.
     */
    @Override
    public List<byte[]> run() throws Exception {
        List<byte[]> data = new ArrayList<>();
        List<byte[]> value = printHeaderTitle();
        if (null != value) {
            data.addAll(value);
        }
        value = printTitle();
        if (null != value) {
            data.addAll(value);
        }
        value = printInfo();
        if (null != value) {
            data.addAll(value);
        }
        // The separator after the header block is sent as LINE_SPACE_10, a print, the rule from
        // printLineLine, another print, and then spaceDefault(), so the changed spacing is undone
        // before the next section starts.
        data.add(LINE_SPACE_10);
        data.add(print);
        data.addAll(printLineLine());
        data.add(print);
        data.add(spaceDefault());

        value = printGoodsInfo();
        if (null != value) {
            data.addAll(value);
            data.add(LINE_SPACE_10);
            data.add(print);
            data.addAll(printLineLine());
            data.add(print);
            data.add(spaceDefault());
        }


        value = printPaymentDetails();

        if (null != value) {
            data.addAll(value);
            data.add(LINE_SPACE_10);
            data.add(print);
            data.addAll(printLineLine());
            data.add(print);
            data.add(spaceDefault());
        }
        value = printInvoiceDetails();
        if (null != value) {
            data.addAll(value);
            data.add(LINE_SPACE_10);
            data.add(print);
            data.addAll(printLineLine());
            data.add(print);
            data.add(spaceDefault());
        }

        value = printOrderBarcodes();

        if (null != value) {
            data.addAll(value);
            data.add(LINE_SPACE_10);
            data.add(print);
            data.addAll(printLineLine());
            data.add(print);
            data.add(spaceDefault());
        }
        // The footer gets no separator of its own; the extra print after it closes the receipt.
        value = printFooter();
        if (null != value) {
            data.addAll(value);
        }
        data.add(print);
        return data;

    }

    /**
     * Prints the logo resource centered, then the store name in bold when order info exists and
     * the name is non-empty; otherwise only the logo is printed. getBytes("gbk") throws a checked
     * UnsupportedEncodingException, which is why the method declares throws Exception.
     */
    public List<byte[]> printHeaderTitle() throws Exception {
        List<byte[]> titleArray = new ArrayList<>();
        titleArray.add(print);
        titleArray.add(center);

        Drawable drawable = DCApplication.getInstance().getResources()
                .getDrawable(R.drawable.th_logo_x);

        // The cast needs the resource to load as a BitmapDrawable; any other drawable type throws
        // ClassCastException here and aborts the whole run().
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The logo goes through printDraw2 below, which grays the image first. The other images
        // use the inherited printDraw or printDrawMini.
        byte[] printDraw = printDraw2(DCApplication.getInstance(), bitmap);

        titleArray.add(printDraw);

        if (getData().getOrder_info() != null
                && !TextUtils.isEmpty(getData()
                .getOrder_info().getStore_name())) {

            titleArray.add(LINE_SPACE_10);
            titleArray.add(print);
            titleArray.add(center);
            titleArray.add(bold);
            titleArray.add(getData().getOrder_info().getStore_name()
                    .getBytes("gbk"));
            titleArray.add(bold_cancel);
            titleArray.add(spaceDefault());
        }
        titleArray.add(print);

        return titleArray;
    }

    /**
     * A ticket print count above zero gives the title '重打小票' (reprint receipt); null pass info or
     * a count of zero or less gives '销售小票' (sales receipt). Both branches send the same command
     * sequence: centered, double size and bold around the text, then back to normal size, followed
     * by two print commands.
     */
    public List<byte[]> printTitle() throws Exception {
        List<byte[]> titleArray = new ArrayList<>();
        if(getData().getPassInfos() != null && getData().getPassInfos().getTicketPrintNum() > 0){
            titleArray.add(print);
            titleArray.add(center);
            titleArray.add(FONT_SIZE_2);
            titleArray.add(bold);
            titleArray.add(String.format("重打小票").getBytes("gbk"));
            titleArray.add(bold_cancel);
            titleArray.add(FONT_SIZE_NORMAL);
            titleArray.add(print);
            titleArray.add(print);
        } else {
            titleArray.add(print);
            titleArray.add(center);
            titleArray.add(FONT_SIZE_2);
            titleArray.add(bold);
            titleArray.add(String.format("销售小票").getBytes("gbk"));
            titleArray.add(bold_cancel);
            titleArray.add(FONT_SIZE_NORMAL);
            titleArray.add(print);
            titleArray.add(print);
        }
        return titleArray;
    }

    /**
     * Reads mData's order info without a null check, so order info must be present. Store number
     * and POS number share one row with two columns of width 8 each, built by printData. The trade
     * time then goes on its own line, as '交易时间:' followed by pay_time unchanged.
     */
    public List<byte[]> printInfo() throws Exception {
        String org_code = mData.getOrder_info().getStore_code();//店号
        String pay_time = mData.getOrder_info().getPay_time();//时间
        String posNo = "";

        List<byte[]> infoArray = new ArrayList<>();
        infoArray.add(left);
        List<Integer> widthList = new ArrayList<>();
        widthList.add(8);
        widthList.add(8);
        List<String> dateList = new ArrayList<>();
        dateList.add("店号:" + org_code);
        if (mData.getPassInfos() != null && !TextUtils.isEmpty(mData.getPassInfos().getPosNo())) {
            posNo = mData.getPassInfos().getPosNo();
            //机号
            dateList.add("机号:" + posNo);
        } else {
            // Without a POS number, the second cell is a single space, so the row still has two
            // values to match the two widths.
            dateList.add(" ");
        }
        printData(widthList, dateList, false, infoArray);
        infoArray.add(print);
        infoArray.add(("交易时间:" + pay_time).getBytes("gbk"));
        infoArray.add(print);
        return infoArray;
    }

    /**
     * Starts with the header row (name, quantity, amount) in columns of width 7, 2 and 7. When
     * goods is null or empty, only that header is returned. Otherwise each item adds three parts:
     * a numbered name line, a barcode and discount pair, and a price row.
     */
    public List<byte[]> printGoodsInfo() throws Exception {
        List<byte[]> goodsArray = new ArrayList<>();
        goodsArray.add(left);

        List<Integer> widthList = new ArrayList<>();
        widthList.add(7);
        widthList.add(2);
        widthList.add(7);
        List<String> dateList = new ArrayList<>();
        dateList.add("商品名称");
        dateList.add("数量");
        dateList.add("金额");
        printData(widthList, dateList, true, goodsArray);

        if (mData.getGoods() == null) {
            return goodsArray;
        }
        if (mData.getGoods() != null && !(mData.getGoods().size() > 0)) {
            return goodsArray;
        }

        goodsArray.add(print);
        goodsArray.add(print);
        for (int i = 0; i < mData.getGoods().size(); i++) {
            goodsArray.add(left);
            // The item index is 1-based and zero-padded to two digits. For example, i = 0 gives
            // '01 ' and i = 9 gives '10 '; from the 100th item it grows to three digits.
            String product_name = String.format("%02d", (i + 1)) + " " + strToStr(mData.getGoods().get(i).getProduct_name());
            goodsArray.add(product_name.getBytes("gbk"));
            goodsArray.add(print);
            // The discount text is built only when the discount is non-empty. An item without a
            // discount therefore prints its barcode with an empty right side.
            printTwoData(strToStr(mData.getGoods().get(i).getBarcode()), TextUtils.isEmpty(mData.getGoods().get(i).getDiscount()) ? "" : strToStr("优惠:-" + mData.getGoods().get(i).getDiscount()), goodsArray);

            List<Integer> dataList = new ArrayList<>();
            dataList.add(7);
            dataList.add(2);
            dataList.add(7);
            List<String> productPrice = new ArrayList<>();
            // Uses the same 7, 2, 7 widths as the header, so sale price sits under the name
            // column, quantity under quantity, and total price under amount. Empty values become
            // empty cells.
            productPrice.add(!isEmpty(getData().getGoods().get(i).getSale_price()) ? getData().getGoods().get(i).getSale_price() : "");
            productPrice.add(!isEmpty(getData().getGoods().get(i).getQuantity()) ? getData().getGoods().get(i).getQuantity() : "");
            productPrice.add(!isEmpty(getData().getGoods().get(i).getTotal_price()) ? getData().getGoods().get(i).getTotal_price() : "");
            printData(dataList, productPrice, true, goodsArray);
            goodsArray.add(print);
            goodsArray.add(print);
        }
        return goodsArray;
    }

    /**
     * Needs non-null order info. The payable and paid totals, when present, are printed bold, and
     * each is followed by LINE_SPACE_10, a print and spaceDefault(). Next comes one line per
     * payment entry, or a single payment-method line from pay_way when the payments list is null
     * or empty.
     */
    private List<byte[]> printPaymentDetails() throws Exception {
        List<byte[]> paymentArray = new ArrayList<>();
        paymentArray.add(left);

        if (!isEmpty(mData.getOrder_info().getTotal_product_price())) {
            paymentArray.add(bold);
            printTwoData("应付", str2str(mData.getOrder_info().getTotal_product_price()), paymentArray);
            paymentArray.add(bold_cancel);
            paymentArray.add(LINE_SPACE_10);
            paymentArray.add(print);
            paymentArray.add(spaceDefault());
        }
        if (!isEmpty(mData.getOrder_info().getTotal_pay_amount())) {
            paymentArray.add(bold);
            printTwoData("实付", strToStr(mData.getOrder_info().getTotal_pay_amount()), paymentArray);
            paymentArray.add(bold_cancel);
            paymentArray.add(LINE_SPACE_10);
            paymentArray.add(print);
            paymentArray.add(spaceDefault());
        }
        if (mData.getOrder_info().getPayments() != null && mData.getOrder_info().getPayments().size() > 0) {
            for (int i = 0; i < mData.getOrder_info().getPayments().size(); i++) {
                paymentArray.add(left);
                printTwoData(str2str(mData.getOrder_info().getPayments().get(i).getName()), str2str(mData.getOrder_info().getPayments().get(i).getAmount()), paymentArray);
            }
        } else {
            paymentArray.add(left);
            printTwoData("支付方式", str2str(mData.getOrder_info().getPay_way()), paymentArray);
        }

        //外部流水号
        if (mData.getOrder_info() != null && !isEmpty(mData.getOrder_info().getOut_trade_no())) {
            paymentArray.add(left);
            paymentArray.add((EXTERN_TRACE_NO + mData.getOrder_info().getTrade_no()).getBytes("gbk"));
            paymentArray.add(print);
        }
        // The points deduction and sales discount rows are added only when their values are
        // non-empty.
        if (!isEmpty(mData.getOrder_info().getTotal_pay_integral_amount())) {
            paymentArray.add(left);
            printTwoData("积分抵扣", str2str(mData.getOrder_info().getTotal_pay_integral_amount()), paymentArray);
        }
        if (!isEmpty(mData.getOrder_info().getTotal_discount())) {
            paymentArray.add(left);
            printTwoData("销售折扣", str2str(mData.getOrder_info().getTotal_discount()), paymentArray);
        }
        // Only coupons with a non-empty cpDiscount are printed. Each such coupon produces four
        // lines: a discount heading, a code and discount row, a voucher heading, and a code and
        // cpValue1 row. The voucher lines have no check of their own, so they appear whenever
        // cpDiscount is set.
        if (mData.getPassInfos() != null && mData.getPassInfos().getCoupons() != null
                && mData.getPassInfos().getCoupons().size() > 0) {
            for (int i = 0; i < mData.getPassInfos().getCoupons().size(); i++) {
                CasherOrderInfo.Data.PassInfo.Coupon coupon = mData.getPassInfos().getCoupons().get(i);
                if (!TextUtils.isEmpty(coupon.getCpDiscount())) {
                    paymentArray.add(left);//左对齐
                    paymentArray.add(("星河APP折扣:" + str2str(coupon.getCpDiscount())).getBytes("gbk"));
                    paymentArray.add(print);
                    printTwoData("  券:" + str2str(coupon.getCpCode()), str2str(mData.getPassInfos().getCoupons().get(i).getCpDiscount()), paymentArray);
                    paymentArray.add(left);//左对齐
                    paymentArray.add(("星河APP礼券:" + str2str(coupon.getCpValue1())).getBytes("gbk"));
                    paymentArray.add(print);
                    printTwoData("  券:" + str2str(coupon.getCpCode()), str2str(mData.getPassInfos().getCoupons().get(i).getCpValue1()), paymentArray);
                }
            }
        }

        // Free-form discount descriptions are printed one per line; null or empty entries are
        // skipped.
        if (mData.getPassInfos() != null && mData.getPassInfos().getDiscDescribeArr() != null) {
            for (int i = 0; i < mData.getPassInfos().getDiscDescribeArr().size(); i++) {
                if (!isEmpty(mData.getPassInfos().getDiscDescribeArr().get(i))) {
                    paymentArray.add(left);//左对齐
                    paymentArray.add(mData.getPassInfos().getDiscDescribeArr().get(i).getBytes("gbk"));
                    paymentArray.add(print);
                }
            }
        }
        return paymentArray;
    }

    /**
     * The membership card number and the points earned are printed whenever present, whether or
     * not this is a reprint. The block may come back empty, and run() still adds a separator after
     * it.
     */
    private List<byte[]> printInvoiceDetails() throws Exception {
        List<byte[]> invoiceArray = new ArrayList<>();
        if (!isEmpty(mData.getOrder_info().getCard_no())) {
            invoiceArray.add(left);
            invoiceArray.add(("会员卡号:" + strToStr(mData.getOrder_info().getCard_no())).getBytes("gbk"));
            invoiceArray.add(print);
        }
        if (!isEmpty(mData.getOrder_info().getTotal_give_points())) {
            invoiceArray.add(("本次积分:" + strToStr(mData.getOrder_info().getTotal_give_points())).getBytes("gbk"));
            invoiceArray.add(print);
        }

        // Invoice details are printed only on the first print, not on reprints
        if (getData().getPassInfos() == null || getData().getPassInfos().getTicketPrintNum() <= 0) {
            if (mData.getPassInfos() != null && !isEmpty(mData.getPassInfos().getInvoiceTips())) {
                invoiceArray.add(left);
                invoiceArray.add(strToStr(mData.getPassInfos().getInvoiceTips()).getBytes("gbk"));
                invoiceArray.add(print);
            }

            if (!isEmpty(mData.getOrder_info().getInvoice_amount())) {
                invoiceArray.add(left);
                invoiceArray.add(("发票金额:" + strToStr(mData.getOrder_info().getInvoice_amount())).getBytes("gbk"));
                invoiceArray.add(print);
            }

            // The invoice QR needs all four conditions: a sub-order number, pass info, a non-empty
            // invoice URL, and printInvoice equal to 1. The two prompt lines are added before the
            // QR is built. If Create2DCode or printDrawMini throws, the prompts stay, the QR and
            // its '电子发票' label are dropped, and only the trailing print follows.
            if (!TextUtils.isEmpty(mData.getOrder_info().getSub_order_no()) && mData.getPassInfos() != null
                    && !TextUtils.isEmpty(mData.getPassInfos().getInvoiceUrl()) && mData.getPassInfos().getPrintInvoice() == 1) {
                invoiceArray.add(center);
                invoiceArray.add(str2str("请于30天内凭此二维码").getBytes("gbk"));
                invoiceArray.add(print);
                invoiceArray.add(center);
                invoiceArray.add(str2str("使用微信扫一扫开具发票").getBytes("gbk"));
                invoiceArray.add(print);
                try {
                    Bitmap bitmap2 = Create2DCode(mData.getPassInfos().getInvoiceUrl(), 200, 200);
                    byte[] printDraw = printDrawMini(DCApplication
                            .getInstance(), bitmap2);
                    invoiceArray.add(printDraw);
                    invoiceArray.add(print);
                    invoiceArray.add(center);
                    invoiceArray.add(("电子发票").getBytes("gbk"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                invoiceArray.add(print);
            }
        }
        return invoiceArray;
    }

    /**
     * Needs non-null order info. Returns null rather than an empty list when both numbers are
     * empty, and run() uses that to drop this section and its separator. The list is created by
     * whichever number is present first.
     */
    private List<byte[]> printOrderBarcodes() throws Exception {
        List<byte[]> printBarcodes = null;
        Bitmap barcodes = null;
        //子订单号
        if (!isEmpty(mData.getOrder_info().getSub_order_no())) {
            printBarcodes = new ArrayList<>();
            try {
                barcodes = createOne2DCode(mData.getOrder_info().getSub_order_no());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the image could not be made, its label line is dropped as well, but the print
            // commands after it are still added.
            if (barcodes != null) {
                printBarcodes.add(center);
                byte[] printDraw = printDraw(DCApplication
                        .getInstance(), barcodes);
                printBarcodes.add(printDraw);
                printBarcodes.add((("订单号:" + mData.getOrder_info()
                        .getSub_order_no()).getBytes("gbk")));
            }
            printBarcodes.add(print);
            printBarcodes.add(print);
        }

        //商户交易号
        if (!isEmpty(mData.getOrder_info().getOut_trade_no())) {
            if (printBarcodes == null) {
                printBarcodes = new ArrayList<>();
            }
            try {
                barcodes = createOne2DCode(mData.getOrder_info().getOut_trade_no());
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the image here matters. barcodes may still hold the sub-order image, so
                // a failed build would otherwise print that image again under the trade-number
                // label.
                barcodes = null;
            }
            if (barcodes != null) {
                printBarcodes.add(center);
                byte[] printDraw = printDraw(DCApplication
                        .getInstance(), barcodes);
                printBarcodes.add(printDraw);
                printBarcodes.add((("商户交易号:" + mData.getOrder_info()
                        .getOut_trade_no()).getBytes("gbk")));
            }
            printBarcodes.add(print);
        }
        return printBarcodes;
    }

    /**
     * The hotline and store after-sales phone lines appear only when set. The two return-notice
     * lines are always printed.
     */
    private List<byte[]> printFooter() throws Exception {
        List<byte[]> footArray = new ArrayList<>();
        footArray.add(center);
        if (!TextUtils.isEmpty(getData().getOrder_info().getService_hotline())) {
            footArray.add(("全国客服热线:" + getData().getOrder_info().getService_hotline()).getBytes("gbk"));
            footArray.add(print);
        }

        if (!TextUtils.isEmpty(getData().getOrder_info().getMall_telephone())) {
            footArray.add(("门店售后服务电话:" + getData().getOrder_info().getMall_telephone()).getBytes("gbk"));
            footArray.add(print);
        }

        footArray.add(print);

        footArray.add(center);
        footArray.add(("请保留此单据,作为退、换货凭证").getBytes("gbk"));
        footArray.add(print);
        footArray.add(("【星河APP】线上退货更便捷").getBytes("gbk"));
        footArray.add(print);
        // The footer codes are printed when no pass info exists, the invoice URL is empty,
        // printInvoice is not 1, or this is a reprint. On a first print with an invoice URL and
        // printInvoice set to 1, they are left out.
        if (getData().getPassInfos() == null || TextUtils.isEmpty(getData().getPassInfos().getInvoiceUrl())
                || getData().getPassInfos().getPrintInvoice() != 1 || getData().getPassInfos().getTicketPrintNum() > 0) {
            // After each reset, center is sent again before the image that follows.
            footArray.add(reset);
            footArray.add(center);
            try {
                // A failure while building this QR is caught and only that image is skipped. The
                // bundled image below is outside the try, so an error there propagates out of
                // run().
                Bitmap bitmap2 = Create2DCode("https://mp.weixin.qq.com/a/~WyLcTmDEnZc0cxcA7j7_jA~~", 200, 200);
                byte[] printDraw = printDrawMini(DCApplication
                        .getInstance(), bitmap2);
                footArray.add(printDraw);
            } catch (Exception e) {
                e.printStackTrace();
            }
            footArray.add(print);
            footArray.add(reset);
            footArray.add(center);
            byte[] printDraw = printDrawMini(DCApplication
                    .getInstance(), BitmapFactory.decodeResource(DCApplication.getInstance().getResources(), R.drawable.ptr_xiaochengxuma));
            footArray.add(printDraw);
            footArray.add(print);
        }
        return footArray;
    }

    /**
     * Makes a new ImagePrinter on each call, passes it the gray version of the bitmap from
     * getGrayBitmap through init, and returns the bytes from printDraw. The context is used only
     * by getGrayBitmap.
     */
    public byte[] printDraw2(Context context, Bitmap bitmap) {
        ImagePrinter imagePrinter = new ImagePrinter();
        bitmap = imagePrinter.getGrayBitmap(context, bitmap);
        imagePrinter.init(bitmap);
        return imagePrinter.printDraw();
    }
}
