/*
 * Declares a dialog whose content is only the check-error layout; its data, view and listener
 * hooks are empty, so it adds no behaviour of its own.
 */
package cn.fenvonix.dc.ui.order.dialog;

import cn.fenvonix.dc.R;
import cn.fenvonix.widget.dialog.AbstractDialog;

import com.meituan.robust.ChangeQuickRedirect;

public class CheckErrorDialog extends AbstractDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getContent() {
        return R.layout.dc_dialog_check_error;
    }
}
