/*
 * Shows a goods item's order promotions in a list view backed by an adapter over promList, and
 * opens a promotion search when an entry is tapped. update re-attaches the click listener, sets
 * the divider's visibility from the bean's line flag, and copies the order promotion list into
 * promList only when a different list object arrives. It then notifies the adapter. onItemClick
 * reads from the same promList, so taps act on the contents left by the last update.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsPromotionBean;
import cn.fenvonix.dc.bean.goods.PromotionBean;
import cn.fenvonix.dc.ui.goods.SearchGoodsActivity;
import cn.fenvonix.dc.ui.goods.adapter.PromotionAdapter;
import cn.fenvonix.widget.FixListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品促销行Holder
 */

public class GoodsPromotionViewHolder extends GoodsItemViewHolder<GoodsPromotionBean> implements AdapterView.OnItemClickListener{

    private FixListView promListView;
    private PromotionAdapter promAdapter;
    private List<PromotionBean> promList;
    private List<PromotionBean> lastPromList;
    private View lineView;

    public GoodsPromotionViewHolder(BaseActivity activity, View root) {
        super(activity, root);
    }

    public GoodsPromotionViewHolder(BaseActivity activity, View view, boolean b) {
        super(activity, view, b);
    }

    @Override
    public void initView() {
        promListView = (FixListView) findViewById(R.id.tv_flv);
        lineView = findViewById(R.id.view_line);
        promList = new ArrayList<>();
        promAdapter = new PromotionAdapter(getContext(), promList);
        promListView.setAdapter(promAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        if(promListView != null){
            promListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void update(GoodsPromotionBean data) {
        // The listener is registered on each update as well as through initListener, and it is the
        // same listener each time.
        initListener();
        if(data != null){
            // The divider follows the bean's flag; with null data the divider keeps its previous
            // visibility.
            if(data.isHasLine()){
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
        }
        if (data == null || data.getGoodsBean() == null || data.getGoodsBean().getOrder_prom() == null
                || data.getGoodsBean().getOrder_prom().size() <= 0) {
            clearPromList();
        } else {
            // Refills only when the incoming list is a different object from the one last copied.
            if (lastPromList != data.getGoodsBean().getOrder_prom()
                    || (lastPromList != null && lastPromList.size() != data.getGoodsBean().getOrder_prom().size())) {
                promList.clear();
                promList.addAll(data.getGoodsBean().getOrder_prom());
            }
            lastPromList = data.getGoodsBean().getOrder_prom();
        }
        if (promAdapter != null) {
            promAdapter.notifyDataSetChanged();
        }
    }

    private void clearPromList() {
        lastPromList = null;
        if(promList!=null) {
            promList.clear();
        }
    }

    @Override
    public int getContent() {
        return getContentLayout(0);
    }

    public static int getContentLayout(int index) {
        return R.layout.dc_goods_item_promotion;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Ignores taps whose position no longer fits the list, for example position 3 after the
        // list was cleared or cut to 2 entries.
        if(promList!=null&&promList.size()>0&&position<promList.size()) {
            String title = promList.get(position).getProm_title();
            // Opens the search screen in promotion mode with the tapped entry's id and its title.
            SearchGoodsActivity.start(getContext(), SearchGoodsActivity.TYPE_PROM,
                    promList.get(position).getProm_id(), title);
        }
    }

}
