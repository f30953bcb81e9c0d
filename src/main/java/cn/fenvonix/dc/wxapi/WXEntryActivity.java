/*
 * Supplies the WeChat app id to the base entry activity. The id is read from ShareManager's
 * configuration on every call, and the result is null while no configuration is set.
 */
package cn.fenvonix.dc.wxapi;

import cn.fenvonix.share.core.ShareConfiguration;
import cn.fenvonix.share.core.ShareManager;
import cn.fenvonix.share.core.ui.BaseWXEntryActivity;

/**
 * 微信回调入口（WeChat opens &lt;applicationId&gt;.wxapi.WXEntryActivity）
 */
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public String getAppId() {
        ShareConfiguration configuration = ShareManager.getInstance().getConfiguration();
        return configuration != null ? configuration.getWeChatId() : null;
    }
}
