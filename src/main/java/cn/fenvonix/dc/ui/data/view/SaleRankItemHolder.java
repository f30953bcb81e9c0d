/*
 * Binds one row of a sales ranking list. The constructor finds the crown icon, rank number, store
 * name and amount views, and updateView fills them for one store at a given list position. The top
 * three positions show a crown image instead of a number. The amount is written as a currency
 * token followed by a unit-formatted value, and getContentView gives the layout to inflate before
 * building the holder.
 */
package cn.fenvonix.dc.ui.data.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataSaleRankBean;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SaleRankItemHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private View itemView;

    private TextView rankTv;
    private TextView shopNameTv;
    private TextView memberNoTv;
    private ImageView crownIv;

    public SaleRankItemHolder(Context context, View view) {
        this.context = context;
        this.itemView = view;
        this.crownIv = (ImageView) view.findViewById(R.id.iv_rank);
        this.rankTv = (TextView) view.findViewById(R.id.tv_rank);
        this.shopNameTv = (TextView) view.findViewById(R.id.tv_shop_name);
        this.memberNoTv = (TextView) view.findViewById(R.id.tv_shop_member_no_tv);
    }

    public static int getContentView() {
        return R.layout.dc_member_item_new_active;
    }

    public Context getContext() {
        return this.context;
    }

    public View getItemView() {
        return this.itemView;
    }

    public void updateView(DataSaleRankBean.SaleData saleData, int position) {
        if (PatchProxy.proxy(new Object[]{saleData, Integer.valueOf(position)}, this, changeQuickRedirect, false, 2463, new Class[]{DataSaleRankBean.SaleData.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry leaves the row showing its previous contents.
        if (saleData != null) {
            // Position is zero-based. Positions 0, 1 and 2 get gold, silver and copper crowns,
            // with the number hidden but still taking space. Any other position shows position+1,
            // for example 5 shows "6", and removes the crown from the layout. Each branch sets
            // both views, so a reused row does not keep the state of its last position.
            if (position == 0) {
                this.crownIv.setVisibility(View.VISIBLE);
                crownIv.setImageResource(R.mipmap.dc_icon_crown_gold);
                this.rankTv.setVisibility(View.INVISIBLE);
            } else if (position == 1) {
                this.crownIv.setVisibility(View.VISIBLE);
                crownIv.setImageResource(R.mipmap.dc_icon_crown_silver);
                this.rankTv.setVisibility(View.INVISIBLE);
            } else if (position != 2) {
                this.rankTv.setVisibility(View.VISIBLE);
                this.rankTv.setText((position+1) + "");
                this.crownIv.setVisibility(View.GONE);
            } else {
                this.crownIv.setVisibility(View.VISIBLE);
                crownIv.setImageResource(R.mipmap.dc_icon_crown_copper);
                this.rankTv.setVisibility(View.INVISIBLE);
            }

            this.shopNameTv.setText(saleData.getStore_name());
            // pamt is turned into a string, parsed to a double and formatted with a unit, the same
            // way as the header's amount text.
            this.memberNoTv.setText(this.context.getString(R.string.dc_token_yuan) + NumberFormatter.getNumberUnitStr(MoneyUtils.toDouble(saleData.getPamt() + ""), this.context));
        }
    }
}
