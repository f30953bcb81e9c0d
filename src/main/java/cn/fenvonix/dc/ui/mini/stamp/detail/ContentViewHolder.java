/*
 * A display-only list row that shows one key/value pair from a stamp detail. getContent returns
 * the static getContentId, which MiniStampDetailActivity also calls when it maps view types to
 * layouts. initView looks up the title and value views once. update then copies the wrapped item's
 * key and value into them, which is why initData and initListener are left empty.
 */
package cn.fenvonix.dc.ui.mini.stamp.detail;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mini.MiniStampDetailBean;
import cn.fenvonix.dc.bean.mini.MiniStampDetailData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ContentViewHolder extends AttachableViewHolder<MiniStampDetailData> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private TextView valueView;

    /**
     * Static so the activity can choose this layout by view type before any holder instance
     * exists.
     */
    public static int getContentId() {
        return R.layout.dc_mini_item_stamp_detail;
    }

    public ContentViewHolder(BaseActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public int getContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4053, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getContentId();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView = (TextView) findViewById(R.id.tv_title);
        valueView = (TextView) findViewById(R.id.tv_value);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void update(MiniStampDetailData obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4055, new Class[]{MiniStampDetailData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only rows that wrapped an item through setData should reach this holder; title rows
        // built by the activity carry no item.
        MiniStampDetailBean.StampDetailItemEntity item = obj.getData();
        titleView.setText(item.getKey());
        valueView.setText(item.getValue());
    }
}
