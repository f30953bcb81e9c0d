/*
 * Abstract fragment base that adds no members to the inherited BaseFragment.
 */
package cn.fenvonix.dc.bridge.app;

import cn.fenvonix.base.app.BaseFragment;

public abstract class DCBaseFragment extends BaseFragment {
}
