/*
 * Builds a signed verification receipt as GBK-encoded byte chunks interleaved with PrintCommands
 * sequences. Once setPrintBean has supplied the payload, getData writes the common header, a
 * four-column goods table, then the totals, payment, member and serial lines and two
 * logistics-code lines. It follows these with production batch, date and bottle-code lines
 * gathered from every item, the buyer's name, phone and ID number, a bold statement, and blank
 * signature and date lines. drawGoodsTitleLine fills the column offset fields that printItemRow
 * pads against, so the title line must be drawn before any row.
 */
package cn.fenvonix.dc.bean.presale;

import android.content.Context;
import android.text.TextUtils;

import cn.fenvonix.dc.controller.groupon.BaseReceiptPrinter;
import cn.fenvonix.westore.thbtlib.print.PrintCommands;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MaotaiSignReceiptPrinter extends BaseReceiptPrinter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Payload for getData; set it through setPrintBean before printing, otherwise getData returns
     * null.
     */
    private MaotaiSignPrintBean printBean;

    /**
     * Column offsets in bytes, set by drawGoodsTitleLine to 9, 10, 17 and 24 for the GBK headers.
     */
    private int nameColumnWidth = 0;
    private int priceColumn = 0;
    private int quantityColumn = 0;
    private int amountColumn = 0;



    public MaotaiSignPrintBean getPrintBean() {
        return printBean;
    }

    public void setPrintBean(MaotaiSignPrintBean printBean) {
        this.printBean = printBean;
    }

    @Override
    public void drawGoodsTitleLine(ArrayList<byte[]> list) throws UnsupportedEncodingException {

        // Returns early when PatchProxy reports the call as supported, skipping the body.
        if(PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 815, new Class[]{ArrayList.class}, Void.TYPE).isSupported){
            return;
        }
        list.add(PrintCommands.left);
        byte[] nameTitle = "商品名称 ".getBytes("gbk");
        // Four two-byte GBK characters and a space make the name column 9 bytes wide.
        nameColumnWidth = nameTitle.length;
        list.add(nameTitle);
        list.add(" ".getBytes("gbk"));

        byte[] priceTitle = "单 价 ".getBytes("gbk");
        priceColumn = nameColumnWidth + 1;
        list.add(priceTitle);
        list.add(" ".getBytes("gbk"));

        byte[] quantityTitle = "数 量 ".getBytes("gbk");
        // Each step adds the separator plus the 6-byte header: quantity at 10 + 1 + 6 = 17, and
        // amount at 17 + 1 + 6 = 24.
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 814, new Class[]{Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (printBean == null || printBean.getData() == null) {
            return null;
        }
        // Accumulators for production details across all items. Each keeps non-empty values in
        // item order, joined by a comma and a space.
        String bottleCode = "";
        String batch = "";
        String dateStr = "";
        ArrayList<byte[]> list = null;
        // Only encoding errors are caught; the list built up to the failure is still returned.
        try {

            list = new ArrayList<>();
            MaotaiSignPrintBean.DataSignBean data = printBean.getData();


            initCommonHeader(context ,list, data.getStoreName());

            drawLine(list);
            // Sets the column offsets used by printItemRow, so it must run before the loop.
            drawGoodsTitleLine(list);
            // The item list must be non-null; a NullPointerException here is not caught.
            for (MaotaiDetailItem.OrderButlerItem item : data.getOrderButlerDetailResList()){
                list.add(item.getProductName().getBytes("gbk"));
                list.add(PrintCommands.print);
                // The row puts the barcode in the name column; the product name is on the line
                // above.
                printItemRow(list, item.getBarcode(), item.getUnitPrice(), item.getSaleNum()+ "", item.getSaleTotalMoney());
                // Items without production info add nothing to the three accumulators.
                if(item.getProdInfoResList() != null && !item.getProdInfoResList().isEmpty()){

                    for (MaotaiDetailItem.ProdInfoResItem prodInfoRes : item.getProdInfoResList()){
                        if (!TextUtils.isEmpty(prodInfoRes.getProdBatch())){
                            // TextUtils.isEmpty treats null and empty alike, so blank entries are
                            // skipped, but duplicates are kept. For example, batches A, then
                            // empty, then B give A, B.
                            batch = TextUtils.isEmpty(batch) ? prodInfoRes.getProdBatch() : batch +", " + prodInfoRes.getProdBatch();
                        }
                        if (!TextUtils.isEmpty(prodInfoRes.getProdDate())){
                            dateStr = TextUtils.isEmpty(dateStr) ? prodInfoRes.getProdDate() : dateStr +", " + prodInfoRes.getProdDate();
                        }
                        if (!TextUtils.isEmpty(prodInfoRes.getBottleCode())){
                            bottleCode = TextUtils.isEmpty(bottleCode) ? prodInfoRes.getBottleCode() : bottleCode +", " + prodInfoRes.getBottleCode();
                        }
                    }
                }
            }


            list.add(String.format("应付:%s", data.getTotalPayAmount()).getBytes("gbk"));
            list.add(PrintCommands.print);

            list.add(String.format("实付:%s", data.getRealAmount()).getBytes("gbk"));
            list.add(PrintCommands.print);

            // This payment line shows the real amount, where MaotaiReceiptPrinter shows payAmount;
            // a null pay name prints as the text null.
            list.add((data.getPayName() +":" + data.getRealAmount()).getBytes("gbk"));
            list.add(PrintCommands.print);

            list.add(String.format("会员卡号:%s", data.getMemberVipCardNo()).getBytes("gbk"));
            list.add(PrintCommands.print);
            list.add(String.format("外部交易号:%s", data.getSerialNo()).getBytes("gbk"));
            list.add(PrintCommands.print);
            list.add(String.format("瓶身物流码:%s", data.getBottleItemIdentities()).getBytes("gbk"));
            list.add(PrintCommands.print);
            // No line feed follows this line. Each optional block below feeds it before adding its
            // own text, and the first print after the blocks ends whichever line came last, so
            // missing details leave no blank lines.
            list.add(String.format("外箱物流码:%s", data.getItemIdentitys()).getBytes("gbk"));

            if(!TextUtils.isEmpty(batch)){
                list.add(PrintCommands.print);
                list.add(String.format("生产批次:%s", batch).getBytes("gbk"));
            }

            if(!TextUtils.isEmpty(dateStr)){
                list.add(PrintCommands.print);
                list.add(String.format("生产日期:%s", dateStr).getBytes("gbk"));
            }

            if(!TextUtils.isEmpty(bottleCode)){
                list.add(PrintCommands.print);
                list.add(String.format("瓶码:%s", bottleCode).getBytes("gbk"));
            }

            // The first feed ends the last detail line, and the second leaves a blank line before
            // the buyer section.
            list.add(PrintCommands.print);
            list.add(PrintCommands.print);
            list.add(String.format("姓名:%s", data.getName()).getBytes("gbk"));
            list.add(PrintCommands.print);
            list.add(String.format("手机号:%s", data.getPhone()).getBytes("gbk"));
            list.add(PrintCommands.print);
            list.add(String.format("身份证号码:%s", data.getIdNo()).getBytes("gbk"));
            list.add(PrintCommands.print);



            drawLine(list);
            // Bold is switched on only for the statement and cancelled after it, so the signature
            // lines print in normal weight.
            list.add(PrintCommands.bold);
            list.add("本人已现场拆货验真，商品完好，数量无误！".getBytes("gbk"));
            list.add(PrintCommands.print);
            list.add(PrintCommands.print);
            list.add(PrintCommands.print);
            list.add(PrintCommands.bold_cancel);

            // Underscores leave space for a handwritten signature, and below, for a date.
            list.add(String.format("签名：%s", "_________________").getBytes("gbk"));
            list.add(PrintCommands.print);
            list.add(PrintCommands.print);



            list.add(String.format("日期：%s", "_________________").getBytes("gbk"));
            // Trailing feeds end the date line and advance the paper past it.
            list.add(PrintCommands.print);
            list.add(PrintCommands.print);
            list.add(PrintCommands.print);
            list.add(PrintCommands.print);
            list.add(PrintCommands.print);
            list.add(PrintCommands.print);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return list;
    }



    /**
     * Same layout as MaotaiReceiptPrinter's row: the name column padded or cut to nameColumnWidth,
     * price and quantity each padded to 7 bytes, then the amount, then any overflow of the name on
     * later lines.
     */
    private void printItemRow(ArrayList<byte[]> list, String itemName, String price, String quantity, String amount) throws UnsupportedEncodingException {

        if(PatchProxy.proxy(new Object[]{list, itemName, price, quantity, amount}, this, changeQuickRedirect, false, 816, new Class[]{ArrayList.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        list.add(PrintCommands.left);
        int i = 1;
        byte[] itemNameBytes = itemName.getBytes("gbk");
        // The test uses GBK bytes, but the line count and cuts use characters; for an all-ASCII
        // barcode they agree. For example, 20 digits give 20 / 9 = 2 remainder 2, so i = 3, with
        // lines of 9, 9 and 2 characters. nameColumnWidth must be non-zero here, or the modulo
        // throws ArithmeticException.
        if(itemNameBytes.length > nameColumnWidth){

            if (itemName.length() % nameColumnWidth == 0){
                i = itemName.length() / nameColumnWidth;
            }else{
                i = itemName.length() / nameColumnWidth + 1;
            }
            list.add(itemName.substring(0,nameColumnWidth).getBytes("gbk"));
        }else{
            list.add(itemNameBytes);

            int space = nameColumnWidth - itemNameBytes.length;
            for (int j = 0; j < space; j++){
                list.add(" ".getBytes("gbk"));
            }

        }
        list.add(" ".getBytes("gbk"));

        byte[] priceBytes = price.getBytes("gbk");
        list.add(priceBytes);
        // The count is 7 minus the price length; a price over 7 bytes gets no padding and shifts
        // the later columns.
        int space = quantityColumn - priceColumn - priceBytes.length;


        for (int j = 0; j < space; j++){
            list.add(" ".getBytes("gbk"));
        }


        byte[] quantityBytes = quantity.getBytes("gbk");
        list.add(quantityBytes);
        // Quantity gets the same 7-byte slot, so a quantity of 2 is followed by 6 spaces.
        space = amountColumn - quantityColumn - quantityBytes.length;

        for (int j = 0; j < space; j++){
            list.add(" ".getBytes("gbk"));
        }

        list.add(amount.getBytes("gbk"));

        list.add(PrintCommands.print);

        // print the rest of an over-long name on following lines
        if(i > 1){
            for (int j = 1; j < i; j++){
                // Caps the chunk end at the name length, so the final chunk may be short.
                int end = nameColumnWidth * (j + 1) > itemName.length()? itemName.length() : nameColumnWidth * (j + 1);
                list.add(itemName.substring(nameColumnWidth * j, end).getBytes("gbk"));
                list.add(PrintCommands.print);
            }
        }

    }
}
