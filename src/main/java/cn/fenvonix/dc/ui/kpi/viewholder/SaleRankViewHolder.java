/*
 * Fills a sales-ranking row with a store's rank, name, sales change and sales total. It works
 * either as an ordinary KPI list item through updateView(KpiItem) or as a ListView header that
 * attach inflates and detach removes. initView binds the widget fields to whichever view is
 * current, so after attach every later show or update call writes into the newly inflated header.
 * The topThree and highlighted fields persist between calls and, inside showView, pick the icons
 * for the first three places and the rank text style. Every update path empties the texts before
 * showView writes the new values.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.StoreBean;
import cn.fenvonix.dc.ui.utils.MoneyUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 业绩排行ViewHolder
 */
public class SaleRankViewHolder extends KpiBaseViewHolder {
    /**
     * Read by the PatchProxy.proxy guard that opens each guarded method in this class; when a
     * guard reports isSupported, the redirect has produced the outcome and the method returns
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView rankIcon;
    private TextView rankText;
    private TextView storeNameText;
    private TextView salePercentText;
    private TextView saleTotalText;
    private TextView saleTotalPointText;
    private TextView titleText;
    private View dashLine;
    private View lineView2;
    private View itemLine;
    /**
     * When true, positions 0 to 2 get the gold, silver and copper crown icons; when false they get
     * the last-one, last-two and last-three icons. Only the four-argument updateView sets it, and
     * the value is kept for later calls.
     */
    private boolean topThree = false;
    /**
     * Kept from the last three-argument updateView call. In showView it acts like the highlight
     * argument for the store name and the rank text style, but the title and dash line ignore it.
     */
    private boolean highlighted = false;
    /**
     * The view whose widgets are bound: the two-argument constructor stores the passed view, and
     * attach replaces it with a freshly inflated layout.
     */
    private View headerView;

    /**
     * 默认构造器
     *
     * @param context
     */
    public SaleRankViewHolder(Context context) {
        // The blank view holds none of the layout's widgets and initView is not called, so every
        // widget field stays null until attach inflates the real layout. clearTexts and showView
        // must not run before that.
        super(context, new View(context));
    }

    public SaleRankViewHolder(Context context, View v) {
        super(context, v);

        headerView = v;
        initView(v);

        // A plain item starts with the separator line hidden and the item line shown;
        // updateView(KpiItem) swaps them when the data carries a title.
        if (null != lineView2)
            lineView2.setVisibility(View.GONE);
        if (null != itemLine)
            itemLine.setVisibility(View.VISIBLE);
    }

