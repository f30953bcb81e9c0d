/*
 * Binds one row of a store ranking list in a RecyclerView. The constructor caches the row's views,
 * and updateView fills them from a StoreBean, marking positions 1 to 3 with crown icons and
 * showing the rank text for the rest.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.StoreBean;
import cn.fenvonix.dc.ui.utils.MoneyUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Function: 门店排名VIEW
 *
 */

public class StoreRankViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;


    private ImageView ivRank;
    private TextView tvRank;
    private TextView tvName;
    private TextView tvScore;
    private View viewLine;
    /**
     * Used for the text styles and the score format string.
     */
    private Context context;

    public static int getContentView() {
        return R.layout.dc_item_kpi_rank;
    }

    public StoreRankViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // View lookups are skipped when itemView is null.
        if (itemView != null) {
            ivRank = (ImageView) itemView.findViewById(R.id.iv_rank);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            viewLine = itemView.findViewById(R.id.view_line);
        }

    }

    /**
     * position is compared with 1, 2 and 3, so ranks count from 1: position 0 or 4 falls into the
     * rank-text branch. A null bean leaves the row unchanged.
     */
    public void updateView(int position, StoreBean data) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), data}, this, changeQuickRedirect, false, 3174, new Class[]{Integer.TYPE, StoreBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {

            // Both rank views and both text styles are reset first, because a recycled row may
            // still carry a crown or the bold style from an earlier bind; each branch then turns
            // on exactly one rank view.
            ivRank.setVisibility(View.GONE);
            tvRank.setVisibility(View.GONE);

            tvName.setTextAppearance(context, R.style.THStyle_LightBlackText_Big);
            tvScore.setTextAppearance(context, R.style.THStyle_LightBlackText_Big);
            // Only first place switches the name and score to the bold style.
            if (position == 1) {
                ivRank.setVisibility(View.VISIBLE);
                tvName.setTextAppearance(context, R.style.THStyle_LightBlackText_Big_Bold);
                tvScore.setTextAppearance(context, R.style.THStyle_LightBlackText_Big_Bold);

                ivRank.setImageResource(R.mipmap.dc_icon_crown_gold);
            } else if (position == 2) {
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.mipmap.dc_icon_crown_silver);
            } else if (position == 3) {
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.mipmap.dc_icon_crown_copper);
            } else {
                tvRank.setVisibility(View.VISIBLE);
                tvRank.setText(data.getRank());
            }

            tvName.setText(data.getStore_name());
            // The score is rounded by MoneyUtils.round to 2 places before it goes into the format
            // string.
            tvScore.setText(String.format(context.getString(R.string.dc_kpi_rank_score), MoneyUtils.round(data.getScore(), 2)));
        }
    }
}
