/*
 * Shows one message in the web view screen and, when the screen opens, sends an update request for
 * that message through the presenter. start packs the page url, a fixed title and the message id
 * into the intent. initData sends an MsgUpdateRequest for that id before handing over to the
 * parent's initData. The presenter's responses arrive in empty callbacks, and the title stays
 * pinned to the message string whatever the page reports.
 */
package cn.fenvonix.dc.ui.mine.msg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mine.msg.MsgUpdateBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.message.MsgUpdateController;
import cn.fenvonix.dc.request.mine.message.MsgUpdateRequest;
import cn.fenvonix.dc.ui.base.WebViewActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsgDetailActivity extends WebViewActivity implements MsgUpdateController.MsgUpdateView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent key written by start and read back in initData.
     */
    private static final String MSG_ID_EXTRA = "msg_id";

    /**
     * Created along with the activity; requestMsgDetail wires the view and model into it just
     * before start().
     */
    private MsgUpdateController.MsgUpdatePresenter presenter = new MsgUpdateController.MsgUpdatePresenter();

    public static void start(Context context, String url, String id){
        if(PatchProxy.proxy(new Object[]{context,url,id},null, changeQuickRedirect,true,3844,new Class[]{Context.class, String.class,String.class},Void.TYPE).isSupported)
            return;
        Intent intent = new Intent(context,MsgDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", context.getResources().getString(R.string.dc_message));
        intent.putExtra(MSG_ID_EXTRA, id);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3845,new Class[0],Void.TYPE).isSupported)
            return;
        // With no intent, id stays empty and no request is sent; the same is true for a missing or
        // empty extra.
        String id = "";
        if(getIntent() != null){
            id = getIntent().getStringExtra(MSG_ID_EXTRA);
        }
        if(!TextUtils.isEmpty(id)){
            // Type 1 is the only value this class ever passes.
            requestMsgDetail(getIntent().getStringExtra(MSG_ID_EXTRA), 1);
        }
        // The parent's initData runs last, after any request has been started.
        super.initData();
    }

    private void requestMsgDetail(String id, int type){
        if(PatchProxy.proxy(new Object[]{id,new Integer(type)},this,changeQuickRedirect,false,3846,new Class[]{String.class, int.class},Void.TYPE).isSupported)
            return;
        MsgUpdateRequest model = new MsgUpdateRequest();
        model.addParams(id, type);

        // View and model are both set before start(), so the presenter starts with this activity
        // as its receiver and the new request as its model.
        presenter.setView(this);
        presenter.setModel(model);
        presenter.start();
    }


    @Override
    public void empty(MsgUpdateController.MsgUpdatePresenter presenter, String message) {

    }

    @Override
    public void error(MsgUpdateController.MsgUpdatePresenter presenter, String message) {

    }

    @Override
    public void success(MsgUpdateController.MsgUpdatePresenter presenter, MsgUpdateBean bean) {

    }

    @Override
    public void onTitle(String title) {
        if(PatchProxy.proxy(new Object[]{title},this,changeQuickRedirect,false,3847,new Class[]{String.class},Void.TYPE).isSupported)
            return;
        // The title passed in is discarded, and the fixed message string is shown instead.
        super.onTitle(getResources().getString(R.string.dc_message));
    }

    @Override
    public boolean loading(PresenterContract.Presenter pPresenter, boolean visible) {
        // Returns false for every loading call, whatever the presenter or visibility.
        return false;
    }
}
