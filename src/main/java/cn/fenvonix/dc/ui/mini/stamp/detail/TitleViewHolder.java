/*
 * A list row that shows the header line of a stamp detail. getContent returns the static
 * getContentId, which the activity also uses when it maps TYPE_TITLE to a layout. initView finds
 * the title view, and update sets it from the row's title, which successDetail fills with the
 * response's status name.
 */
package cn.fenvonix.dc.ui.mini.stamp.detail;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mini.MiniStampDetailData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TitleViewHolder extends AttachableViewHolder<MiniStampDetailData> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private TextView subtitleView;

    /**
     * Static so the activity can choose this layout by view type before any holder instance
     * exists.
     */
    public static int getContentId() {
        return R.layout.dc_mini_item_stamp_detail_title;
    }

    public TitleViewHolder(BaseActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public int getContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4050, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getContentId();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void update(MiniStampDetailData obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4052, new Class[]{MiniStampDetailData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads only the title; title rows are built without an item.
        titleView.setText(obj.getTitle());
    }
}
