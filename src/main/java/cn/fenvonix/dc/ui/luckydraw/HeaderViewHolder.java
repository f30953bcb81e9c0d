/*
 * Fills the header row of the detail list from a HeaderWrap. The constructor finds four text views
 * once. update writes the code, winning time and customer account, and shows the charge-off time
 * view only when that time has text.
 */
package cn.fenvonix.dc.ui.luckydraw;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.dc.R;

public class HeaderViewHolder extends AttachableViewHolder {

    private TextView chargeOffTimeView;

    private TextView chargeOffCodeView;

    private TextView winningTimeView;

    private TextView customerAccountView;

    public HeaderViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);

        chargeOffTimeView = (TextView) itemView.findViewById(R.id.tv_charge_off_time);
        chargeOffCodeView = (TextView) itemView.findViewById(R.id.tv_charge_off_code);
        // Hidden from the start, so the row shows no time line until update decides.
        chargeOffTimeView.setVisibility(View.GONE);
        winningTimeView = (TextView) itemView.findViewById(R.id.tv_winning_time);
        customerAccountView = (TextView) itemView.findViewById(R.id.tv_customer_account);
    }

    @Override
    public int getContent() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void update(final Object data) {
        if (data instanceof HeaderWrap) {
            chargeOffCodeView.setText(((HeaderWrap) data).getChargeOffCode());

            // Visibility is set in both branches because a reused holder may still show a time
            // from an earlier binding. A null or empty time hides the view; any other string makes
            // it visible with that text.
            if (TextUtils.isEmpty(((HeaderWrap) data).getChargeOffTime())) {
                chargeOffTimeView.setVisibility(View.GONE);
            }else {
                chargeOffTimeView.setVisibility(View.VISIBLE);
                chargeOffTimeView.setText(((HeaderWrap) data).getChargeOffTime());
            }

            winningTimeView.setText(((HeaderWrap) data).getWinningTime());
            customerAccountView.setText(((HeaderWrap) data).getCustomerAccount());
        }
    }

}
