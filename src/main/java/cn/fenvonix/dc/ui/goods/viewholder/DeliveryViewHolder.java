/*
 * Shows a goods item's delivery section (delivery mode, current area and the seller's
 * deliverability) and refreshes it when the user picks an address. A caller binds it through the
 * three-argument update, which stores the bean and fetcher, registers this holder as the popup's
 * address listener and sets the popup as the row's click handler. When an address is chosen,
 * onAddressSelected picks one region id and requestByAddress starts the fetcher with the product
 * id. success then writes the returned transport info back into the goods bean and refreshes the
 * whole adapter, which rebinds this row from that bean.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsDeliveryBean;
import cn.fenvonix.dc.bean.goods.GoodsTransportBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.goods.GoodsTransportPresenter;
import cn.fenvonix.dc.request.goods.GoodsPromotionRequest;
import cn.fenvonix.dc.ui.goods.utils.GoodsDeliveryPopup;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.address.AddressModel;
import cn.fenvonix.widget.address.OnAddressSelectedListener;

/**
 * 配送信息段落
 *
 */

public class DeliveryViewHolder extends GoodsItemViewHolder<GoodsDeliveryBean> implements OnAddressSelectedListener, GoodsTransportPresenter.GoodsTransportView {

    private TextView deliveryStatus;//配送 / 自提

    private TextView area;//当前区域

    private TextView sellerStatus;//商家可配送信息

    private ViewGroup deliveryItem;

    private View line;

    /**
     * Bean from the last three-argument update. onAddressSelected and success read its goods bean,
     * so address picks do nothing until that update has run.
     */
    private GoodsDeliveryBean delivery;

    /**
     * Fetcher supplied by the caller. It is reused for every address request and skipped while it
     * reports a request in flight.
     */
    private GoodsTransportPresenter.GoodsTransportFetcher request;

    public DeliveryViewHolder(BaseActivity activity, View item) {
        super(activity, item);
    }

    public DeliveryViewHolder(BaseActivity activity, View item, boolean alive) {
        super(activity, item, alive);
    }

    @Override
    public int getContent() {
        return getContentLayout(0);
    }

    /**
     * The type argument is ignored, so every call returns the same layout.
     */
    public static int getContentLayout(int type) {
        return R.layout.dc_goods_item_delivery;
    }

    @Override
    public void update(GoodsDeliveryBean goodsDeliveryBean) {

        // Divider visibility follows the bean's hasLine flag. A null bean leaves the divider as it
        // was.
        if (goodsDeliveryBean != null) {
            if (goodsDeliveryBean.isHasLine()) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
        }

        // All three texts come from the goods bean's transport info. If any link in that chain is
        // null, the texts are cleared instead.
        if (goodsDeliveryBean != null &&
                goodsDeliveryBean.getGoodsBean() != null &&
                goodsDeliveryBean.getGoodsBean().getTransportInfo() != null) {

            setSellerStatus(goodsDeliveryBean.getGoodsBean().getTransportInfo().getIs_sellable());

            setArea(goodsDeliveryBean.getGoodsBean().getTransportInfo().getAddress());

            setDeliveryStatus(goodsDeliveryBean.getGoodsBean().getTransportInfo().getIs_delivery());

        } else {

            clearTexts();
        }

    }


    /**
     * Only this overload stores delivery and request, so address picks work only after it has been
     * used. A null popup leaves the existing listeners in place.
     */
    public void update(GoodsDeliveryBean goodsDeliveryBean, GoodsDeliveryPopup deliveryPopup,
                       GoodsTransportPresenter.GoodsTransportFetcher request) {

        delivery = goodsDeliveryBean;

        this.request = request;

        if (deliveryPopup != null) {
            deliveryPopup.setOnAddressSelectedListener(this);
            if (deliveryItem != null) {
                deliveryItem.setOnClickListener(deliveryPopup);
            }
        }

        // Binding runs last, so the texts reflect the bean just stored.
        update(goodsDeliveryBean);
    }

