/*
 * Binds one month row in the year view of new/active member counts. The constructor finds the
 * row's views and prepares a "yyyy-MM" parser and a "yyyy年MM月" display format. updateView turns
 * the row's month string into a Date, shows it, and makes a tap on the rank open
 * MemberNewActiveActivity for that month with period "3". It also fills the count, the separator
 * line and the rank text.
 */
package cn.fenvonix.dc.ui.member.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberNewActiveDetailBean;
import cn.fenvonix.dc.ui.member.MemberNewActiveActivity;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 会员管理,新增/活跃数 年 列表项 数据holder
 */
public class NewActiveYearItemHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View itemView;
    private TextView dateTv;

    private TextView noTv;//会员数
    private View lineView;
    private TextView rankTv;
    /**
     * Both formats use the default locale and time zone. SimpleDateFormat keeps parse state, so
     * each holder owns its own instances.
     */
    private DateFormat monthFormat;
    private DateFormat titleFormat;
    private String[] weekList;
    public NewActiveYearItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
        dateTv = itemView.findViewById(R.id.dc_member_date_tv);
        noTv = itemView.findViewById(R.id.dc_member_no_tv);
        lineView = itemView.findViewById(R.id.dc_item_line);
        rankTv = itemView.findViewById(R.id.dc_member_rank_tv);
        monthFormat = new SimpleDateFormat("yyyy-MM");
        titleFormat = new SimpleDateFormat("yyyy年MM月");
        weekList = context.getResources().getStringArray(R.array.dc_week_list);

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

    /**
     * 绑定数据
     *
     * @param detailList
     * @param position
     */
    public void updateView(MemberNewActiveDetailBean.DetailList detailList, int position, String type, Date date) {
        if (PatchProxy.proxy(new Object[]{detailList, position, type, date}, this, changeQuickRedirect, false, 3554, new Class[]{MemberNewActiveDetailBean.DetailList.class, int.class, String.class, Date.class}, void.class).isSupported) {
            return;
        }
        // A null detailList leaves the row unchanged.
        if (detailList != null) {
            final Date parse;
            try {
                // "2020-03" parses to the first of March 2020 and displays as "2020年03月".
                parse = monthFormat.parse(detailList.getDate());
                dateTv.setText(titleFormat.format(parse));
                // The listener captures this row's parsed month, and type picks launch mode 1 for
                // "new" and 2 otherwise.
                rankTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3555, new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        if (type.equals("new")) {
                            MemberNewActiveActivity.start(NewActiveYearItemHolder.this.context, 1, "3", parse);
                        } else {
                            MemberNewActiveActivity.start(NewActiveYearItemHolder.this.context, 2, "3", parse);
                        }
                    }
                });
            } catch (Exception e) {
            }
            // The count string must be an integer; it is formatted with a unit by NumberFormatter.
            noTv.setText(NumberFormatter.getNumberUnitStr(Integer.parseInt(detailList.getNum()), context));
            // The separator line is hidden on the first row only, so it appears between rows.
            if (position == 0) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            // A rank of "*" shows as blank. Any other rank fills the dc_member_rank format string.
            if (detailList.getRank().equals("*")) {
                rankTv.setText("");
            } else{
                rankTv.setText(String.format(context.getString(R.string.dc_member_rank),detailList.getRank()));
            }
        }
    }
}
