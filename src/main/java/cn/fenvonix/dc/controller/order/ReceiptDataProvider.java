/*
 * Supplies receipt bytes for printing by running an OrderTicketPrintJob over the order data given
 * at construction. A failed job yields null rather than a thrown exception.
 */
package cn.fenvonix.dc.controller.order;

import android.content.Context;

import cn.fenvonix.dc.bean.order.CasherOrderInfo;
import cn.fenvonix.dc.controller.order.receipt.OrderTicketPrintJob;
import cn.fenvonix.westore.thbtlib.print.PrintDataProvider;

import java.util.List;

public class ReceiptDataProvider implements PrintDataProvider {

    private CasherOrderInfo.Data orderData;

    public ReceiptDataProvider(CasherOrderInfo.Data orderData) {
        this.orderData = orderData;
    }

    @Override
    public List<byte[]> getData(Context context) {
        // A new job is built on every call, so repeated getData calls rerun the whole job from
        // scratch.
        OrderTicketPrintJob job = new OrderTicketPrintJob(orderData, 0);
        try {
            return job.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