    @Override
    public void initView() {

        deliveryStatus = (TextView) findViewById(R.id.tv_delivery_status);

        area = (TextView) findViewById(R.id.tv_area);

        sellerStatus = (TextView) findViewById(R.id.tv_seller_status);

        deliveryItem = (ViewGroup) findViewById(R.id.goods_item_delivery);

        line = findViewById(R.id.view_line);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Each view is null-checked because findViewById may not have found it.
     */
    private void clearTexts() {

        if (deliveryStatus != null) {
            deliveryStatus.setText("");
        }

        if (area != null) {
            area.setText("");
        }

        if (sellerStatus != null) {
            sellerStatus.setText("");
        }

    }


    /**
     * An empty or null value clears the text rather than leaving the previous value in a reused
     * holder.
     */
    private void setDeliveryStatus(String isDelivery) {

        if (!TextUtils.isEmpty(isDelivery)) {
            if (deliveryStatus != null) {
                deliveryStatus.setText(isDelivery);
            }
        } else {
            if (deliveryStatus != null) {
                deliveryStatus.setText("");
            }
        }
    }

    private void setArea(String address) {

        if (!TextUtils.isEmpty(address)) {
            if (area != null) {
                area.setText(address);
            }
        } else {
            area.setText("");
        }

    }


    /**
     * A non-empty status is shown and made visible. An empty value only clears the text and leaves
     * visibility as it was.
     */
    private void setSellerStatus(String isSellable) {

        if (!TextUtils.isEmpty(isSellable)) {
            if (sellerStatus != null) {
                sellerStatus.setText(isSellable);
                sellerStatus.setVisibility(View.VISIBLE);
            }
        } else {
            if (sellerStatus != null) {
                sellerStatus.setText("");
            }
        }

    }

    /**
     * Chooses the first level whose is_last is 0, checking province, then city, then district. If
     * none qualifies, it falls back to the deepest non-null level. For example, province and city
     * with is_last 1 and a null district send the city id, while all three null sends nothing.
     */
    @Override
    public void onAddressSelected(AddressModel province, AddressModel city, AddressModel district) {

        String upLoadId = "";

        if (province != null && province.getIs_last() == 0) {
            upLoadId = province.getId() + "";
        } else if (city != null && city.getIs_last() == 0) {
            upLoadId = city.getId() + "";
        } else if (district != null && district.getIs_last() == 0) {
            upLoadId = district.getId() + "";
        } else if (district == null) {
            if (city == null) {
                if (province == null) {
                    return;
                } else {
                    upLoadId = province.getId() + "";
                }
            } else {
                upLoadId = city.getId() + "";
            }
        } else {
            upLoadId = district.getId() + "";
        }

        requestByAddress(upLoadId);
    }

    /**
     * 请求配送信息
     *
     * @param param 地区信息
     */

    private void requestByAddress(String param) {

        // Without a bound bean or a non-empty product id there is nothing to look up, so the
        // address choice is dropped.
        if (delivery != null && delivery.getGoodsBean() != null
                && !TextUtils.isEmpty(delivery.getGoodsBean().getProduct_id())) {
            requestDelivery(delivery.getGoodsBean().getProduct_id(), param + "");
        }
    }

    private void requestDelivery(String productId, String addressId) {

        // A second pick while a request is running is ignored, not queued.
        if (request != null && !request.isRequest()) {
            // This holder becomes the fetcher's view, so success, error and loading below receive
            // the outcome.
            request.setView(this);
            request.setModel(new GoodsPromotionRequest(productId, addressId));
            request.start();
        }
    }


    @Override
    public void success(GoodsTransportPresenter.GoodsTransportFetcher goodsTransportFetcher, GoodsTransportBean responseBean) {

        //数据回调
        if (responseBean != null && responseBean.getData() != null
                && delivery != null
                && delivery.getGoodsBean() != null
                && delivery.getGoodsBean() != null) {

            // Writes into the goods bean rather than into this holder's texts. The adapter refresh
            // below then rebinds rows from it.
            delivery.getGoodsBean().setTransportInfo(responseBean.getData());

        }
        // The refresh runs even when the response carried no data.
        if (getRecycleViewAdapter() != null) {
            getRecycleViewAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void error(GoodsTransportPresenter.GoodsTransportFetcher goodsTransportFetcher, String msg) {
        // Errors only show a toast, and the texts keep their previous values.
        ToastHelper.showToast(getContext(), msg, ToastHelper.WRONG);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean show) {
        // The loading indicator is shown on the hosting activity with an empty message.
        getActivity().showLoading(show, "");
        return false;
    }
}
