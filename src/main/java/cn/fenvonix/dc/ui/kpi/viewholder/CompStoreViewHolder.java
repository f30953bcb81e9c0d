/*
 * Shows a grid of comparable stores inside a KPI list item. Each cell shows a store's pamt,
 * formatted as currency with its unit, and the store name. updateView copies the item's data list
 * into the stores list that the SimpleListAdapter reads, then notifies the adapter. Tapping a cell
 * opens RealSaleActivity for the tapped store. The adapter, the grid and the click handler all
 * share that one stores list, so it is changed in place and never replaced.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.fenvonix.base.adapter.SimpleListAdapter;
import cn.fenvonix.base.adapter.ViewCreator;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.bean.kpi.nodes.CompStoreBean;
import cn.fenvonix.dc.ui.kpi.RealSaleActivity;
import cn.fenvonix.dc.ui.utils.format.ViewFormatter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CompStoreViewHolder extends KpiBaseViewHolder implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /*page ui*/
    private GridView gridView;

    /*data*/
    private SimpleListAdapter<CompStoreBean, StoreItemViewHolder> adapter;
    /**
     * This is the list handed to the adapter at construction. Only clear and refill it; assigning
     * a new list would leave the adapter reading the old one.
     */
    private List<CompStoreBean> stores = new ArrayList<>();
    /**
     * The last list reference received from a KpiItem. It is compared by identity so that binding
     * the same list object again skips the copy.
     */
    private List<CompStoreBean> lastStores = null;

    public CompStoreViewHolder(Context context, View itemView) {
        super(context, itemView);
        gridView = (GridView) itemView.findViewById(R.id.gv_store);
        // The ViewCreator gives the adapter, for each cell, the cell layout, a way to build a
        // StoreItemViewHolder, and the step that fills it from a CompStoreBean.
        adapter = new SimpleListAdapter<>(getContext(), stores, new ViewCreator<CompStoreBean, StoreItemViewHolder>() {

            @Override
            public int getContentView(int position) {
                return R.layout.dc_item_kpi_compstore;
            }

            @Override
            public StoreItemViewHolder getViewHolder(View convertView, int position) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{convertView, position}, this, changeQuickRedirect, false, 3147, new Class[]{View.class, int.class}, StoreItemViewHolder.class);
                if (proxyResult.isSupported)
                    return (StoreItemViewHolder) proxyResult.result;
                return new StoreItemViewHolder(convertView);
            }

            @Override
            public void updateViewAndData(final int position, final CompStoreBean element, StoreItemViewHolder viewHolder) {
                if (PatchProxy.proxy(new Object[]{position, element, viewHolder}, this, changeQuickRedirect, false, 3146, new Class[]{int.class, CompStoreBean.class, StoreItemViewHolder.class}, void.class).isSupported)
                    return;
                // A null holder leaves the cell as inflated.
                if (viewHolder != null) {
                    viewHolder.updateData(element);
                }
            }
        });
        // A layout without gv_store gets neither the adapter nor the click listener, so updateView
        // still fills stores but nothing is shown.
        if (gridView != null)
            gridView.setAdapter(adapter);

        if (gridView != null)
            gridView.setOnItemClickListener(this);
    }


    /**
     * Holds the three text views of one grid cell, found once from the cell's view.
     */
    class StoreItemViewHolder {
        private TextView pamtView;
        private TextView storeNameView;
        private TextView pamtUnitView;

        public StoreItemViewHolder(View convertView) {
            pamtView = (TextView) convertView.findViewById(R.id.tv_pamt);
            storeNameView = (TextView) convertView.findViewById(R.id.tv_store_name);
            pamtUnitView = (TextView) convertView.findViewById(R.id.tv_pamt_unit);
        }

        public void updateData(CompStoreBean compStoreBean) {
            if (PatchProxy.proxy(new Object[]{compStoreBean},this,changeQuickRedirect,false,3148,new Class[]{CompStoreBean.class},void.class).isSupported) return;
            if (compStoreBean != null) {
                // ViewFormatter writes the amount and its unit into the two views as a pair; a
                // null bean leaves the cell's previous text.
                ViewFormatter.setUIFormateForCurrency(pamtView, pamtUnitView, compStoreBean.getPamt());
                storeNameView.setText(compStoreBean.getStore_name());
            }
        }
    }

    public static int getContentView() {
        return R.layout.dc_kpi_item_compstore;
    }

    @Override
    public int getType() {
        // Returns the fixed type code 5; the other holders in this package use -1 and 10.
        return 5;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        if (PatchProxy.proxy(new Object[]{adapterView,view,pos,l},this,changeQuickRedirect,false,3144,new Class[]{AdapterView.class,View.class,int.class,long.class},void.class).isSupported) return;
        // pos indexes stores, the same list the adapter draws, so the tapped cell maps to the same
        // bean. An empty list ignores the click.
        if (stores != null && stores.size() > 0) {
            CompStoreBean compStoreBean = stores.get(pos);
            // Passes the constant 3 with the store bean, as given.
            RealSaleActivity.start(getContext(), 3, compStoreBean);
        }
    }

    @Override
    public void updateView(KpiAdapterBean.KpiItem item) {
        if (PatchProxy.proxy(new Object[]{item},this,changeQuickRedirect,false,3145,new Class[]{KpiAdapterBean.KpiItem.class},void.class).isSupported) return;
        // The cast is unchecked. If the item holds a list of another element type, the failure
        // surfaces only when a cell reads an element as a CompStoreBean.
        List<CompStoreBean> compStoreBeans = (List<CompStoreBean>) item.getData();
        // Example: binding list A, then A again, copies once; binding list B afterwards clears
        // stores and copies B.
        if (compStoreBeans != lastStores) {
            lastStores = compStoreBeans;
            stores.clear();
            // Null data leaves stores empty, so the grid shows no cells and clicks are ignored.
            if (lastStores != null)
                stores.addAll(lastStores);
        }
        // This runs even when the reference is unchanged, so field changes on the shared
        // CompStoreBean objects are redrawn.
        adapter.notifyDataSetChanged();
    }
}
