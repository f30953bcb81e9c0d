/*
 * Shows the refund details of a rental and works out the deposit to give back: deposit minus rent
 * minus a depreciation amount. initView must run before update, since the view fields are assigned
 * only there. update stores the ReturnInfoWrap that every later calculation reads. Edits to the
 * depreciation field recompute the refund live, except at order status 6, where the stored
 * depreciation is shown read-only. Callers read the results through getReturnAmount and
 * getDepreciationAmount.
 */
package cn.fenvonix.dc.ui.renting.cards;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.base.BaseCommonDialog;
import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.renting.wrap.ReturnInfoWrap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Description：退款信息
 */

public class ReturnInfoHolder extends AttachableViewHolder {
    /**
     * Robust hot-patch hook passed by every PatchProxy call in this class and its listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView getTimeText;
    private TextView rentTimeText;
    private TextView cashPledgeText;
    private TextView rentText;
    private TextView returnCashPledgeText;
    private EditText depreciationInput;
    private TextView helpText;
    /**
     * Set only by update. The help dialog and calculateReturnAmount dereference it, so they need a
     * prior update.
     */
    private ReturnInfoWrap wrap;
    /**
     * Refund last computed, as whole units without the currency suffix. It stays "" until update
     * or an edit computes one.
     */
    private String returnAmount = "";

    public ReturnInfoHolder(BaseActivity baseActivity, View itemView) {
        super(baseActivity, itemView);
    }

    @Override
    public int getContent() {
        return 0;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4720, new Class[0], void.class).isSupported) {
            return;
        }
        getTimeText = (TextView) findViewById(R.id.tv_get_time);
        rentTimeText = (TextView) findViewById(R.id.tv_rent_time);
        cashPledgeText = (TextView) findViewById(R.id.tv_cash_pledge);
        rentText = (TextView) findViewById(R.id.tv_rent);
        returnCashPledgeText = (TextView) findViewById(R.id.tv_cash_pledge_return);
        depreciationInput = (EditText) findViewById(R.id.et_wreck_amount);
        helpText = (TextView) findViewById(R.id.tv_help);
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4721, new Class[0], void.class).isSupported) {
            return;
        }
        //帮助
        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4723, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The title comes from index 0 and the body from index 1 of the wrap's description
                // list, so that list needs at least two entries.
                BaseCommonDialog.createDialog()
                    .setTitle(wrap.getDepreciationAmountDescList().get(0))
                    .setContent(wrap.getDepreciationAmountDescList().get(1))
                    .setmConfirmText("好的")
                    .setActionListener(new BaseCommonDialog.ActionListener() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    }).show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "dialog");
            }
        });
        //损耗
        depreciationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 4724, new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }
                // Orders at status 6 are read-only, so their text changes, including the one
                // update makes, do not recompute.
                if (editable.length() > 0 && wrap != null && wrap.getOrderStatus() != 6) {
                    try {
                        returnAmount = calculateReturnAmount(depreciationInput.getText().toString());
                    } catch (NumberFormatException e) {
                        // Input that BigDecimal cannot parse, such as a lone "." or "-", leaves
                        // the previous refund on screen.
                        return;
                    }
                    returnCashPledgeText.setText(returnAmount + "元");
                } else if (editable.length() == 0) {
                    //清空时按0计算
                    returnAmount = calculateReturnAmount("0");
                    returnCashPledgeText.setText(returnAmount + "元");
                }
            }
        });
    }

    /**
     * Rounds deposit, rent and depreciation each to a whole number with HALF_UP before
     * subtracting, so fractional parts never reach the result. Example: deposit "100.5" becomes
     * 101, rent "30.4" becomes 30 and depreciation "20" stays 20, giving "51". Deposit 50, rent 40
     * and depreciation 20 give "-10", since a negative result is returned as is. Text that
     * BigDecimal cannot parse throws NumberFormatException.
     */
    private String calculateReturnAmount(String depreciationAmount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{depreciationAmount}, this, changeQuickRedirect, false, 4722, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BigDecimal decimalCashPledge = new BigDecimal(wrap.getCashPledge()).setScale(0, RoundingMode.HALF_UP);
        BigDecimal decimalRent = new BigDecimal(wrap.getRent()).setScale(0, RoundingMode.HALF_UP);
        BigDecimal decimalDepreciation = new BigDecimal(depreciationAmount).setScale(0, RoundingMode.HALF_UP);
        BigDecimal deductRent = decimalCashPledge.subtract(decimalRent);
        BigDecimal deductDepreciation = deductRent.subtract(decimalDepreciation);
        if (deductDepreciation.compareTo(BigDecimal.ZERO) != 0) {//不等于0
            return deductDepreciation.toString();
        }

        return "0";
    }

    @Override
    public void initData() {

    }

    @Override
    public void update(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4718, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        if (o instanceof ReturnInfoWrap) {
            wrap = (ReturnInfoWrap) o;
            getTimeText.setText(wrap.getGetTime());
            rentTimeText.setText(wrap.getGentTime());
            cashPledgeText.setText(wrap.getCashPledge() + "元");
            rentText.setText(wrap.getRent() + "元");
            // The refund is computed from the wrap's stored depreciation, not from the input text,
            // with an empty value counted as 0.
            returnAmount = calculateReturnAmount(TextUtils.isEmpty(wrap.getDepreciationAmount()) ? "0" : wrap.getDepreciationAmount());
            returnCashPledgeText.setText(returnAmount + "元");
            // Status 6 fills the input with the saved depreciation and locks it. The text watcher
            // ignores that change, so the refund set just above stands.
            if(wrap.getOrderStatus()== 6){
                String str = wrap.getDepreciationAmount();//展示该订单的押金折损,不可编辑
                str = TextUtils.isEmpty(str) ? "0" : str;
                depreciationInput.setText(str);
                depreciationInput.setGravity(Gravity.RIGHT);
                // Both focus flags are cleared so that neither touch nor keyboard navigation can
                // start editing.
                depreciationInput.setFocusable(false);
                depreciationInput.setFocusableInTouchMode(false);
                helpText.setCompoundDrawables(null,null,null,null);//去掉图标
                helpText.setEnabled(false);
            }else{
                // Other statuses make the input editable again.
                depreciationInput.setFocusable(true);
                depreciationInput.setFocusableInTouchMode(true);
            }

        }
    }

    /**
     * Returns the refund without the "元" suffix shown on screen.
     */
    public String getReturnAmount() {
        return returnAmount;
    }

    /**
     * Reads the current input text rather than the wrap, trimmed, with blank input reported as
     * "0".
     */
    public String getDepreciationAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4719, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String content = depreciationInput.getText().toString().trim();
        return TextUtils.isEmpty(content) ? "0" : content;
    }
}
