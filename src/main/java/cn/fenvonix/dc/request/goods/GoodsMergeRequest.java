/*
 * Runs on the async worker thread: run() starts every request added through mergeRequest, blocks
 * until each one has called back or the wait runs out, and returns the merged bean. Parts are
 * combined under a lock on mergeBean, because the sub-requests answer on their own threads.
 */
package cn.fenvonix.dc.request.goods;

import cn.fenvonix.core.Callback;
import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.Request;
import cn.fenvonix.core.Response;
import cn.fenvonix.dc.bean.goods.GoodsDetailBean;
import cn.fenvonix.dc.bean.goods.GoodsMergeBean;
import cn.fenvonix.dc.bridge.core.async.AsyncRequest;
import cn.fenvonix.dc.bridge.core.concurrency.IMergeData;
import cn.fenvonix.dc.request.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 合并请求：同时发出各个子请求，把每个应答按其 IMergeData 类型并入一个 GoodsMergeBean，
 * 全部返回后一次性回调。没有拿到商品基本信息（类型 1）时结果为 null。
 */
public class GoodsMergeRequest extends AsyncRequest<GoodsMergeBean> {

    /**
     * Upper bound of the wait; when it passes, run returns whatever has arrived, which is still
     * null if the goods detail is missing.
     */
    private static final long WAIT_SECONDS = 60;

    private final List<BaseRequest<? extends IMergeData>> requests = new ArrayList<>();

    public GoodsMergeRequest mergeRequest(BaseRequest<? extends IMergeData> request) {
        requests.add(request);
        return this;
    }

    @Override
    public GoodsMergeBean run() {
        final GoodsMergeBean mergeBean = new GoodsMergeBean();
        // A one-element array so the callbacks can set the flag; it is written and read only under
        // the mergeBean lock.
        final boolean[] hasDetail = {false};
        // One count per sub-request; with no requests the count is 0, await returns at once and
        // run returns null.
        final CountDownLatch latch = new CountDownLatch(requests.size());
        for (BaseRequest<? extends IMergeData> request : requests) {
            // 子请求在自己的线程上回调，这里等待它们全部结束
            request.setUICallback(false);
            request.setCallback(new Callback<Request, Response>() {
                @Override
                public void onResponse(Request r, Response response) {
                    Object value = response != null ? response.getValue() : null;
                    // A null response or a value that is not an IMergeData is dropped, but it
                    // still counts down so the wait can end.
                    if (value instanceof IMergeData) {
                        synchronized (mergeBean) {
                            mergeBean.setMergeData(value);
                            if (((IMergeData) value).getType() == GoodsDetailBean.MERGE_TYPE_GOODS_DETAIL) {
                                hasDetail[0] = true;
                            }
                        }
                    }
                    latch.countDown();
                }

                @Override
                public void onFailure(Request r, ErrorException error) {
                    // Failures count down too, so one failed part does not hold the wait until the
                    // timeout.
                    latch.countDown();
                }
            });
            request.start();
        }
        try {
            latch.await(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and goes on to return whatever has been merged so far.
            Thread.currentThread().interrupt();
        }
        synchronized (mergeBean) {
            return hasDetail[0] ? mergeBean : null;
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        for (BaseRequest<? extends IMergeData> request : requests) {
            request.cancel();
        }
    }

    @Override
    public Class<GoodsMergeBean> getClazz() {
        return GoodsMergeBean.class;
    }
}
