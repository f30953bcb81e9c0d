/*
 * Binds one order promotion entry as a tag and a name. The tag comes from the first non-empty of
 * two tag fields and is hidden when both are empty, while the name view is shown only when the
 * title is non-empty. Null data blanks both texts without changing their visibility.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.ListHeaderView;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.PromotionBean;

/**
 * 订单促销项Holder
 */

public class OrderPromotionViewHolder extends ListHeaderView<PromotionBean> {

    private TextView tagView;

    private TextView nameView;

    public OrderPromotionViewHolder(BaseActivity activity, View root) {
        super(activity, root);
    }

    public OrderPromotionViewHolder(BaseActivity activity, boolean b) {
        super(activity, b);
    }

    @Override
    public void initView() {
        tagView = (TextView) findViewById(R.id.tv_tag);
        nameView = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void update(PromotionBean data) {
        if (data == null) {
            clearViews();
            return;
        }
        if (tagView != null) {
            String tag = "";
            // The first tag field takes precedence; the second is read only when the first is
            // empty.
            if(!TextUtils.isEmpty(data.getProm_tag())){
                tag = data.getProm_tag();
            } else if(!TextUtils.isEmpty(data.getPromo_tag())) {
                tag = data.getPromo_tag();
            }
            if(!TextUtils.isEmpty(tag)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(tag);
            } else {
                tagView.setVisibility(View.GONE);
            }
        }
        if (nameView != null) {
            // The title is written in both branches, so an empty title also replaces stale text
            // before the view is hidden.
            if(!TextUtils.isEmpty(data.getProm_title())) {
                nameView.setText(data.getProm_title());
                nameView.setVisibility(View.VISIBLE);
            } else {
                nameView.setText(data.getProm_title());
                nameView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Visibility is left unchanged here, so views hidden by an earlier update stay hidden.
     */
    private void clearViews() {
        if (tagView != null) {
            tagView.setText("");
        }
        if (nameView != null) {
            nameView.setText("");
        }
    }

    @Override
    public int getContent() {
        return getContentLayout(0);
    }

    /**
     * Any index returns this same layout.
     */
    public static int getContentLayout(int index) {
        return R.layout.dc_goods_item_order_promotion;
    }

}
