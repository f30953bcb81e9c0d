/*
 * Fetches a cashier order, prints its receipt on a Bluetooth printer and reports the outcome to a
 * view. The presenter's onResponse treats a REQ_SUCCESS reply as ready to print. If the print
 * queue is connected, it keeps the reply in pendingResponse and queues the receipt bytes;
 * otherwise it opens the device search screen. The queue reports back through
 * onPrintConnectMessage, where MSG_PRINTED relabels the kept reply with code 2000 and feeds it
 * back through onResponse, whose 2000 branch hands it to the base presenter. A lost connection or
 * a failed print goes to the base failure path.
 */
package cn.fenvonix.dc.controller.order;

import android.text.TextUtils;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.order.CasherOrderInfo;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.order.receipt.OrderTicketPrintJob;
import cn.fenvonix.dc.request.order.CasherOrderInfoRequest;
import cn.fenvonix.dc.request.order.OrderPrintCountRequest;
import cn.fenvonix.dc.ui.order.SearchDeviceActivity;
import cn.fenvonix.westore.thbtlib.print.BtPrintManager;

public class OrderPrintContract implements PresenterContract2 {

    public interface OrderPrintView extends BaseView {

        void success(OrderPrintPresenter presenter, boolean success);

        void error(OrderPrintPresenter presenter, String msg);
    }

    public static class OrderPrintPresenter extends Presenter<CasherOrderInfo, CasherOrderInfoRequest, OrderPrintView>
            implements BtPrintManager.OnPrintConnectListener {

        private BaseActivity activity;

        /**
         * Reply held between queueing a print job and the printer's MSG_PRINTED callback, and
         * cleared once the relabelled 2000 reply passes through onResponse.
         */
        private HttpResponse<CasherOrderInfo> pendingResponse;

        public OrderPrintPresenter(BaseActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onError(CasherOrderInfoRequest casherOrderInfoRequest, Exception e) {
            if (getView() != null) {
                getView().error(this, e.getMessage());
            }
        }

        @Override
        public void onSuccess(CasherOrderInfoRequest casherOrderInfoRequest,
                              HttpResponse<CasherOrderInfo> casherOrderInfoHttpResponse) {
            if (getView() != null) {
                getView().success(this, false);
            }
        }

        @Override
        public void onResponse(CasherOrderInfoRequest casherOrderInfoRequest,
                               HttpResponse<CasherOrderInfo> response) {
            // By operator precedence this reads as a null response, a null value, or a code that
            // is neither REQ_SUCCESS nor 2000. For example, a code of 500 fails here while both
            // accepted codes fall through. A MSG_PRINTED callback that arrives with no
            // pendingResponse also lands here.
            if (response == null || response.getValue() == null || response.getValue().getCode() != BaseBean.REQ_SUCCESS
                                            && response.getValue().getCode() != 2000) {
                super.onFailure(casherOrderInfoRequest, new ErrorException("不能打印"));
                return;
            }
            if (response != null && response.getValue() != null &&
                    response.getValue().getCode() == BaseBean.REQ_SUCCESS) {
                if (!BtPrintManager.getQueue().isConnect()) {
                    // With no printer connected, the base presenter gets a null reply and the user
                    // is sent to pick a device, and nothing is kept for later printing.
                    super.onResponse(casherOrderInfoRequest, null);
                    SearchDeviceActivity.start(activity);
                } else {
                    // Stored before printing starts so that the print callback can find the reply
                    // and relabel it.
                    pendingResponse = response;
                    handleOrderInfo(casherOrderInfoRequest, response.getValue());
                }
            } else if (response != null && response.getValue() != null &&
                    response.getValue().getCode() == 2000) {
                pendingResponse = null;
                super.onResponse(casherOrderInfoRequest, response);
            }
        }

        private void handleOrderInfo(CasherOrderInfoRequest casherOrderInfoRequest, CasherOrderInfo value) {
            if (value != null && value.getData() != null) {
                // Copies the reply's top-level timestamp into the data as text in this pattern
                // before the data is handed to the print job.
                value.getData().setTimestamp(DateUtil.toDate(value.getTimestamp(),
                        "yyyy-MM-dd HH:mm:ss", true));
                printData(casherOrderInfoRequest, value.getData());
            }
        }


        private void printData(CasherOrderInfoRequest casherOrderInfoRequest, CasherOrderInfo.Data data) {
            if (data != null) {
                OrderTicketPrintJob printJob = new OrderTicketPrintJob(data, 0);
                printJob.setData(data);
                // The connection is checked again because it may have dropped since onResponse
                // checked it.
                if (!BtPrintManager.getQueue().isConnect()) {
                    SearchDeviceActivity.start(activity);
                    return;
                }
                // Queues the built bytes with this presenter as the listener, so the outcome
                // arrives in onPrintConnectMessage.
                BtPrintManager.getQueue().add(activity, printJob.getData(activity), this);
                //上传打印次数
                if (data != null && data.getOrder_info() != null
                        && !TextUtils.isEmpty(data.getOrder_info().getSub_order_no())) {
                    // The count upload starts right after queueing rather than after MSG_PRINTED,
                    // so it is sent even if printing later fails.
                    OrderPrintCountRequest request = new OrderPrintCountRequest(data.getOrder_info().getSub_order_no());
                    request.setUICallback(false);
                    request.start();
                }

            } else {
                super.onFailure(casherOrderInfoRequest, new ErrorException("获取数据为空，不可打印"));
            }
        }

        @Override
        public void onPrintConnectMessage(int state, int message) {
            // STATE_LOST drops the connection and fails. Other states are read by message, and
            // messages other than MSG_PRINTED and MSG_PRINT_FAILED are ignored.
            if (state == BtPrintManager.STATE_LOST) {
                BtPrintManager.getQueue().disconnect();
                super.onFailure(getModel(), new ErrorException("打印失败!"));
            } else {
                if (message == BtPrintManager.MSG_PRINTED) {
                    // Printing finished: mark the pending response as printed and deliver it
                    if (pendingResponse != null && pendingResponse.getValue() != null) {
                        pendingResponse.getValue().setCode(2000);
                    }
                    // Re-entering onResponse with code 2000 routes the reply to the base presenter
                    // and clears pendingResponse.
                    onResponse(getModel(), pendingResponse);
                } else if (message == BtPrintManager.MSG_PRINT_FAILED) {
                    super.onFailure(getModel(), new ErrorException("打印失败!"));
                }
            }
        }
    }
}
