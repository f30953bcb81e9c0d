/*
 * Tab page defined only by the layout resource returned from getContent. The view, listener and
 * data setup hooks are all left empty.
 */
package cn.fenvonix.dc.ui.main.fragment;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseFragment;

import com.meituan.robust.ChangeQuickRedirect;

public class MineFragment extends DCBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getContent() {
        return R.layout.dc_fragment_mine;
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
}
