/*
 * Binds the renting information card. The constructor caches the deposit, free time, overtime rent
 * and phone text views, and update copies the matching getters of a RentingInfoWrap into them one
 * to one. Values are set exactly as the wrap returns them, with no formatting here. Other object
 * types leave the card untouched.
 */
package cn.fenvonix.dc.ui.renting.cards;

import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.renting.wrap.RentingInfoWrap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description：出租信息
 */

public class RentingInfoHolder extends AttachableViewHolder {
    /**
     * Robust hot-patch hook, used by the PatchProxy call at the top of update.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView cashPledgeText;
    private TextView freeTimeText;
    private TextView timeoutRentText;
    private TextView phoneText;

    public RentingInfoHolder(BaseActivity baseActivity, View itemView) {
        super(baseActivity, itemView);

        cashPledgeText = (TextView) itemView.findViewById(R.id.tv_cash_pledge);
        freeTimeText = (TextView) itemView.findViewById(R.id.tv_free_time);
        timeoutRentText = (TextView) itemView.findViewById(R.id.tv_time_out_rent);
        phoneText = (TextView) itemView.findViewById(R.id.tv_phone);
    }

    @Override
    public int getContent() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void update(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4717, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        if (o instanceof RentingInfoWrap) {
            cashPledgeText.setText(((RentingInfoWrap) o).getCashPledge());
            freeTimeText.setText(((RentingInfoWrap) o).getFreeTime());
            timeoutRentText.setText(((RentingInfoWrap) o).getTimeoutRent());
            phoneText.setText(((RentingInfoWrap) o).getPhone());
        }
    }
}
