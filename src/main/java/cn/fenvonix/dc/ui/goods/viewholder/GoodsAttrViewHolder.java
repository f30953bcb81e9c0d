/*
 * Shows one goods attribute: its name in a TextView and its values as tags in a TagLayout.
 * initView finds the two views, then initData builds the value list and a GoodsAttrValueAdapter
 * over it, so initView must come first. update copies a bean's values into that shared list and
 * notifies the adapter. Taps on a value go from the adapter to this holder, which passes them to
 * the listener given in setOnClickListener.
 */
package cn.fenvonix.dc.ui.goods.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.ListHeaderView;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.goods.GoodsAttrBean;
import cn.fenvonix.dc.bean.goods.GoodsBean;
import cn.fenvonix.dc.ui.goods.adapter.GoodsAttrValueAdapter;
import cn.fenvonix.widget.tagLayout.TagLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品属性
 */
public class GoodsAttrViewHolder extends ListHeaderView<GoodsAttrBean> implements View.OnClickListener {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; when the proxy reports a call
     * as supported, the method skips its own body and returns early or returns the proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView attrNameView;
    private TagLayout tagLayout;

    /**
     * Backing list shared with attrAdapter: initData creates it and hands it to the adapter, and
     * update then changes it in place so that notifyDataSetChanged shows the new values.
     */
    private List<GoodsAttrBean.AttrValue> attrs;
    /**
     * Compared by reference with the incoming value list in update; only clearData assigns it
     * here, setting it back to null.
     */
    private List<GoodsAttrBean.AttrValue> lastAttrs;
    private GoodsAttrValueAdapter attrAdapter;
    private View.OnClickListener clickListener;

    public GoodsAttrViewHolder(BaseActivity activity, boolean isCreateView) {
        super(activity, isCreateView);
    }

    public GoodsAttrViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
    }

    public GoodsAttrViewHolder(BaseActivity activity, View itemView, boolean isCreateView) {
        super(activity, itemView, isCreateView);
    }

    /**
     * Blanks the name and empties the shared value list but does not notify the adapter; update
     * does that at its end, after any call to this.
     */
    private void clearData() {
        if (PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 2634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(attrNameView!=null){
            attrNameView.setText("");
        }
        if(attrs!=null){
            attrs.clear();
        }
        lastAttrs = null;
    }

    /**
     * Every dataType gets the same layout; the argument is not read.
     */
    public static int getContentLayout(int dataType) {
        return R.layout.dc_item_goods_attr;
    }

    @Override
    public int getContent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 2633, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            return getContentLayout(0);
        }
    }

    /**
     * Uses tagLayout, so initView must have run first; update in turn needs the attrs list created
     * here before it receives a non-empty value list.
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 2635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        attrs = new ArrayList<>();
        attrAdapter = new GoodsAttrValueAdapter(getContext(), attrs);
        attrAdapter.setOnClickListener(this);
        tagLayout.setAdapter(attrAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this , changeQuickRedirect, false, 2636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        attrNameView = (TextView) findViewById(R.id.tv_attr);
        tagLayout = (TagLayout) findViewById(R.id.tl_value);
    }

    /**
     * initData registers this holder on attrAdapter, so taps on a value arrive here and are passed
     * on to the listener from setOnClickListener.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this , changeQuickRedirect, false, 2637, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        clickListener.onClick(view);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null bean clears the name and values. A non-empty value list replaces the contents of
     * attrs, unless it is the same instance as lastAttrs, in which case the holder is cleared
     * instead. A null or empty list keeps the previous values, but the name is still updated.
     * Every path ends by notifying the adapter once it exists.
     */
    @Override
    public void update(GoodsAttrBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this , changeQuickRedirect, false, 2632, new Class[]{GoodsAttrBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if(bean!=null){
            if(bean.getVal_list()!=null && bean.getVal_list().size()>0){
                if((lastAttrs==bean.getVal_list())){
                    clearData();
                }else {
                    attrs.clear();
                    attrs.addAll(bean.getVal_list());
                }
            }
            if(attrNameView!=null) {
                attrNameView.setText(bean.getAttr_name());
            }
        }else {
            clearData();
        }

        if(attrAdapter!=null){
            attrAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 更新商品属性
     */
    public void update(GoodsBean goods, GoodsAttrBean bean) {
        if (PatchProxy.proxy(new Object[]{goods, bean}, this , changeQuickRedirect, false, 2631, new Class[]{GoodsBean.class, GoodsAttrBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The goods reach the adapter before update(bean) calls notifyDataSetChanged, so the
        // rebound tags already see the new goods.
        if(attrAdapter!=null){
            attrAdapter.setGoodsBean(goods);
        }
        update(bean);
    }
}
