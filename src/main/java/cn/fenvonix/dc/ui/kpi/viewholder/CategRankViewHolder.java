/*
 * Shows category ranking cards as horizontal pages inside one KPI list row, with a circle
 * indicator and a no-data text as the fallback. updateView copies the item's list into beans only
 * when a different list object arrives, then always tells the pager to rebuild its pages.
 * instantiateItem inflates one card per page, tags it with a CategRankItemHolder that records the
 * page position, and fills its texts through ViewFormatter. A click reads that tag back to find
 * the bean and opens CateRankActivity with the bean's category code.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.CategRankBean;
import cn.fenvonix.dc.ui.kpi.CateRankActivity;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;
import cn.fenvonix.widget.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class CategRankViewHolder extends KpiBaseViewHolder implements View.OnClickListener {
    private ViewPager viewPager;
    /**
     * Private copy of the item's list that the adapter reads directly, so getCount always follows
     * its size.
     */
    private List<CategRankBean> beans = new ArrayList<>();
    private CircleIndicator indicator;
    private TextView noDataView;

    public CategRankViewHolder(Context context, View convertView) {
        super(context, convertView);
        viewPager = convertView.findViewById(R.id.vp_cate);
        indicator = convertView.findViewById(R.id.ci_view);
        noDataView = convertView.findViewById(R.id.tv_no_data);
        // pagerAdapter is set by a field initializer, which runs before this constructor body, so
        // it is already non-null here.
        viewPager.setAdapter(pagerAdapter);
        if (indicator != null) {
            indicator.setViewPager(viewPager);
        }
    }

    @Override
    public int getType() {
        return 4;
    }

    /**
     * Reference to the last list received; updateView compares against it to decide whether beans
     * must be refilled.
     */
    private List<CategRankBean> currentData = null;

    @Override
    public void updateView(KpiAdapterBean.KpiItem bean) {
        List<CategRankBean> toDisplayBeans = (List<CategRankBean>) bean.getData();
        // This is a reference check, so passing the same list object again keeps beans as is, even
        // if that list's contents changed in place.
        if (currentData != toDisplayBeans) {
            currentData = toDisplayBeans;
            beans.clear();
            if (toDisplayBeans != null) {
                beans.addAll(toDisplayBeans);
            }
        }
        // Called on every update, even when the list is unchanged; with POSITION_NONE below, this
        // makes every visible page be rebuilt from beans.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }

        // A null or empty item list hides the pager and indicator and shows the no-data text
        // instead.
        if (beans == null || beans.size() == 0) {
            if (noDataView != null) noDataView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        } else {
            if (noDataView != null) noDataView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag was set in instantiateItem; the modulo maps the page position to a bean index,
        // e.g. position 4 with 3 beans gives index 1.
        CategRankItemHolder holder = (CategRankItemHolder) v.getTag();
        int index = holder.position % (beans.size());
        CategRankBean bean = beans.get(index);
        // Cards without a category code do nothing when clicked.
        if (bean == null || TextUtils.isEmpty(bean.getCateg_code())) {
            return;
        }
        CateRankActivity.start(getContext(), bean.getCateg_code());
    }

    /**
     * Holds the text views of one card and the pager position it was last bound to.
     */
    class CategRankItemHolder {
        int position;
        TextView rankView;
        TextView cateNameView;
        TextView pamtView;
        TextView pamtUnitView;
        TextView pamtPercView;
        TextView odcPriceView;
        TextView odcTotalView;
        TextView odcTotalUnitView;
        TextView pamtPercTokenView;
        TextView odcPriceUnitView;
        TextView pamtPercPercentView;

        CategRankItemHolder(View itemView) {
            if (itemView != null) {
                // Card clicks are routed to the outer onClick, which resolves the bean from this
                // holder.
                itemView.setOnClickListener(CategRankViewHolder.this);
                rankView = itemView.findViewById(R.id.tv_rank);
                cateNameView = itemView.findViewById(R.id.tv_cate_name);
                pamtView = itemView.findViewById(R.id.tv_pamt);
                pamtUnitView = itemView.findViewById(R.id.tv_pamt_unit);
                pamtPercView = itemView.findViewById(R.id.tv_pamt_perc);
                odcPriceView = itemView.findViewById(R.id.tv_odc_price);
                odcTotalView = itemView.findViewById(R.id.tv_odc_total);
                odcTotalUnitView = itemView.findViewById(R.id.tv_odc_total_unit);
                pamtPercTokenView = itemView.findViewById(R.id.tv_pamt_perc_token);
                odcPriceUnitView = itemView.findViewById(R.id.tv_odc_price_unit);
                pamtPercPercentView = itemView.findViewById(R.id.tv_pamt_perc_percent);
            }
        }
    }

    private void addBean() {
        CategRankBean bean = new CategRankBean();
        beans.add(bean);
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every existing page as gone on
            // notifyDataSetChanged, so all pages are destroyed and instantiated again with current
            // data.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager viewPager = (ViewPager) container;
            // Removes the same view that instantiateItem added and returned as the page key.
            viewPager.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dc_item_kpi_caterank, container, false);
            ViewPager viewPager = (ViewPager) container;
            viewPager.addView(view);
            // A freshly inflated view normally has no tag, so a new holder is usually built for
            // each page.
            CategRankItemHolder holder = (CategRankItemHolder) view.getTag();
            if(holder == null) {
                holder = new CategRankItemHolder(view);
            }
            // Stored so onClick can find which bean this card shows.
            holder.position = position;
            view.setTag(holder);
            view.setOnClickListener(CategRankViewHolder.this);
            Logger.debug(getClass().getName(), "position:" + position + " vh:" + holder);

            if (holder != null) {
                View line = view.findViewById(R.id.view_line);
                // The divider line in the card layout is hidden when shown inside the pager.
                if (line != null) line.setVisibility(View.GONE);

                // Same position-to-index mapping as onClick, e.g. position 2 with 2 beans reads
                // index 0.
                CategRankBean bean = beans.get(position % beans.size());
                if (bean != null) {
                    holder.cateNameView.setText(bean.getCateg_name());
                    holder.rankView.setText(bean.getRank());
                    ViewFormatter.setUIFormateForCurrency(holder.odcTotalView, holder.odcTotalUnitView, bean.getOdc());
                    ViewFormatter.setUIFormateForCurrency(holder.pamtView, holder.pamtUnitView, bean.getPamt());
                    ViewFormatter.setUIFormateForPercent(holder.pamtPercTokenView, holder.pamtPercView, holder.pamtPercPercentView, bean.getPamt_perc());
                    ViewFormatter.setUIFormateForCurrency(holder.odcPriceView, holder.odcPriceUnitView, bean.getOdc_price());
                }
            }
            return view;
        }
    };

    /**
     * Layout the list adapter inflates for this row type.
     */
    public static int getContentView() {
        return R.layout.dc_kpi_item_caterank;
    }
}
