/*
 * Fills one goods row of the detail list from a GoodsWrap. The constructor looks up the name text
 * view and the image view once, and update copies the goods name and loads the image URL through
 * Glide into the image view.
 */
package cn.fenvonix.dc.ui.luckydraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.dc.R;

import com.bumptech.glide.Glide;

public class GoodsViewHolder extends AttachableViewHolder {

    private TextView goodsNameView;
    private ImageView goodsImageView;

    public GoodsViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);

        goodsNameView = (TextView)itemView.findViewById(R.id.tv_goods_name);
        goodsImageView = (ImageView)itemView.findViewById(R.id.iv_goods);
    }

    @Override
    public int getContent() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void update(final Object data) {
        if (data instanceof GoodsWrap) {
            goodsNameView.setText(((GoodsWrap)data).getGoodsName());
            Glide.with(getContext()).load(((GoodsWrap)data).getImgUrl()).error(R.mipmap.dc_ptr_picture_g).into(goodsImageView);
        }
    }

}
