/*
 * Binds a goods card. The constructor looks up the store name, goods name and picture views once,
 * and update fills them from a GoodsWrap, loading the picture with Glide. An object of any other
 * type leaves the views unchanged.
 */
package cn.fenvonix.dc.ui.renting.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.renting.wrap.GoodsWrap;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description：商品
 */

public class GoodsHolder extends AttachableViewHolder {
    /**
     * Hook field for the Robust hot-patch library; each PatchProxy.proxy call in this class passes
     * it so that an installed patch can take over the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView storeNameText;
    private TextView goodsNameText;
    private ImageView goodsImage;
    public GoodsHolder(BaseActivity baseActivity, View itemView) {
        super(baseActivity, itemView);
        storeNameText = (TextView) itemView.findViewById(R.id.tv_store_name);
        goodsNameText = (TextView) itemView.findViewById(R.id.tv_goods_name);
        goodsImage = (ImageView) itemView.findViewById(R.id.iv_goods);
    }

    @Override
    public int getContent() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void update(Object o) {
        // When Robust reports the call as handled, a patched implementation has already run and
        // this body is skipped.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4715, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        if (o instanceof GoodsWrap) {
            storeNameText.setText(((GoodsWrap) o).getStoreName());
            goodsNameText.setText(((GoodsWrap) o).getGoodsName());
            // If the image fails to load, Glide puts the error drawable into goodsImage instead.
            Glide.with(getContext()).load(((GoodsWrap) o).getImgUrl()).error(R.mipmap.dc_ptr_picture_g).into(goodsImage);
        }
    }

}
