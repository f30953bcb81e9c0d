/*
 * Builds the byte stream for a groupon pick-up voucher payment receipt from the GrouponDetailBean
 * given to setPrintData, which must be called before getData. getData reuses the base class
 * helpers for the header, rules and item header. In between it appends store and cashier, the
 * optional pay time, the item list, voucher and order numbers, the describe text, the invoice
 * amount, a Code 128 barcode of the order number and a footer, in that order. appendItemLines pads
 * each item name with spaces to lineWidth - quantityWidth GBK bytes and puts the quantity after
 * it.
 */
package cn.fenvonix.dc.controller.groupon;

import android.content.Context;
import android.text.TextUtils;

import cn.fenvonix.westore.thbtlib.print.PrintCommands;
import cn.fenvonix.dc.bean.groupon.GrouponDetailBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 团购提货券支付 打印账单信息
 **/
public class GrouponReceiptPrinter extends BaseReceiptPrinter {
   
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Null until setPrintData is called; getData returns null while this or its data is null.
	 */
	private GrouponDetailBean printData;
    private final String storeLabel = "店号：";
    private final String cashierLabel = "收银员：";
    private final String payTimeLabel = "支付时间:";
    private final String colon = ":";
    /**
     * Line width and quantity column width in GBK bytes; the name column is their difference, 32 -
     * 7 = 25 with the default constructor.
     */
    private final int lineWidth;
    private final int quantityWidth;

    public GrouponReceiptPrinter(){
        this.lineWidth = 32;
        this.quantityWidth = 7;
    }


    public GrouponReceiptPrinter(int lineWidth, int quantityWidth){
        this.lineWidth = lineWidth;
        this.quantityWidth = quantityWidth;
    }