    /**
     * 清空控件
     */
    private void clearTexts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3260, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only text is reset, not icons, colours or visibility, so showView has to set those on
        // each call.
        rankText.setText("");
        storeNameText.setText("");
        salePercentText.setText("");
        saleTotalText.setText("");
        saleTotalPointText.setText("");
    }

    /**
     * 获取Item布局ID
     * @return int
     */
    public static int getContentView() {
        return R.layout.dc_kpi_item_salerank;
    }

    /**
     * 把当前Header VIew添加到ListView
     * @param lv
     */
    public void attach(ListView lv) {
        if (PatchProxy.proxy(new Object[]{lv}, this, changeQuickRedirect, false, 3252, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null != lv) {

            lv.setHeaderDividersEnabled(false);
            lv.setSelectionAfterHeaderView();

            // Only this holder's previous header is removed, so calling attach twice leaves one
            // header rather than two.
            if (null != headerView) {
                if (lv.getHeaderViewsCount() > 0) {
                    lv.removeHeaderView(headerView);
                }
            }

            // A new instance is inflated on every attach; once initView rebinds below, the widgets
            // of the previous header are no longer written to.
            headerView = LayoutInflater.from(getContext()).inflate(getContentView(), null, true);

            // From API 19 a header may be added while an adapter is set. On older releases
            // ListView accepts headers only before setAdapter, so the adapter is taken off, the
            // header is added and the same adapter is put back.
            if (Build.VERSION.SDK_INT >= 19) {
                lv.addHeaderView(headerView);
                lv.setHeaderDividersEnabled(false);
            } else {
                if (lv instanceof ExpandableListView) {
                    ExpandableListView elv = (ExpandableListView) lv;
                    ExpandableListAdapter adapter = elv.getExpandableListAdapter();
                    // The cast selects the ExpandableListView overload of setAdapter rather than
                    // the ListView one.
                    elv.setAdapter((ExpandableListAdapter) null);

                    lv.addHeaderView(headerView);
                    lv.setHeaderDividersEnabled(false);

                    elv.setAdapter(adapter);
                } else {
                    ListAdapter adapter = lv.getAdapter();
                    lv.setAdapter((ListAdapter) null);

                    lv.addHeaderView(headerView);
                    lv.setHeaderDividersEnabled(false);

                    lv.setAdapter(adapter);
                }
            }

            // Rebinding is what makes later showView calls write into the header just added.
            // initListener does nothing in this class.
            initView(headerView);
            initListener();
        }
    }

    /**
     * 移除当前Header View
     * @param lv
     */
    public void detach(ListView lv) {
        if (PatchProxy.proxy(new Object[]{lv}, this, changeQuickRedirect, false, 3253, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }

        // Removes the header whenever the list has headers, whether or not it is currently on screen.
        if (null != headerView && null != lv && (lv.getHeaderViewsCount() > 0)) {
            lv.removeHeaderView(headerView);
        }
    }

    @Override
    public int getType() {
        // Type code that sets this holder apart from the other holders alongside it, which return
        // 2 and 1.
        return 3;
    }

    @Override
    public void initView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3258, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Precondition for clearTexts and showView: the view must contain these ids. Those methods
        // use the fields without null checks; only lineView2 and itemLine are null-checked where
        // they are used.
        rankIcon = (ImageView) v.findViewById(R.id.iv_rank);
        rankText = (TextView) v.findViewById(R.id.tv_rank);
        storeNameText = (TextView) v.findViewById(R.id.tv_store_name);
        salePercentText = (TextView) v.findViewById(R.id.tv_sale_percent);
        saleTotalText = (TextView) v.findViewById(R.id.tv_sale_total);
        saleTotalPointText = (TextView) v.findViewById(R.id.tv_sale_total_point);
        titleText = (TextView) v.findViewById(R.id.tv_salerank_title);
        dashLine = v.findViewById(R.id.view_dash_line);
        lineView2 = v.findViewById(R.id.view_line);
        itemLine = v.findViewById(R.id.item_line);
    }

    @Override
    public void initListener() {
    }

    /**
     * 显示排行信息
     * @param position
     * @param data
     * @param highlight 高亮显示
     */
    public void showView(int position, StoreBean data, boolean highlight) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), data, new Byte(highlight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3259, new Class[]{Integer.TYPE, StoreBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // 高亮时显示当前用户所属门店名称
        if (highlight || highlighted) {
            // Writes the signed-in user's store name first. The data's own store name overwrites
            // it below when non-empty, so the user's name stays only when the data has no store
            // name; with null data, clearTexts erases it again.
            if (null != storeNameText && null != DCApplication.getInstance().getEntity() && !TextUtils.isEmpty(DCApplication.getInstance().getEntity().getUser().getStore_name())) {
                storeNameText.setText(DCApplication.getInstance().getEntity().getUser().getStore_name());
            }
        }

        if (null != data) {
            // Reset first so that a reused holder does not keep a medal image from an earlier
            // top-three row.
            rankIcon.setImageResource(R.mipmap.dc_icon_crown);
            rankText.setVisibility(View.VISIBLE);

            // Position is zero-based: 0, 1 and 2 show an icon in place of the rank number, and any
            // other value shows the number. For example, position 5 without highlight shows
            // light-black big rank text and hides the icon.
            if (position == 0) {
                if (topThree) {
                    rankIcon.setVisibility(View.VISIBLE);
                    rankIcon.setImageResource(R.mipmap.dc_icon_crown_gold);
                } else {
                    rankIcon.setVisibility(View.VISIBLE);
                    rankIcon.setImageResource(R.mipmap.dc_icon_last_one);
                }
                rankText.setVisibility(View.GONE);
            } else if (position == 1) {
                if (topThree) {
                    rankIcon.setVisibility(View.VISIBLE);
                    rankIcon.setImageResource(R.mipmap.dc_icon_crown_silver);
                } else {
                    rankIcon.setVisibility(View.VISIBLE);
                    rankIcon.setImageResource(R.mipmap.dc_icon_last_two);
                }
                rankText.setVisibility(View.GONE);
            } else if (position == 2) {
                if (topThree) {
                    rankIcon.setVisibility(View.VISIBLE);
                    rankIcon.setImageResource(R.mipmap.dc_icon_crown_copper);
                } else {
                    rankIcon.setVisibility(View.VISIBLE);
                    rankIcon.setImageResource(R.mipmap.dc_icon_last_three);
                }
                rankText.setVisibility(View.GONE);
            } else {
                // A highlighted row past third place shows the plain crown set above next to white
                // rank text.
                if (highlight || highlighted) {
                    rankText.setTextColor(getContext().getResources().getColor(R.color.dc_white));
                    rankText.setTextAppearance(getContext(), R.style.THStyle_WhiteText_Normal);
                    rankIcon.setVisibility(View.VISIBLE);
                } else {
                    rankText.setTextColor(getContext().getResources().getColor(R.color.light_black));
                    rankText.setTextAppearance(getContext(), R.style.THStyle_LightBlackText_Big);
                    rankIcon.setVisibility(View.GONE);
                }
                rankText.setVisibility(View.VISIBLE);
            }

            // sale_rank wins, and rank is used only when sale_rank is empty or null. The text is
            // also set at positions 0 to 2, where rankText is hidden.
            rankText.setText(TextUtils.isEmpty(data.getSale_rank()) ? data.getRank() : data.getSale_rank());

            // MoneyUtils.percent fills both slots. The checks below treat slot 0 as the signed
            // number and append slot 1 after it, and both slots start empty so that an unfilled
            // slot prints nothing.
            String[] percentArr = {"", ""};
            MoneyUtils.percent(data.getPamt_perc(), percentArr);

            if (!TextUtils.isEmpty(data.getStore_name())) {
                storeNameText.setText(data.getStore_name());
            }

            // A minus sign anywhere in slot 0 gives green text with a down arrow; for example
            // "-3.5" shows green "-3.5", then slot 1, then ↓.
            if (percentArr[0].contains("-")) {
                salePercentText.setTextColor(getContext().getResources().getColor(R.color.dc_text_green));
                salePercentText.setText(percentArr[0] + percentArr[1] + "\u2193");
            } else {
                salePercentText.setTextColor(getContext().getResources().getColor(R.color.dc_red));
                // All other values are red. Only the exact zero forms "0", "0.0" and "0.00" drop
                // the up arrow, so "0.000" or "12" still get ↑.
                if (percentArr[0].compareToIgnoreCase("0.0") == 0 || percentArr[0].compareToIgnoreCase("0") == 0 || percentArr[0].compareToIgnoreCase("0.00") == 0) {
                    salePercentText.setText(percentArr[0] + percentArr[1]);
                } else {
                    salePercentText.setText(percentArr[0] + percentArr[1] + "\u2191");
                }
            }

            // With an empty amount the total text is left as it was, which the update paths have
            // already cleared. The point text is hidden only when a total is shown.
            if (!TextUtils.isEmpty(data.getPamt())) {
                saleTotalText.setText(MoneyUtils.currency(MoneyUtils.toDouble(data.getPamt())));
                saleTotalPointText.setVisibility(View.GONE);
            }
        } else {
            clearTexts();
        }

        // The title and dash line follow the highlight argument alone, not the stored highlighted
        // flag.
        if (highlight) {
            titleText.setVisibility(View.VISIBLE);
            this.dashLine.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
            this.dashLine.setVisibility(View.GONE);
        }
    }

    public void updateView(int pos, StoreBean data) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), data}, this, changeQuickRedirect, false, 3254, new Class[]{Integer.TYPE, StoreBean.class}, Void.TYPE).isSupported) {
            return;
        }

        updateView(pos, data, false);
    }

    /**
     * 更新排名信息
     * @param pos
     * @param data
     * @param highlighted
     */
    public void updateView(int pos, StoreBean data, boolean highlighted) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), data, new Byte(highlighted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3256, new Class[]{Integer.TYPE, StoreBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.highlighted = highlighted;
        clearTexts();
        // showView receives false here, so the title and dash line stay hidden, while the stored
        // flag still steers the store name and rank style.
        showView(pos, data, false);
    }

    /**
     * 更新排名信息
     * @param pos
     * @param data
     * @param highlighted
     * @param topThree
     */
    public void updateView(int pos, StoreBean data, boolean highlighted, boolean topThree) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), data, new Byte(highlighted ? (byte) 1 : (byte) 0), new Byte(topThree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3255, new Class[]{Integer.TYPE, StoreBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Stored before rendering so that showView picks medal icons for positions 0 to 2. The
        // delegated call also sets the highlighted field to false.
        this.topThree = topThree;
        updateView(pos, data, false);
    }

    @Override
    public void updateView(KpiAdapterBean.KpiItem kpiItem) {
        if (PatchProxy.proxy(new Object[]{kpiItem}, this, changeQuickRedirect, false, 3257, new Class[]{KpiAdapterBean.KpiItem.class}, Void.TYPE).isSupported) {
            return;
        }

        // Cleared before the empty checks, so an empty item leaves a blank row.
        clearTexts();

        if (null == kpiItem || null == kpiItem.getData() || 0 >= kpiItem.getData().size())
            return;

        // Only the first element is shown. Position 3 is passed below so that showView always
        // takes the numbered-rank branch, and the title shows when the bean's hasTitle flag is
        // set.
        StoreBean data = (StoreBean) kpiItem.getData().get(0);
        if (null != data) {
            //当前门店中是否要有标题参数，需要者在此设置
            showView(3, data, data.isHasTitle());
        }

        // A titled item shows lineView2 and hides itemLine, the reverse of the constructor's
        // setting; untitled items leave both lines as they are.
        if (null != data && data.isHasTitle()) {

            if (null != lineView2)
                lineView2.setVisibility(View.VISIBLE);
            if (null != itemLine)
                itemLine.setVisibility(View.GONE);
        }
    }
}
