/*
 * Binds the group header of a year section whose groups are quarters. The label is built from the
 * passed year, a string-resource year suffix, the bean's date key and a season suffix. The arrow,
 * divider and total follow the same rules as the quarter header, and both classes share the layout
 * from getContentView and therefore the same view ids.
 */
package cn.fenvonix.dc.ui.member.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberNewActiveDetailBean;

import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressWarnings({
        "WeakerAccess"
})
public class NewActiveYearHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private View itemView;

    private TextView dateText;

    private ImageView arrowIcon;

    private TextView noText;

    private View lineView;


    public NewActiveYearHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        dateText = itemView.findViewById(R.id.dc_member_date_tv);
        arrowIcon = itemView.findViewById(R.id.dc_icon_arrow);
        noText = itemView.findViewById(R.id.dc_member_no_tv);
        lineView = itemView.findViewById(R.id.dc_item_line);
    }

    public static int getContentView() {
        return R.layout.dc_member_item_new_quarter_year;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }


    public void updateView(MemberNewActiveDetailBean.Detail bean, boolean isExpanded, int position, String year) {
        // isExpanded goes to the PatchProxy guard as a Byte of 1 or 0, together with the boxed
        // position and the year string.
        if(PatchProxy.proxy(new Object[]{bean, new Byte(isExpanded ? (byte) 1 : (byte) 0), new Integer(position), year}, this,changeQuickRedirect,false,3580,new Class[]{MemberNewActiveDetailBean.Detail.class, boolean.class, int.class, String.class},Void.TYPE).isSupported) {
            return;
        }
        if (bean != null) {
            itemView.setVisibility(View.VISIBLE);
            // The label is plain concatenation with no parsing: year, the dc_year_s string,
            // getDate_key as given, then dc_season. A null year appears as the text null.
            dateText.setText(year + context.getString(R.string.dc_year_s) + bean.getDate_key() + context.getString(R.string.dc_season));
            if (isExpanded) {
                arrowIcon.setImageResource(R.mipmap.dc_icon_arrow_up_gray);
            } else {
                arrowIcon.setImageResource(R.mipmap.dc_icon_arrow_down_gray);
            }
            if(position == 0){
                lineView.setVisibility(View.GONE);
            }else{
                lineView.setVisibility(View.VISIBLE);
            }
            // A total of exactly "*" blanks the count; otherwise getTotal must parse as an int.
            if(bean.getTotal().equals("*")){
                noText.setText("");
            }else {
                noText.setText(NumberFormatter.getNumberUnitStr(Integer.parseInt(bean.getTotal()), context));
            }
        }
    }

}
