/*
 * Turns an order's data into the ordered list of printer command byte arrays that the Bluetooth
 * print queue receives. getData wraps run, which in turn wraps buildCommands, and the outer two
 * levels catch exceptions and return null in place of a list.
 */
package cn.fenvonix.dc.controller.order.receipt;

import android.content.Context;

import cn.fenvonix.dc.bean.order.CasherOrderInfo;
import cn.fenvonix.westore.thbtlib.print.PrintCommands;
import cn.fenvonix.westore.thbtlib.print.PrintDataProvider;

import java.util.ArrayList;
import java.util.List;

public class OrderTicketPrintJob extends ReceiptPrinter implements PrintDataProvider {

    private CasherOrderInfo.Data data;
    private int printNum;

    /**
     * The second argument is stored as printNum, and the superclass also receives the data.
     */
    public OrderTicketPrintJob(CasherOrderInfo.Data data, int type) {
        super(data);
        this.data = data;
        printNum = type;
    }

    @Override
    public void setData(CasherOrderInfo.Data data) {
        this.data = data;
    }

    public void setPrintNum(int printNum) {
        this.printNum = printNum;
    }
    private List<byte[]> buildCommands() throws Exception {
        // The list starts with a reset, then the receipt body from ReceiptPrintTask (skipped when
        // it returns null), then print and a one-step paper feed.
        List<byte[]> actionsList = new ArrayList<>();
        actionsList.add(PrintCommands.reset);

        ReceiptPrintTask receiptPrintTask = new ReceiptPrintTask(data);
        List<byte[]> receiptData = receiptPrintTask.run();
        if (receiptData != null) {
            actionsList.addAll(receiptData);
        }
        actionsList.add(PrintCommands.print);
        actionsList.add(PrintCommands.walkPaper((byte) 1));
        return actionsList;
    }

    @Override
    public List<byte[]> getData(Context context) {
        try {
            return run();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<byte[]> run() throws Exception {
        // Null data, or any exception while building, yields null rather than a partial list.
        if (data != null) {
            try {
                return buildCommands();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
