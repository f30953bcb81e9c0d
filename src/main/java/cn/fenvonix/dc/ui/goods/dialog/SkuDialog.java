/*
 * Lets the user pick attribute values for a goods item in a bottom dialog sized to 63% of the
 * display height, with an item preview above the list. GoodsBean holds a committed choice
 * (selected tag and SKU) and an in-progress one (selecting tag and SKU). setData and initData copy
 * the committed choice into the in-progress pair, attribute clicks update the in-progress SKU from
 * the item's skuMap, and onDismiss clears the in-progress pair. Confirm either commits the
 * in-progress tag or resets all four values, then tells the listener and closes. The attribute
 * list is copied into a list the dialog owns and shares with the adapter.
 */
package cn.fenvonix.dc.ui.goods.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsAttrBean;
import cn.fenvonix.dc.bean.goods.GoodsAttrTagBean;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.bean.goods.GoodsSkuHelpBean;
import cn.fenvonix.dc.ui.goods.adapter.GoodsAttrAdapter;
import cn.fenvonix.dc.ui.goods.utils.GoodsSkuUtils;
import cn.fenvonix.dc.ui.goods.viewholder.GoodsSkuViewHolder;
import cn.fenvonix.widget.dialog.AbstractDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuDialog extends AbstractDialog implements View.OnClickListener {
    /**
     * Static hook that PatchProxy checks on every method call; when it reports isSupported, the
     * method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The last attributes list object received, used only to decide whether setData must copy
     * again.
     */
    private List<GoodsAttrBean> attributes;
    private Button confirmButton;
    private ViewGroup contentLayout;
    private ImageView closeButton;
    private GoodsBean goods;
    private GoodsAttrAdapter skuAdapter;
    private SkuInfoListener skuInfoListener;
    private ListView skuListView;
    // 点击确定后，商品所选中的sku的签名
    private String selectedSkuTag;
    private ViewGroup goodsItemContainer;
    private GoodsSkuViewHolder skuViewHolder;
    private HashMap<String, String> valueMap;

    /**
     * The list given to the adapter. It is changed only in place, so the adapter keeps the same
     * object.
     */
    private List<GoodsAttrBean> attributeList;

    /**
     * Called only from the confirm click and always with isConfirm true; the tag is the confirmed
     * one, or "" when the choice was reset.
     */
    public interface SkuInfoListener {
        public void onSkuInfoListener(String selectedSkuTag, boolean isConfirm);
    }

    /**
     * Prefers the in-progress tag and falls back to the committed one when that is null or empty.
     * Example: selecting "" and selected "a:b" gives "a:b"; a null item gives null.
     */
    private String getSkuTag(GoodsBean goods) {
        String skuTag = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{goods}, this, changeQuickRedirect, false, 2568, new Class[]{GoodsBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (goods != null) {
            skuTag = goods.getSkuTagSelecting();
            // 此处是根据不同情况，对skuTag进行赋值
            if (TextUtils.isEmpty(skuTag)) {
                skuTag = goods.getSkuTagSelected();
            }
        }
        return skuTag;
    }

    /**
     * 清楚数据
     */
    private void clearGoods() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        goods = null;
        attributes = null;
        if (attributeList != null) {
            attributeList.clear();
        }
    }

    /**
     * 设置高度
     */
    private void setContentHeight(ViewGroup layout, float percent) {
        if (PatchProxy.proxy(new Object[]{layout, new Float(percent)}, this, changeQuickRedirect, false, 2571, new Class[]{ViewGroup.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: percent 0.63 on a display 1920 pixels tall gives 1209.6, which the cast
        // truncates to 1209.
        int height = (int) ((percent * getResources().getDisplayMetrics().heightPixels));
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        layout.setLayoutParams(lp);
    }

    /**
     * 获取属性列表
     */
    private List<GoodsAttrBean> getAttributeList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2570, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Created lazily so that every caller and the adapter share a single list.
        if (attributeList == null) {
            attributeList = new ArrayList<>();
        }
        return attributeList;
    }

    /**
     * Returns the item's SKU map, or null for a null item.
     */
    private Map<String, GoodsSkuHelpBean> getSkuMap(GoodsBean goods) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{goods}, this, changeQuickRedirect, false, 2569, new Class[]{GoodsBean.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        if (goods != null) {
            return goods.getSkuMap();
        } else {
            return null;
        }
    }

    /**
     * 获取商品的ViewHolder
     */
    private GoodsSkuViewHolder getSkuViewHolder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2572, new Class[0], GoodsSkuViewHolder.class);
        if (result.isSupported) {
            return (GoodsSkuViewHolder) result.result;
        }
        if (skuViewHolder == null && goodsItemContainer != null) {
            skuViewHolder = new GoodsSkuViewHolder((BaseActivity) getActivity(), goodsItemContainer);
        }
        return skuViewHolder;
    }

    @Override
    public int getContent() {
        return R.layout.dc_dialog_goods_sku;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (goods != null) {
            goods.setSkuTagSelecting(goods.getSkuTagSelected());
            goods.setSelectingSku(goods.getSelectedSku());
        }
        if (getSkuViewHolder() != null && goods != null) {
            getSkuViewHolder().update(goods);
        }

        // Built over the shared attribute list so that setData can refresh it with
        // notifyDataSetChanged.
        skuAdapter = new GoodsAttrAdapter(getContext(), getAttributeList());
        skuAdapter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2575, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only views tagged with a GoodsAttrTagBean change the SKU; for any other view the
                // handler only refreshes the list.
                GoodsAttrTagBean info = (GoodsAttrTagBean) v.getTag();
                if (null != info) {
                    GoodsSkuHelpBean skuHelp = null;
                    if (goods.getSkuMap() != null) {
                        // The SKU entry is looked up by the current tag, using the in-progress tag
                        // first and the committed one second.
                        skuHelp = goods.getSkuMap().get(getSkuTag(goods));
                    }
                    if (skuHelp != null) {
                        if (skuHelp.getList() != null && skuHelp.getList().size() > 0) {
                            // The first SKU of the matched entry becomes the in-progress SKU; an
                            // entry with an empty list leaves it unchanged.
                            goods.setSelectingSku(skuHelp.getList().get(0));
                            skuViewHolder.update(goods);
                        }
                    } else {
                        // With no entry for the tag, the in-progress SKU is cleared before the
                        // preview is updated.
                        goods.setSelectingSku(null);
                        skuViewHolder.update(goods);
                    }

                }

                if (skuAdapter != null) {
                    skuAdapter.notifyDataSetChanged();
                }
            }
        });
        if (skuAdapter != null) {
            skuAdapter.setGoodsBean(goods);
        }
        // skuListView must already have been looked up by initView, or this call throws.
        skuListView.setAdapter(skuAdapter);

    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The confirm button is expected to exist; the close button is optional and gets a
        // listener only when it was found.
        confirmButton.setOnClickListener(this);
        if (closeButton == null) {
            return;
        }
        closeButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentLayout = (ViewGroup) getView().findViewById(R.id.ll_content);
        setContentHeight(contentLayout, 0.63f);
        skuListView = (ListView) getView().findViewById(R.id.lv_sku);
        closeButton = (ImageView) getView().findViewById(R.id.iv_close);
        confirmButton = (Button) getView().findViewById(R.id.bt_confirm);
        goodsItemContainer = (ViewGroup) getView().findViewById(R.id.vg_item_goods_for_sku);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2573, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Confirm with an item either commits or resets the choice and then falls through to
        // dismiss. Confirm with a null item skips this branch, passes the check below and still
        // dismisses.
        if (v == confirmButton && goods != null) {
            selectedSkuTag = goods.getSkuTagSelecting();
            // The choice is reset when the in-progress tag is empty or GoodsSkuUtils.isTokenAllIn
            // rejects it against the item's attributes. All four values are cleared and the
            // listener receives "".
            if (TextUtils.isEmpty(goods.getSkuTagSelecting())
                    || !GoodsSkuUtils.isTokenAllIn(goods.getSkuTagSelecting(), goods.getAttributes())) {
                goods.setSkuTagSelecting(null);
                goods.setSkuTagSelected(null);
                goods.setSelectingSku(null);
                goods.setSelectedSku(null);
                if (skuInfoListener != null)
                    skuInfoListener.onSkuInfoListener("", true);
            } else {
                // The in-progress tag becomes the committed tag, and the first SKU of its map
                // entry, when there is one, becomes the committed SKU.
                goods.setSkuTagSelected(goods.getSkuTagSelecting());
                GoodsSkuHelpBean sku = null;
                if (goods.getSkuMap() != null) {
                    sku = goods.getSkuMap().get(goods.getSkuTagSelected());
                }
                if (sku != null && sku.getList() != null && sku.getList().size() > 0) {
                    goods.setSelectedSku(sku.getList().get(0));
                }
                if (skuInfoListener != null)
                    skuInfoListener.onSkuInfoListener(selectedSkuTag, true);
            }
        } else if (v != closeButton && v != confirmButton) {
            return;
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2562, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        window.getAttributes().windowAnimations = R.style.DCStyle_DialogAnim;
        window.setAttributes(wl);
        // The fragment registers itself for both dismiss and cancel, so onDismiss below runs
        // however the dialog closes.
        dialog.setOnDismissListener(this);
        dialog.setOnCancelListener(this);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2574, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // An unconfirmed choice is discarded when the dialog closes; the committed values stay and
        // are copied back on the next setData or initData.
        super.onDismiss(dialog);
        if (goods != null) {
            goods.setSelectingSku(null);
            goods.setSkuTagSelecting(null);
        }
    }

    /**
     * 设置数据
     */
    public void setData(GoodsBean goods) {
        if (PatchProxy.proxy(new Object[]{goods}, this, changeQuickRedirect, false, 2564, new Class[]{GoodsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter is given the new item before the in-progress pair is reset from the
        // committed values.
        this.goods = goods;
        if (skuAdapter != null) {
            skuAdapter.setGoodsBean(this.goods);
        }
        if (this.goods != null) {
            this.goods.setSkuTagSelecting(this.goods.getSkuTagSelected());
            this.goods.setSelectingSku(this.goods.getSelectedSku());
        }
        // The preview is updated even for a null item, once the holder exists.
        if (getSkuViewHolder() != null) {
            getSkuViewHolder().update(this.goods);
        }
        // A null item or one with no attributes empties the shared list.
        if (goods == null || goods.getAttributes() == null || goods.getAttributes().size() <= 0) {
            clearGoods();
        } else {
            // The list is copied only when the attribute list is a different object from last
            // time. The same instance passed again is not recopied unless the list was cleared in between.
            if (attributes != goods.getAttributes()
                    || (attributes != null && attributes.size() != goods.getAttributes().size())) {
                getAttributeList().clear();
                getAttributeList().addAll(goods.getAttributes());
            }
            attributes = goods.getAttributes();
        }
        // The adapter is null until initData runs; data set earlier is already in the shared list
        // when the adapter is built.
        if (skuAdapter != null) {
            skuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置sku信息监听
     *
     * @param skuInfoListener 监听
     */
    public void setOnSkuInfoListener(SkuInfoListener skuInfoListener) {
        this.skuInfoListener = skuInfoListener;
    }

}
