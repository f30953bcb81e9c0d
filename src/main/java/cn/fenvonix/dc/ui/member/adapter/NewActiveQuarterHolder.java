/*
 * Binds the group header of a quarter section: a month label, an arrow showing whether the group
 * is open, a divider and the group total. The yyyy-MM date key is reformatted with the 年/月
 * pattern, the arrow image follows isExpanded, and a total of "*" blanks the count. The
 * constructor resolves views and formats once, and updateView reapplies every visual state on each
 * call.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings({
        "WeakerAccess"
})
public class NewActiveQuarterHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private View itemView;

    private TextView dateText;

    private ImageView arrowIcon;

    private TextView noText;

    private View lineView;

    private DateFormat monthFormat;

    private DateFormat chineseMonthFormat;

    private String[] weekNames;


    public NewActiveQuarterHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        dateText = itemView.findViewById(R.id.dc_member_date_tv);
        arrowIcon = itemView.findViewById(R.id.dc_icon_arrow);
        noText = itemView.findViewById(R.id.dc_member_no_tv);
        lineView = itemView.findViewById(R.id.dc_item_line);

        monthFormat = new SimpleDateFormat("yyyy-MM");
        // Output pattern: the four-digit year and two-digit month, each followed by the literal 年
        // or 月 character.
        chineseMonthFormat = new SimpleDateFormat("yyyy年MM月");
        weekNames = this.context.getResources().getStringArray(R.array.dc_week_list);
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


    public void updateView(MemberNewActiveDetailBean.Detail bean, boolean isExpanded, int position) {
        // isExpanded reaches the PatchProxy guard as a Byte of 1 or 0 alongside the boxed
        // position; a supported redirect skips the body.
        if(PatchProxy.proxy(new Object[]{bean, new Byte(isExpanded ? (byte) 1 : (byte) 0), new Integer(position)}, this,changeQuickRedirect,false,3578,new Class[]{MemberNewActiveDetailBean.Detail.class, boolean.class, int.class},Void.TYPE).isSupported) {
            return;
        }
        if (bean != null) {
            // Visibility is set back to VISIBLE on each bind with non-null data; a null bean
            // leaves the view as it was.
            itemView.setVisibility(View.VISIBLE);
            try {
                // Only year and month are read from getDate_key. On a parse failure the label
                // keeps its earlier text and the rest still binds.
                Date d = monthFormat.parse(bean.getDate_key());
                dateText.setText(chineseMonthFormat.format(d));
            } catch (Exception e) {
            }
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
            // A total of exactly "*" shows an empty count; any other value must parse as an int.
            // equals is called on getTotal, so it must not be null.
            if(bean.getTotal().equals("*")){
                noText.setText("");
            }else {
                noText.setText(NumberFormatter.getNumberUnitStr(Integer.parseInt(bean.getTotal()), context));
            }
        }
    }

}
