/*
 * Binds one member row: the constructor looks up the name, card-number, store and divider views
 * once, and updateView fills them from a member record at a given list position.
 */
package cn.fenvonix.dc.ui.member.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberListBean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 会员管理,会员列表 数据holder
 */
public class MemberListItemHolder {
    /**
     * Patch hook shared by all instances; when a patch installs a redirect, updateView's
     * PatchProxy check can take over the call and skip its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View itemView;
    private TextView nameTv;
    private TextView codeTv;
    private TextView shopTv;
    private View dividerView;

    public MemberListItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
        nameTv = itemView.findViewById(R.id.dc_memder_name_tv);
        codeTv = itemView.findViewById(R.id.dc_memder_code_tv);
        shopTv = itemView.findViewById(R.id.dc_memder_shop_tv);
        dividerView = itemView.findViewById(R.id.dc_view);

    }

    /**
     * Layout resource the caller inflates and passes to the constructor as itemView.
     */
    public static int getContentView() {
        return R.layout.dc_member_item;
    }

    public Context getContext() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * A null member leaves the row exactly as it was. Otherwise the divider shows only on the
     * first row (position 0) and is hidden on every other row, so recycled rows reset it.
     */
    public void updateView(  MemberListBean.Member member,int position) {
        if (PatchProxy.proxy(new Object[]{member, position}, this, changeQuickRedirect, false, 3558, new Class[]{MemberListBean.Member.class, int.class}, void.class).isSupported) {
            return;
        }
        if (member != null) {
            if(position == 0){
                dividerView.setVisibility(View.VISIBLE);
            }else{
                dividerView.setVisibility(View.GONE);
            }
            nameTv.setText(member.getMemb_name());
            // The card number is shown with a "NO." prefix, so card "123" reads "NO.123".
            codeTv.setText("NO."+member.getCard_no());
            shopTv.setText(member.getStore_name());
        }
    }
}
