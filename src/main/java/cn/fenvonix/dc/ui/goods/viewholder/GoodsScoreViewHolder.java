/*
 * Fills a points row: update hides the divider and writes the points text, preferring the selected
 * SKU's points over the bean's range value and appending a unit string from resources. Null data
 * or a missing goods bean only blanks the text.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsScoreBean;

/**
 * 产品积分行Holder
 */

public class GoodsScoreViewHolder extends GoodsItemViewHolder<GoodsScoreBean> {

    private TextView scoreView;
    private View lineView;

    public GoodsScoreViewHolder(BaseActivity activity, View root) {
        super(activity, root);
    }

    public GoodsScoreViewHolder(BaseActivity activity, View view, boolean b) {
        super(activity, view, b);
    }

    @Override
    public void initView() {
        scoreView = (TextView) findViewById(R.id.tv_score);
        lineView = findViewById(R.id.view_line);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void update(GoodsScoreBean data) {
        if (data == null || data.getGoodsBean() == null) {
            clearScore();
            return;
        }
        // The divider is hidden for every row that has data, and nothing in this holder shows it
        // again.
        if(lineView != null){
            lineView.setVisibility(View.GONE);
        }
        if (scoreView != null) {
            String score = data.getGoodsBean().getRange_integral();
            // A range of "100-200" with a selected SKU whose points are "150" displays "150"
            // followed by the unit string; an empty SKU value falls back to the range.
            if(data.getGoodsBean().getSelectedSku() != null && !TextUtils.isEmpty(data.getGoodsBean().getSelectedSku().getIntegral())) {
                score = data.getGoodsBean().getSelectedSku().getIntegral();
            }
            // Empty points leave the text blank rather than showing the unit string on its own.
            if (!TextUtils.isEmpty(score)) {
                scoreView.setText(score+getContext().getString(R.string.dc_goods_score));
            } else {
                scoreView.setText("");
            }
        }
    }

    private void clearScore() {
        if (scoreView != null) {
            scoreView.setText("");
        }
    }

    @Override
    public int getContent() {
        return getContentLayout(0);
    }

    public static int getContentLayout(int index) {
        return R.layout.dc_goods_item_score;
    }

}
