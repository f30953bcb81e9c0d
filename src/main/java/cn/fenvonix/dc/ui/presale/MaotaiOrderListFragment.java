/*
 * Shows a paged list of order items, filtered by a type or a keyword plus an optional date range,
 * inside a pull-to-refresh recycler list. initView reads the arguments set by one of the
 * getInstance factories, wires refresh and load-more, and requests the first page. Each request
 * reports back to onResponse or onFailure, which end the pull indicators, take the page number
 * from the server, fill or clear the list and switch the state view between data, empty and error.
 * Calendar selections reset to page 1 and reload. Every request built in loadPage reads the shared
 * fields type, keyWord, startDate, endDate and pageNum.
 */
package cn.fenvonix.dc.ui.presale;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.presale.MaotaiDetailItem;
import cn.fenvonix.dc.bean.presale.MaotaiOrderListBean;
import cn.fenvonix.dc.bridge.app.DCBaseRecyclerFragment;
import cn.fenvonix.dc.request.presale.MaotaiOrderListRequest;
import cn.fenvonix.dc.ui.presale.viewholder.PintuanOrderViewHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.timechoice.CalendarDialog;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MaotaiOrderListFragment extends DCBaseRecyclerFragment<MaotaiDetailItem,PintuanOrderViewHolder>
        implements HttpHandler<MaotaiOrderListRequest,MaotaiOrderListBean> ,CalendarDialog.DataSelectedListener{
    private StateViewManager stateView;
    /**
     * Turns each chosen day into a four-digit year, two-digit month and two-digit day, joined by
     * dashes, for both ends of the date range.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
    private int type;
    private String keyWord;
    /**
     * Last page confirmed by the server: only a successful response changes it (besides resets to
     * 1), so load-more always asks for the page after the last one that arrived.
     */
    private int pageNum = 1;//当前显示的页码
    private String startDate;
    private String endDate;

    private void loadPage(int pageNum) {
        // A type of 0 or less is sent as an empty string. That includes the keyword factory's
        // fragment, where the missing KEY_TYPE reads back as 0. startDate and endDate stay null
        // until a date is chosen.
        MaotaiOrderListRequest request=new MaotaiOrderListRequest(pageNum,type>0? String.valueOf(type) :"",keyWord,startDate,endDate);
        request.setCallback(this );
        request.start();
    }



    /**
     * Each factory sets only one argument key; initView falls back to 0 or "" for the key that is
     * absent.
     */
    public static MaotaiOrderListFragment getInstance(int type){
        MaotaiOrderListFragment fragment = new MaotaiOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE",type);
        fragment.setArguments(bundle);
        return fragment;
    }
    public static MaotaiOrderListFragment getInstance(String keyWord){
        MaotaiOrderListFragment fragment = new MaotaiOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_WORD",keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView(int viewType) {
        return R.layout.dc_list_item_pintuan;
    }

    @Override
    public PintuanOrderViewHolder getViewHolder(View contentView, int viewType) {
        return new PintuanOrderViewHolder((BaseActivity) getActivity(),contentView);
    }


    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Stores the range without starting a request; a null argument keeps the previous value. A
     * range stored before initView runs is included in its first request.
     */
    public void initRangeDataSelected(Date startDate, Date endDate) {
        if(startDate!=null){
            this.startDate=dateFormat.format(startDate);
        }
        if(endDate!=null){
            this.endDate=dateFormat.format(endDate);
        }
    }

    @Override
    public void initView() {
        setSupportHeadAndFoot(true);
        super.initView();
        
        stateView = new StateViewManager(getContext(),getPullView());

        // getArguments() is expected to be non-null, which holds when the fragment comes from
        // getInstance.
        type=getArguments().getInt("KEY_TYPE");
        keyWord=getArguments().getString("KEY_WORD","");


        if(getPullView()!=null) {
            getPullView().setOnRefreshListener(new OnRefreshListener.Listener<RecyclerView>() {
                @Override
                public void onRefresh(OnRefreshListener<RecyclerView> pullrefresh) {
                    // Resetting to 1 first makes onResponse treat the result as a first page, so
                    // the old list is cleared before the new rows are added.
                    pageNum = 1;
                    loadPage(pageNum);
                }
            });
            getPullView().setOnLoadListener(new OnLoadListener.Listener<RecyclerView>() {
                @Override
                public void onLoad(OnLoadListener<RecyclerView> pullLoadMoreListView) {
                    // The next page is requested without touching pageNum; a failed load-more
                    // therefore retries the same page next time.
                    loadPage(pageNum + 1);
                }
            });
            ((RecyclerView)getPullView().getPullView()).addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds a 10dp gap under every item, converted to pixels with the screen
                    // density, e.g. 30px at density 3.0.
                    outRect.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                }
            });

            // Enabled up front; each successful response later turns it on or off from the hasNext
            // flag.
            getPullView().setLoadEnabled(true);//支持上拉加载更多
        }

        loadPage(pageNum);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's data list directly; the order number of that row
        // opens the detail screen.
        MaotaiOrderDetailActivity.start(getContext() ,getListData().get(position).getOrderNo());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void updateViewAndData(int position, MaotaiDetailItem data, PintuanOrderViewHolder viewHolder) {
        viewHolder.update(data);
    }

    @Override
    public void onLoad(OnLoadListener<RecyclerView> loadListener) {
        loadPage(pageNum + 1);
    }

    @Override
    public void onRefresh(OnRefreshListener<RecyclerView> refreshListener) {
        // Unlike the pull listener, this reloads the current pageNum instead of resetting it to 1.
        loadPage(pageNum);
    }

    @Override
    public void onFailure(MaotaiOrderListRequest request, ErrorException error) {
        // Both indicators are completed, because the callback cannot tell whether a refresh or a
        // load-more started the request.
        getPullView().onRefreshComplete();
        getPullView().onLoadComplete();
        // Only a failed first page shows the error screen; a failed later page keeps the rows
        // already shown.
        if (pageNum == 1)
            stateView.showError();
        else
            stateView.showHasData();
    }

    @Override
    public void onResponse(MaotaiOrderListRequest request, HttpResponse<MaotaiOrderListBean> response) {
        getPullView().onRefreshComplete();
        getPullView().onLoadComplete();
        int pageSize = 0;
        if (response == null || response.getEntity() == null) {
            if(pageNum ==1){
                stateView.showError();
            }else{
                stateView.showHasData();
            }
            return;
        }
        int code = response.getEntity().getCode();
        if (code == BaseBean.REQ_SUCCESS) {
            // The server's page number becomes the new pageNum, so the next load-more asks for the
            // page after it.
            pageNum = response.getEntity().getPageNum();
            // Later pages use a fixed 10 so they never select the empty state. Page 1 uses its
            // real size. For example, page 1 with 0 rows clears the list and shows empty, while
            // page 3 with 0 rows shows data and adds nothing.
            pageSize = 10;
            if (pageNum == 1) {
                pageSize = response.getEntity().getList().size();
                clear();
            }
            if (pageSize == 0) {
                stateView.showEmpty();
            }else{
                stateView.showHasData();
                addAll(response.getEntity().getList());
            }

            // A hasNext of 0 stops load-more; any other value keeps it on.
            if (response.getEntity().getHasNext()==0) {
                getPullView().onEndComplete();
                getPullView().setLoadEnabled(false);
            } else {
                getPullView().onEndComplete();
                getPullView().setLoadEnabled(true);
            }
        }else{
            // A non-success code is handled like a failure: the error screen appears only for the
            // first page.
            if(pageNum<=1){
                stateView.showError();
            }else{
                stateView.showHasData();
            }
        }
    }

    @Override
    public void onDataSelected(Date date) {
        // A single day becomes a one-day range. The old rows stay visible until the page-1
        // response clears them.
        startDate=dateFormat.format(date);
        endDate=dateFormat.format(date);
        pageNum=1;
        loadPage(pageNum);
    }

    @Override
    public void onRangeDataSelected(Date startDate, Date endDate) {
        // Unlike initRangeDataSelected, both dates are formatted unconditionally, so both must be
        // non-null.
        this.startDate=dateFormat.format(startDate);
        this.endDate=dateFormat.format(endDate);
        pageNum=1;
        loadPage(pageNum);
    }
}
