/*
 * Shows a grid of KPI rows. The constructor wires a SimpleListAdapter over the items list into the
 * GridView, and its ViewCreator builds a KpiListItemViewHolder per cell and forwards each
 * KpiListBean to updateData. updateView copies the adapter item's list into items only when a
 * different list object arrives, then always notifies the adapter. Each cell shows a name, two
 * labelled values, a completion figure with an optional unit, and a completion rate.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.fenvonix.base.adapter.SimpleListAdapter;
import cn.fenvonix.base.adapter.ViewCreator;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.KpiListBean;
import cn.fenvonix.dc.ui.utils.MoneyUtils;
import cn.fenvonix.dc.ui.utils.format.NumberFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:
 *
 * KPI 分列表
 */

public class KpiListViewHolder extends KpiBaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * List object handed to the adapter at construction; updateView clears and refills this same
     * instance instead of assigning a new one.
     */
    private List<KpiListBean> items = new ArrayList<>();
    /**
     * Last list received, compared by reference so the same list object is not copied again.
     */
    private List<KpiListBean> lastData = null;
    private SimpleListAdapter<KpiListBean, KpiListItemViewHolder> adapter;

    private GridView gridView;

    public KpiListViewHolder(Context context, final View view) {
        super(context, view);
        gridView = (GridView) view.findViewById(R.id.gv_kpi);
        // Inside the anonymous creator, `this` in the proxy calls is the creator, while
        // changeQuickRedirect resolves to this class's static field.
        adapter = new SimpleListAdapter<KpiListBean, KpiListItemViewHolder>(getContext(), items,
                new ViewCreator<KpiListBean, KpiListItemViewHolder>() {
                    @Override
                    public int getContentView(int viewType) {
                        return R.layout.dc_item_kpi_kpilist;
                    }

                    @Override
                    public KpiListItemViewHolder getViewHolder(View itemView, int viewType) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, new Integer(viewType)}, this, changeQuickRedirect, false, 3172, new Class[]{View.class, Integer.TYPE}, KpiListItemViewHolder.class);
                        if (result.isSupported) {
                            return (KpiListItemViewHolder) result.result;
                        } else {
                            return new KpiListItemViewHolder(itemView);
                        }
                    }

                    @Override
                    public void updateViewAndData(int position, KpiListBean data, KpiListItemViewHolder viewHolder) {
                        if (PatchProxy.proxy(new Object[]{new Integer(position), data, viewHolder}, this, changeQuickRedirect, false, 3171, new Class[]{Integer.TYPE, KpiListBean.class, KpiListItemViewHolder.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null holder is skipped instead of being bound.
                        if (viewHolder != null) {
                            viewHolder.updateData(data);
                        }
                    }
                });
        // If the layout has no gv_kpi grid, the adapter is built but never attached.
        if (gridView != null) {
            gridView.setAdapter(adapter);
        }
    }

    public static int getContentView() {
        return R.layout.dc_kpi_item_kpilist;
    }

    @Override
    public int getType() {
        return 6;
    }

    /**
     * Inner, non-static class, so updateData can reach the outer holder's getContext() for string
     * resources.
     */
    class KpiListItemViewHolder {
        private TextView tvName;
        private TextView tvValA;
        private TextView tvValB;
        private TextView tvComplete;
        private TextView tvCompleteUnit;
        private TextView tvCompleteRate;

        public KpiListItemViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvValA = (TextView) view.findViewById(R.id.tv_val_a);
            tvValB = (TextView) view.findViewById(R.id.tv_val_b);
            tvComplete = (TextView) view.findViewById(R.id.tv_complete);
            tvCompleteUnit = (TextView) view.findViewById(R.id.tv_complete_unit);
            tvCompleteRate = (TextView) view.findViewById(R.id.tv_complete_rate);
        }

        /**
         * A null bean leaves the cell showing whatever it last displayed.
         */
        public void updateData(KpiListBean bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 3173, new Class[]{KpiListBean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (bean != null) {

                tvName.setText(bean.getName());
                // Raw a and b values are turned into doubles by MoneyUtils, formatted by
                // NumberFormatter and placed into localized templates; the one-element boolean
                // array is created for each call and not read afterwards.
                tvValA.setText(String.format(getContext().getString(R.string.dc_kpilist_value_a), NumberFormatter.getNumberStr(MoneyUtils.toDouble(bean.getA_val()), new boolean[1])));
                tvValB.setText(String.format(getContext().getString(R.string.dc_kpilist_value_b), NumberFormatter.getNumberStr(MoneyUtils.toDouble(bean.getB_val()), new boolean[1])));

                tvComplete.setText(bean.getComplete());
                // The unit view is hidden when getUnit() is null or empty, so a reused cell does
                // not keep an earlier unit.
                if (!TextUtils.isEmpty(bean.getUnit())) {
                    tvCompleteUnit.setVisibility(View.VISIBLE);
                    tvCompleteUnit.setText(bean.getUnit());
                } else {
                    tvCompleteUnit.setVisibility(View.GONE);
                }

                // MoneyUtils.percent receives this two-slot array; the text shown is the
                // has-finish label followed by slot 0 and then slot 1.
                String[] array = {"", ""};
                MoneyUtils.percent(bean.getComplete_rate(), array);
                tvCompleteRate.setText(getContext().getString(R.string.dc_kpi_has_finish) + array[0] + array[1]);
            }
        }
    }


    /**
     * Example: called twice with the same list object, the second call skips clear and addAll but
     * still notifies the adapter; a null list leaves the grid empty.
     */
    @Override
    public void updateView(KpiAdapterBean.KpiItem viewBean) {
        if (PatchProxy.proxy(new Object[]{viewBean}, this, changeQuickRedirect, false, 3170, new Class[]{KpiAdapterBean.KpiItem.class}, Void.TYPE).isSupported) {
            return;
        }
        List<KpiListBean> data = (List<KpiListBean>) viewBean.getData();
        if (lastData != data) {
            lastData = data;
            items.clear();
            if (lastData != null) {
                items.addAll(lastData);
            }
        }
        adapter.notifyDataSetChanged();
    }


}
