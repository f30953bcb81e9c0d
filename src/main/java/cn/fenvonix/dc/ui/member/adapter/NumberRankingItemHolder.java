/*
 * Binds one row of the member number-ranking list. The rank string from the data chooses between a
 * crown image for ranks 1 to 3 and a plain number otherwise, and the row also shows the shop name
 * and its rate as a percentage. Unlike the new-active rank row, the rank is read from the bean
 * rather than the list position. The constructor caches the views once, and updateView resets
 * their visibility on every call.
 */
package cn.fenvonix.dc.ui.member.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberNumberRankingBean;

import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressWarnings({
        "WeakerAccess"
})
public class NumberRankingItemHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private View itemView;

    private ImageView rankIcon;

    private TextView rankText;

    private TextView shopNameText;

    private TextView shopMemberNoText;

    private View lineView;


    public NumberRankingItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        rankIcon = itemView.findViewById(R.id.iv_rank);
        rankText = itemView.findViewById(R.id.tv_rank);
        shopNameText = itemView.findViewById(R.id.tv_shop_name);
        shopMemberNoText = itemView.findViewById(R.id.tv_shop_member_no_tv);
        lineView = itemView.findViewById(R.id.view_line);
    }

    public static int getContentView() {
        return R.layout.dc_member_item_number_ranking;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    public void updateView(MemberNumberRankingBean.Rank bean) {
        // A supported PatchProxy redirect skips the whole bind.
        if(PatchProxy.proxy(new Object[]{bean}, this,NumberRankingItemHolder.changeQuickRedirect,false,3588,new Class[]{MemberNumberRankingBean.Rank.class},Void.TYPE).isSupported) {
            return;
        }
        if (bean != null) {
            // Rank is compared as a string, so only exactly "1", "2" or "3" get crowns; "01" or "
            // 1" would fall to the numeric branch. getRank must not be null.
            if(bean.getRank().equals("1")) {
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.mipmap.dc_icon_crown_gold);
                rankText.setVisibility(View.INVISIBLE);
                // Only rank 1 hides the divider. This is tied to the rank value, not to the row
                // position, so a first row whose rank is not "1" keeps its divider.
                lineView.setVisibility(View.GONE);
            }else if(bean.getRank().equals("2")) {
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.mipmap.dc_icon_crown_silver);
                rankText.setVisibility(View.INVISIBLE);
                lineView.setVisibility(View.VISIBLE);
            }else if(bean.getRank().equals("3")) {
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.mipmap.dc_icon_crown_copper);
                rankText.setVisibility(View.INVISIBLE);
                lineView.setVisibility(View.VISIBLE);
            }else {
                // Other ranks show the rank text as given and remove the icon with GONE, while the
                // crown branches keep rankText INVISIBLE so it holds its space.
                rankText.setVisibility(View.VISIBLE);
                rankText.setText(bean.getRank());
                rankIcon.setVisibility(View.GONE);
                lineView.setVisibility(View.VISIBLE);
            }
            shopNameText.setText(bean.getMall_name());
            // The rate must be a numeric string; it is parsed to a double, formatted by
            // getPercentageStr, and a literal % is appended.
            shopMemberNoText.setText(NumberFormatter.getPercentageStr(Double.parseDouble(bean.getRate())) + "%");
        }
    }

}
