/*
 * Binds one goods entry to a list cell. The constructor looks up the cell's child views once and
 * fixes the image height from the screen width. updateView then fills the image, name and price,
 * and attaches click handlers that capture that entry. The share icon builds a ShareModel and
 * shows one ShareDialog that this holder reuses, whose poster option opens a QrCodeDialog. The QR
 * icon opens that dialog directly, and a tap on the container starts GoodsDetailActivity with the
 * product id. dp2px, updateView and each click handler first ask PatchProxy whether it takes the
 * call, and if so they skip their own body.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsListBean;
import cn.fenvonix.dc.ui.goods.GoodsDetailActivity;
import cn.fenvonix.dc.ui.goods.dialog.QrCodeDialog;
import cn.fenvonix.dc.ui.share.ShareDialog;
import cn.fenvonix.share.widget.ShareModel;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GoodsListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Passed to every PatchProxy.proxy call of this class, together with a number for each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private ImageView shareView;
    private TextView endTagView;
    private View itemView;
    private LinearLayout container;
    /**
     * Created on the first share click and kept, so later clicks reuse it, even after the holder
     * is rebound to another entry with a new model.
     */
    private ShareDialog shareMenu;
    private ImageView qrcodeView;
    private ImageView goodsImage;
    private TextView priceView;
    private TextView nameView;

    public GoodsListViewHolder(Context context, View itemView) {
        super(itemView);
        // Must be assigned before the height calculation below, because dp2px reads this.context.
        this.context = context;
        this.itemView = itemView;
        this.goodsImage = (ImageView) itemView.findViewById(R.id.dc_goods_iv);
        this.endTagView = (TextView) itemView.findViewById(R.id.dc_grab_end_tv);
        this.nameView = (TextView) itemView.findViewById(R.id.dc_goods_name_tv);
        this.priceView = (TextView) itemView.findViewById(R.id.dc_goods_price_tv);
        this.shareView = (ImageView) itemView.findViewById(R.id.dc_share_iv);
        this.qrcodeView = (ImageView) itemView.findViewById(R.id.dc_qrcode_iv);
        this.container = (LinearLayout) itemView.findViewById(R.id.dc_goods_ll);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = this.goodsImage.getLayoutParams();
        // Half of the screen width less 30dp. For example, on a 1080px screen at density 3,
        // dp2px(30) is 90, so the height is (1080 - 90) / 2 = 495px.
        layoutParams.height = (int) (((float) (screenWidth - dp2px(30))) / 2.0f);
        this.goodsImage.setLayoutParams(layoutParams);
    }

    /**
     * Layout resource for this cell; it is static so it can be read before any holder exists.
     */
    public static int getContentView() {
        return R.layout.dc_goods_item;
    }

    /**
     * Converts dp to pixels with the display metrics of the stored context, unless a patched
     * result is returned instead.
     */
    public int dp2px(int dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(dp)}, this, changeQuickRedirect, false, 2772, new Class[]{Integer.TYPE}, Integer.TYPE);
        // The cast truncates, so 30dp at density 2.75 gives 82.5, which becomes 82.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, this.context.getResources().getDisplayMetrics());
    }

    public Context getContext() {
        return this.context;
    }

    public View getItemView() {
        return this.itemView;
    }

    /**
     * Does nothing for a null goods. Each setOnClickListener replaces the previous listener, so a
     * recycled cell's clicks always refer to the entry bound most recently.
     */
    public void updateView(final GoodsListBean.Goods goods) {
        if (!PatchProxy.proxy(new Object[]{goods}, this, changeQuickRedirect, false, 2771, new Class[]{GoodsListBean.Goods.class}, Void.TYPE).isSupported && goods != null) {
            // Glide loads the image URL into goodsImage, whose height was fixed in the
            // constructor.
            Glide.with(this.context).load(goods.getProduct_img_url()).into(this.goodsImage);
            this.nameView.setText(goods.getProduct_name());
            this.priceView.setText(goods.getPrice());
            this.shareView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2773, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The model is built at click time from the captured entry: name as title,
                        // short description, image URL and QR share content.
                        ShareModel shareModel = new ShareModel(goods.getProduct_name(), goods.getShort_desc(), goods.getProduct_img_url(), goods.getQrcode_share_content());
                        // Only the first share click on this holder creates the dialog.
                        if (GoodsListViewHolder.this.shareMenu == null) {
                            GoodsListViewHolder.this.shareMenu = new ShareDialog(GoodsListViewHolder.this.context);
                        }
                        // The dialog gets the fresh model on every click, and its poster listener
                        // refers to the same captured entry.
                        GoodsListViewHolder.this.shareMenu.inflateDefaultMenu(shareModel, new ShareDialog.PosterClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void click() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2774, new Class[0], Void.TYPE).isSupported) {
                                    // A new QrCodeDialog is built on every poster click; none is
                                    // kept for later.
                                    new QrCodeDialog(GoodsListViewHolder.this.context, R.style.DCStyle_Transparent_Dialog, goods).show();
                                }
                            }
                        }).show();
                    }
                }
            });
            this.qrcodeView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2775, new Class[]{View.class}, Void.TYPE).isSupported) {
                        new QrCodeDialog(GoodsListViewHolder.this.context, R.style.DCStyle_Transparent_Dialog, goods).show();
                    }
                }
            });
            // The end tag appears only when qty is exactly 0, so a negative qty hides the tag.
            if (goods.getQty() == 0) {
                // Shown for an entry with exactly zero quantity.
                this.endTagView.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so a recycled cell that showed the tag no longer
                // reserves its space.
                this.endTagView.setVisibility(View.GONE);
            }
            // A tap anywhere on the container opens the detail screen for this entry's product id.
            this.container.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2776, new Class[]{View.class}, Void.TYPE).isSupported) {
                        GoodsDetailActivity.start(GoodsListViewHolder.this.context, goods.getProduct_id());
                    }
                }
            });
        }
    }
}
