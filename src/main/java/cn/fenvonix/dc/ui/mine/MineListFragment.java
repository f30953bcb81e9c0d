/*
 * Builds the Mine tab's menu from the fixed MENU table, keeping only the cells the app's granted
 * routes allow, and groups them three cells per list row. Two presenters then fetch the header
 * data and the waiting counts. menuKeys and menus are parallel lists filled together in buildMenu,
 * so menuKeys at index i is the key the wait response uses for cell i. Both presenters are created
 * once and reused, get a fresh request on every load, and are cancelled on destroy.
 */
package cn.fenvonix.dc.ui.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.fenvonix.dc.ApiPaths;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mine.MyMenuBean;
import cn.fenvonix.dc.bean.mine.WaitBean;
import cn.fenvonix.dc.bean.mine.my.MyBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.mine.WaitContract;
import cn.fenvonix.dc.controller.mine2.MyController;
import cn.fenvonix.dc.request.mine.MyRequest;
import cn.fenvonix.dc.request.mine.WaitRequest;
import cn.fenvonix.dc.ui.mine.adapter.MineHeaderView;
import cn.fenvonix.dc.ui.mine.adapter.MineMenuViewHolder;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

/**
 * The Mine tab: the user's header (MineHeaderView) over the menu, three cells a row
 * (MineMenuViewHolder). A cell shows when the grant holds its route or its second route (cells
 * without a route always show); the badges are the waiting counts of /my/wait.
 */
