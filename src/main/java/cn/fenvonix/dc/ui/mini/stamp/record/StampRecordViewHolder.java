/*
 * Row holder for one stamp record. It inflates the record item layout and finds a title view and a
 * value view in initView. update then writes a record's item name and record time into those
 * views. The static getContentId lets the activity report the same layout id before any holder
 * exists.
 */
package cn.fenvonix.dc.ui.mini.stamp.record;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mini.MiniStampRecordBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StampRecordViewHolder extends AttachableViewHolder<MiniStampRecordBean.RecordItemEntity> {

    /**
     * Robust hot-patch hook, checked at the start of the proxied methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView;
    private TextView valueView;

    public StampRecordViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
    }

    /**
     * Static so the activity's getContentView can supply this layout id without a holder instance;
     * getContent returns the same value.
     */
    public static int getContentId() {
        return R.layout.dc_mini_item_stamp_record;
    }

    @Override
    public int getContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 4071, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        return getContentId();
    }

    @Override
    public void initView() {

        if (PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 4072, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Views are looked up once here. update relies on initView having run first, because
        // otherwise these fields are still null.
        titleView = (TextView) findViewById(R.id.tv_title);
        valueView = (TextView) findViewById(R.id.tv_value);
    }

    /**
     * No per-holder data or listeners are needed; row clicks are handled by the activity's
     * onItemClick.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void update(MiniStampRecordBean.RecordItemEntity recordItemEntity) {
        if (PatchProxy.proxy(
                new Object[]{recordItemEntity},
                this, changeQuickRedirect, false, 4073,
                new Class[]{MiniStampRecordBean.RecordItemEntity.class},
                Void.TYPE).isSupported) {
            return;
        }

        // The item name goes to the title view and the record time to the value view, both as
        // plain text.
        titleView.setText(recordItemEntity.getItemName());
        valueView.setText(recordItemEntity.getRecordTime());

    }
}
