/*
 * Binds one row of the "mine" screen's menu: the constructor looks up three fixed slots (layout,
 * icon, label and count badge) once, and updateView fills slot n from entry n of the bean's menu
 * list. Each filled slot gets a click listener that passes the entry's name to onMenuClick.
 * onMenuClick compares that name with localized strings from the owning fragment and starts the
 * matching activity. The fragment is the shared state: it supplies both the strings being compared
 * and the activity or context used to launch screens.
 */
package cn.fenvonix.dc.ui.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseListFragment;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mine.MyMenuBean;
import cn.fenvonix.dc.ui.aftersales.AftersaleOrderListActivity;
import cn.fenvonix.dc.ui.groupon.SearchGrouponActivity;
import cn.fenvonix.dc.ui.invoice.InvoiceOrderSearchActivity;
import cn.fenvonix.dc.ui.mine.SettingActivity;
import cn.fenvonix.dc.ui.mine.msg.MsgListActivity;
import cn.fenvonix.dc.ui.mine.pintuan.ListActivity;
import cn.fenvonix.dc.ui.order.OrderManageActivity;
import cn.fenvonix.dc.ui.permissionCode.PermissionCodeActivity;
import cn.fenvonix.dc.ui.presale.MaotaiOrderListActivity;
import cn.fenvonix.dc.ui.scan.ScanActivity;
import cn.fenvonix.dc.ui.shoppe.ShoppeActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MineMenuViewHolder extends RecyclerView.ViewHolder {
    /**
     * Patch hook passed to every PatchProxy.proxy guard in this class; whether a guarded body runs
     * depends on what those guards return.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View itemView;
    private BaseListFragment fragment;

    private RelativeLayout menuLayout1;
    private ImageView menuIcon1;
    private TextView menuText1;
    private RelativeLayout menuLayout2;
    private ImageView menuIcon2;
    private TextView menuText2;
    private RelativeLayout menuLayout3;
    private ImageView menuIcon3;
    private TextView menuText3;
    private TextView countText1;
    private TextView countText2;
    private TextView countText3;

    /**
     * Looks up all twelve child views once, so each rebind in updateView avoids repeated
     * findViewById calls; an id missing from the inflated layout leaves its field null.
     */
    public MineMenuViewHolder(BaseListFragment listFragment,View view) {
        super(view);
        this.fragment = listFragment;
        itemView = view;
        menuLayout1 = (RelativeLayout)view.findViewById(R.id.dc_menu_rl1);
        menuIcon1 = (ImageView)view.findViewById(R.id.dc_menu_iv1);
        menuText1 = (TextView)view.findViewById(R.id.dc_menu_tv1);
        menuLayout2 = (RelativeLayout)view.findViewById(R.id.dc_menu_rl2);
        menuIcon2 = (ImageView)view.findViewById(R.id.dc_menu_iv2);
        menuText2 = (TextView)view.findViewById(R.id.dc_menu_tv2);
        menuLayout3 = (RelativeLayout)view.findViewById(R.id.dc_menu_rl3);
        menuIcon3 = (ImageView)view.findViewById(R.id.dc_menu_iv3);
        menuText3 = (TextView)view.findViewById(R.id.dc_menu_tv3);
        countText1 = (TextView) view.findViewById(R.id.dc_count_tv1);
        countText2 = (TextView) view.findViewById(R.id.dc_count_tv2);
        countText3 = (TextView) view.findViewById(R.id.dc_count_tv3);
    }

    /**
     * Layout resource whose ids must match the twelve lookups in the constructor.
     */
    public static int getContentView(){
        return R.layout.dc_my_item_menu;
    }

    /**
     * Fills slots 1 to 3 from entries 0 to 2 of getMene(). A slot whose entry is absent (list
     * null, too short, or entry null) is made INVISIBLE rather than GONE, so the remaining slots
     * keep their positions. Entries past index 2 are never shown. A null bean changes nothing, so
     * a recycled holder keeps whatever the previous bind set.
     */
    public void updateView(final MyMenuBean menuBean){
        // When the patch guard reports the call as handled, the rest of the method is skipped.
        if(PatchProxy.proxy(new Object[]{menuBean},this,changeQuickRedirect,false,4007,new Class[]{MyMenuBean.class},Void.TYPE).isSupported)
            return;
        if(menuBean != null){
            if(menuBean.getMene() != null && menuBean.getMene().size() > 0 && menuBean.getMene().get(0) != null){
                menuLayout1.setVisibility(View.VISIBLE);
                menuIcon1.setImageResource(menuBean.getMene().get(0).getImageID());
                menuText1.setText(menuBean.getMene().get(0).getName());
                // The badge appears for any non-zero wait: 5 shows "5", 150 shows "99+", and 0
                // hides the badge with GONE.
                if(menuBean.getMene().get(0).getWait() != 0){
                    countText1.setVisibility(View.VISIBLE);
                    // The ternary binds as wait > 99 ? "99+" : ("" + wait), so the string
                    // concatenation only happens in the second branch.
                    countText1.setText(menuBean.getMene().get(0).getWait() > 99?"99+":"" + menuBean.getMene().get(0).getWait());
                }else {
                    countText1.setVisibility(View.GONE);
                }
                // The listener keeps the bean and reads entry 0's name when tapped, not at bind
                // time, so it follows whatever the list holds at that moment.
                menuLayout1.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,4010,new Class[]{View.class},Void.TYPE).isSupported)
                            return;
                        onMenuClick(menuBean.getMene().get(0).getName());
                    }
                });
            }else {
                menuLayout1.setVisibility(View.INVISIBLE);
            }
            // Slot 2 repeats the slot 1 steps with index 1, guarded by size() > 1.
            if(menuBean.getMene() != null && menuBean.getMene().size() > 1 && menuBean.getMene().get(1) != null){
                menuLayout2.setVisibility(View.VISIBLE);
                menuIcon2.setImageResource(menuBean.getMene().get(1).getImageID());
                menuText2.setText(menuBean.getMene().get(1).getName());
                if(menuBean.getMene().get(1).getWait() != 0){
                    countText2.setVisibility(View.VISIBLE);
                    countText2.setText(menuBean.getMene().get(1).getWait() > 99?"99+":"" + menuBean.getMene().get(1).getWait());
                }else {
                    countText2.setVisibility(View.GONE);
                }
                menuLayout2.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,4011,new Class[]{View.class},Void.TYPE).isSupported)
                            return;
                        onMenuClick(menuBean.getMene().get(1).getName());
                    }
                });
            }else {
                menuLayout2.setVisibility(View.INVISIBLE);
            }
            // Slot 3 uses index 2; as with the other slots, setOnClickListener replaces the
            // previous bind's listener instead of adding another.
            if(menuBean.getMene() != null && menuBean.getMene().size() > 2 && menuBean.getMene().get(2) != null){
                menuLayout3.setVisibility(View.VISIBLE);
                menuIcon3.setImageResource(menuBean.getMene().get(2).getImageID());
                menuText3.setText(menuBean.getMene().get(2).getName());
                if(menuBean.getMene().get(2).getWait() != 0){
                    countText3.setVisibility(View.VISIBLE);
                    countText3.setText(menuBean.getMene().get(2).getWait() > 99?"99+":"" + menuBean.getMene().get(2).getWait());
                }else {
                    countText3.setVisibility(View.GONE);
                }
                menuLayout3.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,4012,new Class[]{View.class},Void.TYPE).isSupported)
                            return;
                        onMenuClick(menuBean.getMene().get(2).getName());
                    }
                });
            }else {
                menuLayout3.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Dispatches on the visible label. The name is compared in turn with each menu string fetched
     * from the fragment, the first match starts its screen, and a name that matches none does
     * nothing. Because labels rather than ids pick the target, an entry's name must equal one of
     * these strings exactly.
     */
    private void onMenuClick(String menuName){
        if(PatchProxy.proxy(new Object[]{menuName},this,changeQuickRedirect,false,4008,new Class[]{String.class},Void.TYPE).isSupported)
            return;
        if(menuName.equals(fragment.getString(R.string.dc_my_order))){//订单管理
            // Order management depends on whether the app holds the dc.shopped.order_list route;
            // without it, the order manager opens.
            if(!DCApplication.getInstance().hasRoutes("dc.shopped.order_list")){
                OrderManageActivity.start(fragment.getActivity());
            }else {
                // with the shopped order route, the shoppe page is opened instead
                ShoppeActivity.start(fragment.getActivity());
            }
        }else if(menuName.equals(fragment.getString(R.string.dc_my_aftersale))){//售后查询
            // This is the only branch that launches with the fragment's getContext() instead of
            // its activity.
            AftersaleOrderListActivity.start(fragment.getContext());
        }else if(menuName.equals(fragment.getString(R.string.dc_my_scan))){
            // Scanning goes through startScan, which has its own patch guard.
            startScan();
        }else if(menuName.equals(fragment.getString(R.string.dc_my_cabinet))){//自提柜
            ShoppeActivity.start(fragment.getActivity());
        }else if(menuName.equals(fragment.getString(R.string.dc_my_group_buy))) {
            SearchGrouponActivity.start(fragment.getActivity());
        }else if(menuName.equals(fragment.getString(R.string.dc_my_invoice))) {//发票管理
            InvoiceOrderSearchActivity.start(fragment.getActivity());
        }else if(menuName.equals(fragment.getString(R.string.dc_my_wifi))){
            // nothing to open
        }else if(menuName.equals(fragment.getString(R.string.dc_my_setting))){//设置
            SettingActivity.start(fragment.getActivity());
        }else if(menuName.equals(fragment.getString(R.string.dc_my_msg))){//消息
            MsgListActivity.start(fragment.getActivity());
        }else if(menuName.equals(fragment.getString(R.string.dc_permission_code))){
            PermissionCodeActivity.start(fragment.getActivity());
        }else if(menuName.equals(fragment.getString(R.string.dc_pintuan_manager))){//拼团购管理
            ListActivity.start(fragment.getActivity());
        }else if(menuName.equals(fragment.getString(R.string.dc_maotai_order))){//茅台订单
            // getContext() returns the same fragment, so this is fragment.getActivity(), as in the
            // other branches.
            MaotaiOrderListActivity.start(getContext().getActivity());
        }
    }

    private void startScan(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4009,new Class[0],Void.TYPE).isSupported)
            return;
        ScanActivity.start(fragment.getActivity());
    }

    /**
     * Returns the owning fragment, not an Android Context.
     */
    public BaseListFragment getContext() {
        return fragment;
    }

    public View getItemView() {
        return itemView;
    }
}
