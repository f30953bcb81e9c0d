/*
 * Builds a payment receipt as a list of byte chunks: text encoded as GBK, interleaved with
 * PrintCommands sequences for alignment and line feed. getData is the entry point; once
 * setPrintBean has supplied the payload, it writes the shared header from BaseReceiptPrinter, the
 * pay time, a four-column goods table, totals and payment lines, two code images, the service
 * phone and a bundled image. drawGoodsTitleLine and printItemRow share the four column fields. The
 * title line measures its GBK headers to set them, and each item row pads against them, so the
 * title must be drawn before any row.
 */
package cn.fenvonix.dc.bean.presale;

import android.content.Context;
import android.graphics.BitmapFactory;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.controller.groupon.BaseReceiptPrinter;
import cn.fenvonix.westore.thbtlib.print.PrintCommands;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MaotaiReceiptPrinter extends BaseReceiptPrinter{
    public static ChangeQuickRedirect changeQuickRedirect;
//    商品名称      |单 价    |数 量   |金 额
    private int nameColumnWidth = 0;
    /**
     * Byte offsets of the table columns, written by drawGoodsTitleLine. With GBK's two bytes per
     * Chinese character they come to name width 9 and columns 10, 17 and 24.
     */
    private int priceColumn = 0;
    private int quantityColumn = 0;
    private int amountColumn = 0;


    /**
     * Payload for the next getData call; null makes getData return null.
     */
    private MaotaiPrintBean printBean;

    public void setPrintBean(MaotaiPrintBean printBean) {
        this.printBean = printBean;
    }



    @Override
    public void drawGoodsTitleLine(ArrayList<byte[]> list) throws UnsupportedEncodingException {

        // When PatchProxy reports the call as supported, the method returns here and the body
        // below is skipped.
        if(PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 812, new Class[]{ArrayList.class}, Void.TYPE).isSupported){
            return;
        }
        list.add(PrintCommands.left);
        byte[] nameTitle = "商品名称 ".getBytes("gbk");
        // Name width is the header's GBK byte length: four two-byte characters plus a space gives
        // 9.
        nameColumnWidth = nameTitle.length;
        list.add(nameTitle);
        list.add(" ".getBytes("gbk"));

        byte[] priceTitle = "单 价 ".getBytes("gbk");
        // Price starts one past the name column, for the separator space, so priceColumn is 10.
        priceColumn = nameColumnWidth + 1;
        list.add(priceTitle);
        list.add(" ".getBytes("gbk"));

        byte[] quantityTitle = "数 量 ".getBytes("gbk");
        // Each later column adds one separator plus the header length: 10 + 1 + 6 = 17 for
        // quantity, and below, 17 + 1 + 6 = 24 for amount. Row padding keeps price plus spaces at
        // quantityColumn - priceColumn = 7 bytes, matching the 6-byte header and its separator.
        quantityColumn = priceColumn + 1 + quantityTitle.length;
        list.add(quantityTitle);
        list.add(" ".getBytes("gbk"));

        byte[] amountTitle = "金 额 ".getBytes("gbk");
        list.add(amountTitle);
        amountColumn = quantityColumn + 1 + amountTitle.length;
        list.add(" ".getBytes("gbk"));

        list.add(PrintCommands.print);
    }

    @Override
    public List<byte[]> getData(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 811, new Class[]{Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Without a payload nothing is built, and callers get null rather than an empty list.
        if (printBean == null || printBean.getData() == null) {
            return null;
        }
        ArrayList<byte[]> list = null;
        // Only UnsupportedEncodingException is caught here. It leaves list holding whatever was
        // added before the failure, and that partial list is returned.
        try {

            list = new ArrayList<>();
            MaotaiPrintBean.DataBean data = printBean.getData();


            initCommonHeader(context ,list, data.getStoreName());


            list.add(PrintCommands.center);
            list.add(String.format("支付时间:%s", data.getPayTime()).getBytes("gbk"));
            list.add(PrintCommands.print);
            list.add(PrintCommands.left);
            drawLine(list);
            // Must precede the item rows, because it sets the column offsets that printItemRow
            // pads against.
            drawGoodsTitleLine(list);
            // A null item list throws NullPointerException, which this try does not catch.
            for (MaotaiDetailItem.OrderButlerItem item : data.getOrderButlerDetailResList()){

                // The product name takes its own line. The table row below puts the barcode in the
                // name column and wraps it if it is longer than 9 bytes.
                list.add(item.getProductName().getBytes("gbk"));
                list.add(PrintCommands.print);
                printItemRow(list, item.getBarcode(), item.getUnitPrice(), item.getSaleNum()+ "", item.getSaleTotalMoney());
            }

            drawLine(list);

            list.add(String.format("应付:%s", data.getTotalPayAmount()).getBytes("gbk"));
            list.add(PrintCommands.print);

            list.add(String.format("实付:%s", data.getRealAmount()).getBytes("gbk"));
            list.add(PrintCommands.print);

            // Plain concatenation instead of String.format; a null name or amount still prints as
            // the text null.
            list.add((data.getPayName() +":" + data.getPayAmount()).getBytes("gbk"));
            list.add(PrintCommands.print);

            list.add(String.format("会员卡号:%s", data.getMemberVipCardNo()).getBytes("gbk"));
            list.add(PrintCommands.print);
            list.add(String.format("外部交易号:%s", data.getSerialNo()).getBytes("gbk"));
            list.add(PrintCommands.print);
            list.add(PrintCommands.print);

            // Any failure while building the two code images is caught and printed, so the rest of
            // the receipt still follows. A failure on the order number skips the pay number block
            // too.
            try {
                String orderNo = data.getOrderNo();
                list.add(PrintCommands.center);
                // Turns the order number into an image with createOne2DCode and converts it to
                // printer bytes with printDraw.
                list.add(printDraw(context, createOne2DCode(orderNo)));
                list.add(PrintCommands.print);
                list.add(PrintCommands.center);
                list.add(String.format("订单号:%s", data.getOrderNo()).getBytes("gbk"));
                list.add(PrintCommands.print);
                list.add(PrintCommands.print);


                String payNo = data.getPayNo();
                list.add(PrintCommands.center);
                list.add(printDraw(context, createOne2DCode(payNo)));
                list.add(PrintCommands.print);
                list.add(PrintCommands.center);
                list.add(String.format("商户交易号:%s", payNo).getBytes("gbk"));
                list.add(PrintCommands.print);
                list.add(PrintCommands.print);
            } catch (Exception e) {
                e.printStackTrace();
            }

            drawLine(list);
            list.add(PrintCommands.center);
            // describe must be non-null, because getBytes on null throws a NullPointerException
            // that is not caught here.
            list.add(data.getDescribe().getBytes("gbk"));
            list.add(PrintCommands.print);

            list.add(("售后服务电话:" + str2str(data.getPhone())).getBytes("gbk"));
            list.add(PrintCommands.print);
            list.add(PrintCommands.print);

            list.add(PrintCommands.center);
            // Prints a bitmap bundled in the app's drawable resources, followed by three line
            // feeds.
            list.add(printDraw(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.ptr_xiaochengxuma)));
            list.add(PrintCommands.print);
            list.add(PrintCommands.print);
            list.add(PrintCommands.print);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Writes one table row: the name column padded or cut to nameColumnWidth, then price and
     * quantity each padded to 7 bytes, then the amount. An over-long name has its remainder
     * printed afterwards in chunks of nameColumnWidth characters, one per line.
     */
    private void printItemRow(ArrayList<byte[]> list, String itemName, String price, String quantity, String amount) throws UnsupportedEncodingException {

        if(PatchProxy.proxy(new Object[]{list, itemName, price, quantity, amount}, this, changeQuickRedirect, false, 813, new Class[]{ArrayList.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        list.add(PrintCommands.left);
        int i = 1;
        byte[] itemNameBytes = itemName.getBytes("gbk");
        // Wrap count i is the ceiling of the character length over the width, which matches the
        // byte test for ASCII text. A 13-digit barcode gives 13 / 9 = 1 remainder 4, so i = 2:
        // characters 0 to 8 go in the row and 9 to 12 on the next line. nameColumnWidth must be
        // non-zero here, or the modulo throws ArithmeticException.
        if(itemNameBytes.length > nameColumnWidth){

            if (itemName.length() % nameColumnWidth == 0){
                i = itemName.length() / nameColumnWidth;
            }else{
                i = itemName.length() / nameColumnWidth + 1;
            }
            list.add(itemName.substring(0,nameColumnWidth).getBytes("gbk"));
        }else{
            list.add(itemNameBytes);

            // Pads a short name out to the column; a 6-byte name gets 3 spaces.
            int space = nameColumnWidth - itemNameBytes.length;
            for (int j = 0; j < space; j++){
                list.add(" ".getBytes("gbk"));
            }

        }
        list.add(" ".getBytes("gbk"));

        byte[] priceBytes = price.getBytes("gbk");
        list.add(priceBytes);
        // A price longer than 7 bytes makes this count negative, adds no padding and pushes the
        // following columns right.
        int space = quantityColumn - priceColumn - priceBytes.length;


        for (int j = 0; j < space; j++){
            list.add(" ".getBytes("gbk"));
        }


        byte[] quantityBytes = quantity.getBytes("gbk");
        list.add(quantityBytes);
        space = amountColumn - quantityColumn - quantityBytes.length;

        for (int j = 0; j < space; j++){
            list.add(" ".getBytes("gbk"));
        }

        list.add(amount.getBytes("gbk"));

        list.add(PrintCommands.print);

        // print the rest of an over-long name on following lines
        if(i > 1){
            for (int j = 1; j < i; j++){
                // The end index is capped at the string length, so the last chunk may be shorter
                // than the width.
                int end = nameColumnWidth * (j + 1) > itemName.length()? itemName.length() : nameColumnWidth * (j + 1);
                list.add(itemName.substring(nameColumnWidth * j, end).getBytes("gbk"));
                list.add(PrintCommands.print);
            }
        }

    }
}
