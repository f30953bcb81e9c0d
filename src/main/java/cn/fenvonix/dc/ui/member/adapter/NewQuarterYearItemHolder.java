/*
 * Binds one quarter row in the year view of new/active member counts. updateView builds the label
 * from the year and quarter key, sets an up or down arrow, and fills the separator, total and
 * rank. It then derives a yyyyMMdd date for the quarter's last month and makes a tap on the rank
 * open MemberNewActiveActivity with period "2" for that date.
 */
package cn.fenvonix.dc.ui.member.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberNewActiveDetailBean;
import cn.fenvonix.dc.ui.member.MemberNewActiveActivity;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 会员管理,新增/活跃数 季度 列表项 数据holder
 */
public class NewQuarterYearItemHolder {
    /**
     * Patch hook shared by all instances; updateView and its click listener skip their bodies when
     * an installed patch reports it handled the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View itemView;
    private TextView dateTv;
    private ImageView arrowIv;
    private TextView noTv;//会员数
    private View lineView;
    private TextView rankTv;


    public NewQuarterYearItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
        dateTv = itemView.findViewById(R.id.dc_member_date_tv);
        arrowIv = itemView.findViewById(R.id.dc_icon_arrow);
        noTv = itemView.findViewById(R.id.dc_member_no_tv);
        lineView = itemView.findViewById(R.id.dc_item_line);
        rankTv = itemView.findViewById(R.id.dc_member_rank_tv);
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

    /**
     * 绑定数据
     *
     * @param detail
     * @param isUp
     * @param position
     */
    public void updateView(final MemberNewActiveDetailBean.Detail detail, boolean isUp, int position, String year, final String type, final Date date) {
        // The boolean is passed to the patch hook as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{detail, isUp ? (byte) 1 : (byte) 0, position, year, type, date}, this, changeQuickRedirect, false, 3556, new Class[]{MemberNewActiveDetailBean.Detail.class, boolean.class, int.class, String.class, String.class, Date.class}, void.class).isSupported) {
            return;
        }
        // A null detail leaves the row unchanged.
        if (detail != null) {
            // The label joins the year, the dc_year_s string, the quarter key and the dc_season
            // string, in that order.
            dateTv.setText(year + context.getString(R.string.dc_year_s) + detail.getDate_key() + context.getString(R.string.dc_season));
            // isUp picks the upward gray arrow, otherwise the downward one.
            if (isUp) {
                arrowIv.setImageResource(R.mipmap.dc_icon_arrow_up_gray);
            } else {
                arrowIv.setImageResource(R.mipmap.dc_icon_arrow_down_gray);
            }
            // The separator line is hidden only on the first row.
            if (position == 0) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            // A total of "*" shows as blank. Otherwise it is parsed as a double and formatted with
            // a unit.
            if (detail.getTotal().equals("*")) {
                noTv.setText("");
            } else {
                noTv.setText(NumberFormatter.getNumberUnitStr(Double.parseDouble(detail.getTotal()), context));
            }
            // A rank of "*" shows as blank; any other rank fills the dc_member_rank format string.
            if (detail.getRank().equals("*")) {
                rankTv.setText("");
            } else{
                rankTv.setText(String.format(context.getString(R.string.dc_member_rank),detail.getRank()));
            }
            String newDate;
            // Builds a yyyyMMdd date on day 01 of the quarter's last month. Key 1 takes the padded
            // branch: "2020" + "0" + 3 + "01" = "20200301"; key 4 gives "20201201".
            if (Integer.parseInt(detail.getDate_key()) * 3 < 10) {
                newDate = year + "0" + Integer.parseInt(detail.getDate_key()) * 3 + "01";
            } else {
                newDate = year + (Integer.parseInt(detail.getDate_key()) * 3) + "01";
            }
            // The date string is built to match this pattern: four-digit year, two-digit month,
            // then "01".
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            try {
                // The listener captures the parsed date, and type picks launch mode 1 for "new"
                // and 2 otherwise.
                final Date parse = formatter.parse(newDate);
                rankTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3557, new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        if (type.equals("new")) {
                            MemberNewActiveActivity.start(NewQuarterYearItemHolder.this.context, 1, "2", parse);
                        } else {
                            MemberNewActiveActivity.start(NewQuarterYearItemHolder.this.context, 2, "2", parse);
                        }
                    }
                });
            } catch (ParseException e) {

            }
        }
    }

}
