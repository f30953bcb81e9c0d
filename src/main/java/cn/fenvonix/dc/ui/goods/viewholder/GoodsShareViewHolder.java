/*
 * Header view that holds the current GoodsBean and offers share and poster actions for it. update
 * only stores the bean. A click on the whole view, or a call to shareGoods(), turns the bean into
 * a ShareModel and shows a ShareDialog created on first use. The dialog's poster option calls
 * poster(), which copies the bean into a GoodsListBean.Goods and opens a QrCodeDialog. Both
 * dialogs stay in fields so dismissShare can close whichever were opened. Until update has
 * supplied a bean, sharing and the poster do nothing.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.view.View;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.ListHeaderView;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.bean.goods.GoodsListBean;
import cn.fenvonix.dc.ui.goods.dialog.QrCodeDialog;
import cn.fenvonix.dc.ui.share.ShareDialog;
import cn.fenvonix.share.widget.ShareModel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoodsShareViewHolder extends ListHeaderView<GoodsBean> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by update; while it is null, shareCurrentGoods and poster return without action.
     */
    private GoodsBean goods;
    /**
     * Holds the latest poster dialog; each poster() call replaces it, so dismissShare closes only
     * the newest one.
     */
    private QrCodeDialog posterDialog;
    /**
     * Created on the first share and reused for every later share from this holder.
     */
    private ShareDialog shareMenu;

    public GoodsShareViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
    }

    /**
     * Uses the first image as the share picture, or an empty string when the list is null or
     * empty. For example, images [a, b] share a, and an empty list shares "".
     */
    private void shareCurrentGoods() {
        String image;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2784, new Class[0], Void.TYPE).isSupported && this.goods != null) {
            String title = this.goods.getProduct_name();
            String desc = this.goods.getShort_desc();
            if (this.goods.getImages() == null || this.goods.getImages().size() <= 0) {
                image = "";
            } else {
                image = this.goods.getImages().get(0);
            }
            shareGoods(new ShareModel(title, desc, image, this.goods.getQrcode_share_content()));
        }
    }

    /**
     * Each dialog is dismissed only if it was ever created.
     */
    public void dismissShare() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2778, new Class[0], Void.TYPE).isSupported) {
            if (this.posterDialog != null) {
                this.posterDialog.dismiss();
            }
            if (this.shareMenu != null) {
                this.shareMenu.dismiss();
            }
        }
    }

    public int getContent() {
        return 0;
    }

    public void initData() {
    }

    /**
     * Makes the whole view a share button; nothing is registered while getView() is null.
     */
    public void initListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2779, new Class[0], Void.TYPE).isSupported && getView() != null) {
            getView().setOnClickListener(this);
        }
    }

    public void initView() {
    }

    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2783, new Class[]{View.class}, Void.TYPE).isSupported) {
            shareCurrentGoods();
        }
    }

    /**
     * qty starts at 0 and stays 0 when product_qty does not parse, for example when it is null,
     * empty or "abc"; "12" gives 12.
     */
    public void poster() {
        int qty = 0;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2782, new Class[0], Void.TYPE).isSupported && this.goods != null) {
            GoodsListBean.Goods posterGoods = new GoodsListBean.Goods();
            // Maps detail fields onto the list-item type that QrCodeDialog takes; the range price
            // becomes its price.
            posterGoods.setPrice(this.goods.getRange_price());
            posterGoods.setProduct_id(this.goods.getProduct_id());
            // Same first-image-or-empty rule as shareCurrentGoods.
            posterGoods.setProduct_img_url(this.goods.getImages() == null || this.goods.getImages().size() <= 0 ? "" : this.goods.getImages().get(0));
            posterGoods.setProduct_name(this.goods.getProduct_name());
            posterGoods.setQrcode_share_content(this.goods.getQrcode_share_content());
            try {
                qty = Integer.parseInt(this.goods.getProduct_qty());
            } catch (Exception e) {
                e.printStackTrace();
            }
            posterGoods.setQty(qty);
            posterGoods.setShort_desc(this.goods.getShort_desc());
            this.posterDialog = new QrCodeDialog(getContext(), R.style.DCStyle_Transparent_Dialog, posterGoods);
            this.posterDialog.show();
        }
    }

    /**
     * No-argument entry point for callers; it takes the same path as a click on the view.
     */
    public void shareGoods() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2781, new Class[0], Void.TYPE).isSupported) {
            shareCurrentGoods();
        }
    }

    /**
     * Reuses this holder's ShareDialog and refills its menu with the given model each time. The
     * poster option calls poster(), which builds from the stored bean, not from shareModel.
     */
    public void shareGoods(ShareModel shareModel) {
        if (!PatchProxy.proxy(new Object[]{shareModel}, this, changeQuickRedirect, false, 2780, new Class[]{ShareModel.class}, Void.TYPE).isSupported) {
            if (this.shareMenu == null) {
                this.shareMenu = new ShareDialog(getActivity());
            }
            this.shareMenu.inflateDefaultMenu(shareModel, new ShareDialog.PosterClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void click() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2785, new Class[0], Void.TYPE).isSupported) {
                        GoodsShareViewHolder.this.poster();
                    }
                }
            }).show();
        }
    }

    /**
     * Shows the view (VISIBLE) or removes it (GONE). Nothing happens while getView() is null.
     */
    public void show(boolean show) {
        // The boolean is boxed as a byte, 1 or 0, for the PatchProxy argument array.
        if (!PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2777, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (show) {
                if (getView() != null) {
                    getView().setVisibility(View.VISIBLE);
                }
            } else if (getView() != null) {
                getView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only stores the bean; nothing on screen changes, and later share or poster actions read it.
     */
    public void update(GoodsBean goodsBean) {
        this.goods = goodsBean;
    }
}
