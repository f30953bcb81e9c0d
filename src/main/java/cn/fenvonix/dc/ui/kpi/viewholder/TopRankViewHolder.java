/*
 * Binds one store's rank, name and formatted score into a row inflated from dc_item_kpi_top. It
 * subclasses StoreRankViewHolder, passes the context and view to it, and keeps its own references
 * to the four views it fills in updateView.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.StoreBean;
import cn.fenvonix.dc.ui.utils.MoneyUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopRankViewHolder extends  StoreRankViewHolder{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 排名图标
     */
    private ImageView rankImage;

    /**
     * 排名
     */
    private TextView rankText;

    /**
     * 名称
     */
    private TextView nameText;

    /**
     * 分数
     */
    private TextView scoreText;

    /**
     * 构造一个新的实例 TopRankViewHolder
     */
    public TopRankViewHolder(Context context, View rankView) {
        // The parent receives the same view, while this class looks up its own copies of the rank,
        // name and score views below.
        super(context,rankView);
        this.context = context;
        rankImage = (ImageView) rankView.findViewById(R.id.iv_rank);
        rankText = (TextView) rankView.findViewById(R.id.tv_rank);
        nameText = (TextView) rankView.findViewById(R.id.tv_name);
        scoreText = (TextView) rankView.findViewById(R.id.tv_score);
    }

    /**
     * 功能描述: 获取布局
     */
    public static int getContentView() {
        return R.layout.dc_item_kpi_top;
    }

    /**
     * 更新视图
     */
    @Override
    public void updateView(int position, StoreBean data) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), data}, this, changeQuickRedirect, false, 3175, new Class[]{int.class, StoreBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The rank image is shown on every bind, and each view is checked for null, so a layout
        // without one of these ids is skipped rather than failing.
        if (rankImage != null) {
            rankImage.setVisibility(View.VISIBLE);
        }
        if (rankText != null) {
            rankText.setText(data.getRank());
        }

        if (nameText != null) {
            nameText.setText(data.getStore_name());
        }

        if (scoreText != null) {
            // The score, passed through MoneyUtils.round with 2, fills the dc_kpi_rank_score
            // format string taken from the stored context.
            scoreText.setText(String.format(context.getString(R.string.dc_kpi_rank_score), MoneyUtils.round(data.getScore(), 2)));
        }
    }

}
