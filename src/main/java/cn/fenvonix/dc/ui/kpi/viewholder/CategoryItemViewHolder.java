/*
 * Binds one category entry (name and picture URL from a CategBean) into a list row with an icon
 * and a label, loading the picture with Glide. The views are looked up once in the constructor and
 * reused on every updateView call. getContentView names the layout the row must be inflated from,
 * since the ids looked up here come from it.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Robust redirect hook: when it is set and reports a call as supported, the redirected code
     * has already run and the method returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context mContext;

    private View rootView;
    private ImageView iconView;
    private TextView nameView;

    public CategoryItemViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        rootView = itemView;
        // This must run before updateView, which relies on nameView and iconView having been found
        // here.
        bindViews(itemView);
        initExtras();
    }

    private void initExtras() {
    }

    private void bindViews(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView},this,changeQuickRedirect,false,3143,new Class[]{View.class},void.class).isSupported) return;
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        nameView = (TextView) itemView.findViewById(R.id.tv_cate);
    }

    public static int getContentView() {
        return R.layout.dc_item_category;
    }

    public void updateView(CategBean categBean) {
        if (PatchProxy.proxy(new Object[]{categBean},this,changeQuickRedirect,false,3142,new Class[]{CategBean.class},void.class).isSupported) return;

        // A layout without tv_cate leaves the row untouched, icon included; categBean itself is
        // not null-checked.
        if (nameView != null) {
            nameView.setText(categBean.getCateg_name());
            Glide.with(mContext).load(categBean.getPic()).into(iconView);
        }
    }
}
