/*
 * Binds one key/value row of a MiniData item to two text views and shows or hides a divider under
 * it. initView must run before either update method, because it looks up the title, value and
 * divider views. The two-argument update sets the texts through the one-argument update and then
 * toggles the divider from the isEnd flag.
 */
package cn.fenvonix.dc.ui.mini.verification;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mini.MiniData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MiniItemViewHolder extends AttachableViewHolder<MiniData.ItemList> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public MiniItemViewHolder(BaseActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public int getContent() {
        return 0;
    }

    private TextView titleView;
    private TextView valueView;
    private View lineView;

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView = (TextView) findViewById(R.id.tv_title);
        valueView = (TextView) findViewById(R.id.tv_value);
        lineView = findViewById(R.id.view_line);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void update(MiniData.ItemList item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4112, new Class[]{MiniData.ItemList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item's key goes to the title view and its value to the value view.
        titleView.setText(item.getKey());
        valueView.setText(item.getValue());
    }

    public void update(MiniData.ItemList data, boolean isEnd) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(isEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4111, new Class[]{MiniData.ItemList.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        update(data);
        // When isEnd is true the line is set to GONE, so it also takes no space. Otherwise it is
        // made visible again, which matters when a recycled holder moves away from the last
        // position.
        if (isEnd) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }
}
