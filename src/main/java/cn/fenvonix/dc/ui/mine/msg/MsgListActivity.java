/*
 * Opens the message list screen: start launches it with no extras, and the screen consists only of
 * the dc_activity_msg layout, because its view, data and listener setup hooks are all empty.
 */
package cn.fenvonix.dc.ui.mine.msg;

import android.content.Context;
import android.content.Intent;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsgListActivity extends DCBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Needs no extras; a plain intent for this class is enough to open the screen.
     */
    public static void start(Context context){
        if(PatchProxy.proxy(new Object[]{context},null, changeQuickRedirect,true,3848,new Class[]{Context.class},Void.TYPE).isSupported)
            return;
        context.startActivity(new Intent(context,MsgListActivity.class));
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_msg;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
