/*
 * Holds the views of one ranking list row and fills them from a ListRank entry, showing crown
 * icons for the top three ranks and a plain number for the rest. The constructor looks up every
 * view once, so updateView can be called again and again on the same row.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.shoppe.ShoppeRankingBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * RankingItem
 */
public class RankingItemHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView crownIv;
    private TextView rankTv;
    private TextView shopNameTv;

    private View topDivider;
    private View bottomDivider;

    private Context context;
    private View itemView;

    public RankingItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
        crownIv = (ImageView) itemView.findViewById(R.id.iv_rank);
        rankTv = (TextView) itemView.findViewById(R.id.tv_rank);
        shopNameTv = (TextView) itemView.findViewById(R.id.tv_shop_name);

        topDivider = itemView.findViewById(R.id.dc_top_v);
        bottomDivider = itemView.findViewById(R.id.dc_bottom_v);
    }

    public static int getContentView() {
        return R.layout.dc_shoppe_item_ranking;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public void updateView(ShoppeRankingBean.ListRank listRank) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listRank}, this, changeQuickRedirect, false, 5096, new Class[]{ShoppeRankingBean.ListRank.class}, Void.TYPE);
        if (proxyResult.isSupported) return;
        // A null entry changes nothing on the row.
        if (listRank != null) {
            // The top divider is hidden for every rank except 1. Rank 1 leaves it in whatever
            // state the layout or an earlier call set.
            if (listRank.getRank() != 1) {
                topDivider.setVisibility(View.GONE);
            }
            // Ranks 1, 2 and 3 pick the gold, silver and copper crown and make the number
            // INVISIBLE, which keeps its space in the layout. Rank 4 and beyond, and also 0 or
            // negatives, show the number and remove the crown with GONE.
            if (listRank.getRank() == 1) {
                crownIv.setVisibility(View.VISIBLE);
                crownIv.setImageResource(R.mipmap.dc_icon_crown_gold);
                rankTv.setVisibility(View.INVISIBLE);
            } else if (listRank.getRank() == 2) {
                crownIv.setVisibility(View.VISIBLE);
                crownIv.setImageResource(R.mipmap.dc_icon_crown_silver);
                rankTv.setVisibility(View.INVISIBLE);
            } else if (listRank.getRank() == 3) {
                crownIv.setVisibility(View.VISIBLE);
                crownIv.setImageResource(R.mipmap.dc_icon_crown_copper);
                rankTv.setVisibility(View.INVISIBLE);
            } else {
                rankTv.setVisibility(View.VISIBLE);
                rankTv.setText(listRank.getRank() + "");
                crownIv.setVisibility(View.GONE);
            }
            shopNameTv.setText(listRank.getShoppedName());
        }
    }

}
