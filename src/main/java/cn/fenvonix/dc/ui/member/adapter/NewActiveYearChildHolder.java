/*
 * Binds one month row inside an expanded year group. The yyyy-MM date is shown with the 年/月
 * pattern, the count is formatted through NumberFormatter, and a divider appears on every row but
 * the first. Views and formats are set up once in the constructor, so updateView only reads the
 * DetailList entry and the position.
 */
package cn.fenvonix.dc.ui.member.adapter;

import android.content.Context;
import android.view.View;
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
public class NewActiveYearChildHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;

    private View itemView;

    private TextView dateText;

    private TextView noText;

    private View lineView;

    private DateFormat monthFormat;

    private DateFormat chineseMonthFormat;

    private String[] weekNames;


    public NewActiveYearChildHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;

        dateText = itemView.findViewById(R.id.dc_member_date_tv);
        noText = itemView.findViewById(R.id.dc_member_no_tv);
        lineView = itemView.findViewById(R.id.dc_item_line);
        monthFormat = new SimpleDateFormat("yyyy-MM");
        chineseMonthFormat = new SimpleDateFormat("yyyy年MM月");
        weekNames = this.context.getResources().getStringArray(R.array.dc_week_list);
    }

    public static int getContentView() {
        return R.layout.dc_member_item_new_year_child;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }


    public void updateView(MemberNewActiveDetailBean.DetailList itemData, int position) {
        if(PatchProxy.proxy(new Object[]{itemData, new Integer(position)}, this,changeQuickRedirect,false,3579,new Class[]{MemberNewActiveDetailBean.DetailList.class, int.class},Void.TYPE).isSupported) {
            return;
        }
        if (itemData != null) {
            try {
                // The DetailList date is read here as yyyy-MM, not the full-day form the quarter
                // child parses. The same getDate getter therefore has to carry different formats
                // for the two child types. A parse failure only skips the label.
                Date d = monthFormat.parse(itemData.getDate());
                dateText.setText(chineseMonthFormat.format(d));

            } catch (Exception e) {
            }
            // The count must be a plain integer string, because this parse is outside the try
            // block.
            noText.setText(NumberFormatter.getNumberUnitStr(Integer.parseInt(itemData.getNum()), context));
            // Position 0 hides the divider. Both branches set visibility, so a rebound view never
            // keeps its old state.
            if(position == 0) {
                lineView.setVisibility(View.GONE);
            }else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
    }
}