public class MineListFragment extends DCBaseListFragment<MyMenuBean, MineMenuViewHolder>
        implements MyController.MyView, WaitContract.WaitView {

    /** Menu cells in order: grant route (null: always), name, icon[, second grant route]. */
    private static final Object[][] MENU = {
            {ApiPaths.MY_MENU_ORDER, R.string.dc_my_order, R.mipmap.dc_icon_my_order},
            {ApiPaths.DC_ONLINETICKET_DP_WAITLIST, R.string.dc_my_aftersale, R.mipmap.dc_icon_my_aftersale,
                    ApiPaths.DC_ONLINETICKET_SP_WAITLIST},
            {ApiPaths.MY_MENU_SCAN, R.string.dc_my_scan, R.mipmap.dc_icon_my_scan},
            {ApiPaths.MY_MENU_CHANNEL, R.string.dc_my_cabinet, R.mipmap.dc_icon_my_cabinet},
            {ApiPaths.DC_TUANGOU_MANAGER, R.string.dc_my_group_buy, R.mipmap.dc_icon_my_group_buy},
            {ApiPaths.MY_MENU_INVO, R.string.dc_my_invoice, R.mipmap.dc_icon_my_invoice},
            {ApiPaths.MY_MENU_WIFI, R.string.dc_my_wifi, R.mipmap.dc_icon_my_wifi},
            {ApiPaths.DC_MESS, R.string.dc_my_msg, R.mipmap.dc_icon_my_msg},
            {null, R.string.dc_permission_code, R.mipmap.dc_icon_my_permission_code},
            {ApiPaths.DC_PINTUAN_MANAGER, R.string.dc_pintuan_manager, R.mipmap.dc_icon_my_pintuan},
            {ApiPaths.DC_MAOTAI_MANAGER, R.string.dc_maotai_order, R.mipmap.dc_icon_my_maotai},
            {null, R.string.dc_my_setting, R.mipmap.dc_icon_my_setting},
    };

    private MineHeaderView headerView;
    private MyController.MyPresenter myPresenter;
    private WaitContract.WaitPresenter waitPresenter;
    /**
     * Holds each shown cell's first route. A cell without a route is keyed by its name string, so
     * its count is looked up by name. The second route is never used as a key.
     */
    private final List<String> menuKeys = new ArrayList<>();
    /**
     * These Menu objects are shared with the row beans, so updating them here changes what the
     * rows show.
     */
    private final List<MyMenuBean.Menu> menus = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        // Loading more is off, because the whole menu is built locally.
        getPullView().setLoadEnabled(false);
        headerView = new MineHeaderView(getActivity());
        // The header is attached before any data arrives, and success fills it in later.
        headerView.attach(getListView());
    }

    @Override
    public void initData() {
        super.initData();
        // The menu is built before the requests start, so the wait counts always find their cells.
        buildMenu();
        requestData();
    }

    private void buildMenu() {
        menuKeys.clear();
        menus.clear();
        for (Object[] item : MENU) {
            String route = (String) item[0];
            // item[3] is checked only when the cell has a fourth entry. For example, the
            // after-sale cell shows if either of its two wait-list routes is granted.
            if (route == null || DCApplication.getInstance().hasRoutes(route)
                    || item.length > 3 && DCApplication.getInstance().hasRoutes((String) item[3])) {
                menuKeys.add(route == null ? getString((Integer) item[1]) : route);
                menus.add(new MyMenuBean.Menu(getString((Integer) item[1]), (Integer) item[2]));
            }
        }
        List<MyMenuBean> rows = new ArrayList<>();
        // Slices the cells into rows of at most three. With 8 cells, i runs 0, 3 and 6, giving
        // rows of [0,3), [3,6) and [6,8). Each slice is copied into a new list, so a row does not
        // depend on later changes to menus itself.
        for (int i = 0; i < menus.size(); i += 3) {
            MyMenuBean row = new MyMenuBean();
            row.setMene(new ArrayList<>(menus.subList(i, Math.min(i + 3, menus.size()))));
            rows.add(row);
        }
        setListData(rows);
    }

    private void requestData() {
        if (myPresenter == null) {
            myPresenter = new MyController.MyPresenter();
            myPresenter.setView(this);
        }
        // A new MyRequest is set on every load, including each refresh.
        myPresenter.setModel(new MyRequest());
        myPresenter.start();
        if (waitPresenter == null) {
            waitPresenter = new WaitContract.WaitPresenter();
            waitPresenter.setView(this);
        }
        waitPresenter.setModel(new WaitRequest());
        waitPresenter.start();
    }

    @Override
    public void success(MyController.MyPresenter presenter, MyBean myBean) {
        // The header changes only when both the bean and its data are present.
        if (myBean != null && myBean.getData() != null && headerView != null) {
            headerView.updateView(myBean.getData());
        }
    }

    @Override
    public void success(WaitContract.WaitPresenter presenter, WaitBean response) {
        // A null response or a null count map leaves the current badges as they are.
        Map<String, Integer> counts = response == null ? null : response.getData();
        if (counts == null) {
            return;
        }
        for (int i = 0; i < menus.size(); i++) {
            Integer wait = counts.get(menuKeys.get(i));
            // A cell missing from the counts gets 0, so a badge from an earlier response is
            // cleared.
            menus.get(i).setWait(wait == null ? 0 : wait);
        }
        // The rows hold the same Menu objects, so only a redraw is needed.
        notifyDataSetChanged();
    }

    @Override
    public void empty(MyController.MyPresenter presenter, String msg) {
    }

    @Override
    public void error(MyController.MyPresenter presenter, String msg) {
    }

    @Override
    public void empty(WaitContract.WaitPresenter presenter, String message) {
    }

    @Override
    public void error(WaitContract.WaitPresenter presenter, String message) {
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean visible) {
        // Shows no loading indicator for either request.
        return false;
    }

    @Override
    public int getContentView(int viewType) {
        return MineMenuViewHolder.getContentView();
    }

    @Override
    public MineMenuViewHolder getViewHolder(View view, int viewType) {
        return new MineMenuViewHolder(this, view);
    }

    @Override
    public void updateViewAndData(int position, MyMenuBean item, MineMenuViewHolder holder) {
        holder.updateView(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onLoad(OnLoadListener<ListView> loadListener) {
        // Load is disabled, but any call is still completed at once so that the pull view does not
        // stay busy.
        if (loadListener != null) {
            loadListener.onLoadComplete();
        }
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshListener) {
        if (refreshListener != null) {
            // The refresh indicator is completed at once and both requests are sent again. The
            // menu is not rebuilt, so a change in granted routes appears only when initData runs
            // again.
            refreshListener.onRefreshComplete();
        }
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are cancelled so that no response reaches the fragment after it is
        // destroyed.
        if (myPresenter != null) {
            myPresenter.cancel();
        }
        if (waitPresenter != null) {
            waitPresenter.cancel();
        }
    }
}
