/*
 * Abstract activity base that adds no members to the inherited BaseActivity.
 */
package cn.fenvonix.dc.bridge.app;

import cn.fenvonix.base.app.BaseActivity;

public abstract class DCBaseActivity extends BaseActivity {
}