    @Override
    public List<byte[]> getData(android.content.Context context){
    	 PatchProxyResult result = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,1049,new Class[]{Context.class},List.class);
    	 if(result.isSupported){
        	return (List<byte[]>) result.result;
        }else{
        	// Stays null when there is nothing to print; once created, an encoding failure returns
        	// the list filled up to that point.
        	ArrayList<byte[]> senfata = null;
            if (printData != null && printData.getData() != null) {
            	try{
            		GrouponDetailBean.DataBean data = printData.getData();
            		senfata = new ArrayList<>();
                    initCommonHeader(context,senfata, data.getStoreName());
                    senfata.add(storeLabel.getBytes(CHARSET));
                    // Store code, cashier name, voucher id, order number, describe text and each
                    // item's name and barcode are used without null checks, and the outer catch
                    // takes only encoding errors, so a null one outside the barcode block throws
                    // out of getData.
                    senfata.add(data.getStoreCode().getBytes(CHARSET));
                    senfata.add(BLANK.getBytes(CHARSET));
                    senfata.add(cashierLabel.getBytes(CHARSET));
                    senfata.add(data.getVerificationName().getBytes(CHARSET));
                    senfata.add(PrintCommands.print);
                    if (!TextUtils.isEmpty(data.getPayTime())) {
                        senfata.add(PrintCommands.center);
                        senfata.add((payTimeLabel + str2str(data.getPayTime())).getBytes(CHARSET));
                        senfata.add(PrintCommands.print);
                    }
                    drawLine(senfata);
                    drawGoodsTitleLine(senfata);
                    appendItemLines(senfata, data.getItemList());
                    drawLine(senfata);
                    senfata.add("提货券支付".getBytes(CHARSET));
                    senfata.add(PrintCommands.print);
                    senfata.add("凭证号：".getBytes(CHARSET));
                    senfata.add(data.getVoucherId().getBytes(CHARSET));
                    senfata.add(PrintCommands.print);
                    senfata.add("订单号：".getBytes(CHARSET));
                    senfata.add(data.getOrderNo().getBytes(CHARSET));
                    senfata.add(PrintCommands.print);
                    drawLine(senfata);
                    senfata.add(data.getDescribe().getBytes(CHARSET));
                    senfata.add(PrintCommands.print);
                    senfata.add("发票金额：".getBytes(CHARSET));
                    // A null or empty amount prints as 0.
                    senfata.add(!TextUtils.isEmpty(data.getAmount()) ? data.getAmount().getBytes(CHARSET) : "0".getBytes(CHARSET));
                    senfata.add(PrintCommands.print);
                    senfata.add(PrintCommands.print);
                    // Barcode failures, such as content Code 128 cannot encode, are caught here so
                    // the footer still prints; elements appended before the failure stay in the
                    // list.
                    try {
                    	
			            senfata.add(PrintCommands.center);
			            senfata.add(printDraw(context, createOne2DCode(data.getOrderNo())));
                    	senfata.add(PrintCommands.print);
			            senfata.add(PrintCommands.center);
			            senfata.add("订单号：".getBytes(CHARSET));
			            senfata.add(data.getOrderNo().getBytes(CHARSET));
                    	senfata.add(PrintCommands.print);
                    	senfata.add(PrintCommands.print);
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
                    senfata.add(PrintCommands.left);
                    senfata.add(TIP_FOOT_1.getBytes(CHARSET));
                    senfata.add(PrintCommands.print);
                    senfata.add(PrintCommands.left);
                    // str2str keeps a missing store name or phone from printing as null.
                    senfata.add(( str2str(data.getStoreName())+ TIP_FOOT_3 + str2str(data.getPhone())).getBytes(CHARSET));
                    senfata.add(PrintCommands.print);
                    senfata.add(PrintCommands.print);
                    senfata.add(PrintCommands.print);
            	} catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            return senfata;
        }

    }

    private void appendItemLines(ArrayList<byte[]> senfata, List<GrouponDetailBean.ItemListBean> itemListBeans) throws UnsupportedEncodingException {
    	if(PatchProxy.proxy(new Object[]{senfata, itemListBeans},this,changeQuickRedirect,false,1050,new Class[]{ArrayList.class, List.class},Void.TYPE).isSupported){
        	return;
        }else{
        	// Name column width: 32 - 7 = 25 GBK bytes with defaults, and the quantity text starts
        	// right after it.
        	int length = lineWidth - quantityWidth;
            for (int i = 0; i < itemListBeans.size(); i++) {
                String name = itemListBeans.get(i).getCommodityName();
                char[] nameChar = name.toCharArray();
                // Names longer than 24 GBK bytes are split over two lines.
                int tag = 24;
                int num = 0;
                int subCount = 1;
                boolean isRange = false;
                // subCount keeps the index of the last character that still fit
                for (int s = 0; s < nameChar.length; s++) {
                    num += String.valueOf(nameChar[s]).getBytes("gbk").length;
                    if (num > tag) {
                        isRange = true;
                        break;
                    }
                    subCount = s;
                }

                // Example with defaults: a name of 14 Chinese characters is 28 bytes. The loop
                // stops at s = 12 when num reaches 26, with subCount = 11. The first line then
                // holds 11 characters (22 bytes), 25 - 22 = 3 spaces and the quantity, and the
                // last 3 characters go on the next line.
                if(isRange){
                    String maje = name.substring(0, subCount);
                    String minu = name.substring(subCount);
                    int suml = length - maje.getBytes("gbk").length;

                    senfata.add(maje.getBytes("gbk"));
                    for (int j = 0; j < suml; j++) {
                        senfata.add(BLANK.getBytes(CHARSET));
                    }

                    senfata.add(("x" + itemListBeans.get(i).getSaleNum()).getBytes(CHARSET));
                    senfata.add(PrintCommands.print);
                    senfata.add(minu.getBytes(CHARSET));
                }else{
                    // Short name example: the 5-byte name Apple with quantity 3 gets 25 - 5 = 20
                    // spaces and then x3, all on one line. A negative suml, possible with a narrow
                    // custom width, adds no padding.
                    senfata.add(name.getBytes(CHARSET));
                    int suml = length - name.getBytes(CHARSET).length;
                    for (int j = 0; j < suml; j++) {
                        senfata.add(BLANK.getBytes(CHARSET));
                    }
                    String quantity = "x" + itemListBeans.get(i).getSaleNum();
                    senfata.add(quantity.getBytes(CHARSET));
                }

                // The barcode goes on its own line below the name, and an extra print after every
                // item but the last separates the items.
                senfata.add(PrintCommands.print);
                senfata.add(itemListBeans.get(i).getBarCode().getBytes("gbk"));
                if (i != itemListBeans.size() - 1) {
                    senfata.add(PrintCommands.print);
                }
                senfata.add(PrintCommands.print);
            }

        }

    }

    /**
     * The bean is held by reference and read on every later getData call.
     */
    public void setPrintData(GrouponDetailBean printData) {
        this.printData = printData;
    }

}
