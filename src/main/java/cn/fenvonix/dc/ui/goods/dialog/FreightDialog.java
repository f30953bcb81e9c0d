/*
 * Shows the delivery options of one goods item in a dialog anchored to the bottom of the screen,
 * sized to 49% of the display height. setData copies the item's delivers list into a list the
 * dialog owns. The adapter created in initView holds that same list object, so each later setData
 * only clears and refills it and then calls notifyDataSetChanged. Every method first asks the
 * Robust PatchProxy whether a patch handles the call, and if so returns at once without running
 * its body.
 */
package cn.fenvonix.dc.ui.goods.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.bean.goods.GoodsTransportInfoBean;
import cn.fenvonix.dc.ui.goods.adapter.GoodsTransportInfoAdapter;
import cn.fenvonix.widget.dialog.AbstractDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FreightDialog extends AbstractDialog implements View.OnClickListener {
    /**
     * Static hook that PatchProxy checks on every method call; when it reports isSupported, the
     * method returns right away, with the proxy's result where it has a return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private GoodsTransportInfoAdapter adapter; // 适配器
    private ImageView closeButton;
    private GoodsBean goods;
    private ViewGroup contentLayout;
    private ListView skuListView;
    private TextView titleView;

    /**
     * The list handed to the adapter. It is created once and only changed in place with clear and
     * addAll, so the adapter always reads the current rows.
     */
    private List<GoodsTransportInfoBean.DeliverBean> transportList;
    /**
     * The last delivers list object received, kept only so setData can tell whether a different
     * list arrived.
     */
    private List<GoodsTransportInfoBean.DeliverBean> delivers;

    /**
     * Empties the shared list instead of replacing it, so the adapter's reference stays valid;
     * nulling delivers makes the next non-null list count as new.
     */
    private void clearGoods() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        goods = null;
        delivers = null;
        if (transportList != null) {
            transportList.clear();
        }
    }

    /**
     * 设置弹窗的高度
     */
    private void setContentHeight(ViewGroup layout, float percent) {
        if (PatchProxy.proxy(new Object[]{layout, new Float(percent)}, this, changeQuickRedirect, false, 2552, new Class[]{ViewGroup.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: percent 0.49 on a display 1920 pixels tall gives 940.8, which the cast
        // truncates to 940.
        int height = (int) ((percent * getResources().getDisplayMetrics().heightPixels));
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        // A layout without params gets new ones that fill the width; otherwise only the height is
        // changed and the other settings are kept.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        layout.setLayoutParams(lp);
    }

    /**
     * 获取数据列表
     */
    private List<GoodsTransportInfoBean.DeliverBean> getTransportList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2551, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Created lazily so that initView and setData end up with the same list whichever of them
        // runs first.
        if (transportList == null) {
            transportList = new ArrayList<>();
        }
        return transportList;
    }

    @Override
    public int getContent() {
        return R.layout.dc_dialog_goods_freight;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // closeButton is null until initView has looked it up, and in that case no listener is
        // attached.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2550, new Class[0], Void.TYPE).isSupported || closeButton == null) {
            return;
        }
        closeButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentLayout = (ViewGroup) getView().findViewById(R.id.ll_content);
        setContentHeight(contentLayout, 0.49f);
        skuListView = (ListView) getView().findViewById(R.id.lv_sku);
        closeButton = (ImageView) getView().findViewById(R.id.iv_close);
        // The adapter gets the shared list itself, not a copy, which is what lets setData refresh
        // it through notifyDataSetChanged.
        adapter = new GoodsTransportInfoAdapter(getContext(), getTransportList());
        skuListView.setAdapter(adapter);
        titleView = (TextView) getView().findViewById(R.id.tv_title);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2553, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == closeButton) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2546, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog closes on a touch outside it and sits at the bottom edge. The animation set
        // on the next lines goes into the same attributes object, and setAttributes applies both
        // changes.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        window.getAttributes().windowAnimations = R.style.DCStyle_DialogAnim;
        window.setAttributes(wl);
        return dialog;
    }

    /**
     * 设置信息
     */
    public void setData(GoodsBean goods) {
        if (PatchProxy.proxy(new Object[]{goods}, this, changeQuickRedirect, false, 2548, new Class[]{GoodsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.goods = goods;
        // A null item or an item without transport info empties the list, so the dialog shows no
        // rows.
        if (goods == null || goods.getTransportInfo() == null) {
            clearGoods();
        } else {
            // The list is copied only when a different delivers object arrives. Passing the same
            // instance again skips the copy, and after clearGoods any list counts as new because
            // delivers is null.
            if (delivers != goods.getTransportInfo().getDelivers()
                    || (delivers != null && delivers.size() != goods.getTransportInfo().getDelivers().size())) {
                getTransportList().clear();
                getTransportList().addAll(goods.getTransportInfo().getDelivers());
            }
            delivers = goods.getTransportInfo().getDelivers();
        }
        // The adapter is null until initView runs; data set before then is already in the shared
        // list when the adapter is created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
