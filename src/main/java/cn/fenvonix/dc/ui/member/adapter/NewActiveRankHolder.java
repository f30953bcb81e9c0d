/*
 * Binds one row of the new-active ranking list. The top three positions show a crown image instead
 * of a number, later positions show the rank as text, and each row shows the shop name and its
 * count. Rank comes from the zero-based list position, not from the data, so rows must be handed
 * in ranked order. The constructor caches the views once, and updateView resets icon, number and
 * divider visibility on every call.
 */
package cn.fenvonix.dc.ui.member.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberNewActiveBean;

import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressWarnings({
        "WeakerAccess"
})
public class NewActiveRankHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private View itemView;

    private ImageView rankIcon;

    private TextView rankText;

    private TextView shopNameText;

    private TextView shopMemberNoText;

    private View lineView;


    public NewActiveRankHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        rankIcon = itemView.findViewById(R.id.iv_rank);
        rankText = itemView.findViewById(R.id.tv_rank);
        shopNameText = itemView.findViewById(R.id.tv_shop_name);
        shopMemberNoText = itemView.findViewById(R.id.tv_shop_member_no_tv);
        lineView = itemView.findViewById(R.id.view_line);
    }

    public static int getContentView() {
        return R.layout.dc_member_item_new_active;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public void updateView(MemberNewActiveBean.Rank bean, int position) {
        // position is autoboxed into the guard's argument array; a supported redirect skips the
        // row.
        if(PatchProxy.proxy(new Object[]{bean, position}, this,NewActiveRankHolder.changeQuickRedirect,false,3575,new Class[]{MemberNewActiveBean.Rank.class, int.class},Void.TYPE).isSupported) {
            return;
        }
        if (bean != null) {
            // Positions 0, 1 and 2 map to gold, silver and copper crowns. rankText becomes
            // INVISIBLE rather than GONE, so it still takes its space in the layout.
            if(position == 0) {
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.mipmap.dc_icon_crown_gold);
                rankText.setVisibility(View.INVISIBLE);
                // Only the first row hides its divider.
                lineView.setVisibility(View.GONE);
            }else if(position == 1) {
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.mipmap.dc_icon_crown_silver);
                rankText.setVisibility(View.INVISIBLE);
                lineView.setVisibility(View.VISIBLE);
            }else if(position == 2) {
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.mipmap.dc_icon_crown_copper);
                rankText.setVisibility(View.INVISIBLE);
                lineView.setVisibility(View.VISIBLE);
            }else {
                // From position 3 on, the icon is removed with GONE and the number shown instead.
                rankText.setVisibility(View.VISIBLE);
                // position + 1 is evaluated before the string append, so position 3 yields "4",
                // not "31".
                rankText.setText(position + 1 + "");
                rankIcon.setVisibility(View.GONE);
                lineView.setVisibility(View.VISIBLE);
            }
            shopNameText.setText(bean.getMall_name());
            // The count goes through NumberFormatter with the held context, like the detail rows.
            shopMemberNoText.setText(NumberFormatter.getNumberUnitStr(bean.getNum(),context));
        }
    }

}
