/*
 * Shows one day of passenger flow, drawn by a header holder attached to the list rather than by
 * list rows. initData turns off load-more, creates a PassengerFlowPresenter with "4" and sends a
 * PassengerFlowVolumeRequest whose start and end are both selectedDate. selectedDate is still null
 * for the first request. The first successful response fills it from the response timestamp, so
 * later refreshes ask for that same day. The presenter is cancelled when the fragment is
 * destroyed.
 */
package cn.fenvonix.dc.ui.data.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.data.DataPassengerFlowBean;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.coupon.PassengerFlowContract;
import cn.fenvonix.dc.request.data.PassengerFlowVolumeRequest;
import cn.fenvonix.dc.ui.data.view.HiddenMemberItemHolder;
import cn.fenvonix.dc.ui.data.view.PassengerFlowDayHolder;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.widget.ToastHelper;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import java.util.Date;

public class DataPassengerFlowDayFragment extends DCBaseListFragment<HourBean, HiddenMemberItemHolder> implements
        PassengerFlowContract.PassengerFlowView {
    /**
     * 当前选择的日期
     */
    private String selectedDate;
    /**
     * Created and attached in initView, and success writes every response to it, so initView has
     * to run before any response arrives.
     */
    private PassengerFlowDayHolder flowAdapter;
    /**
     * Stays null until presenter() runs. Until then getPresenter() returns null and sendRequest
     * silently does nothing.
     */
    protected PresenterContract2.Presenter mPresenter = null;

    @Override
    public void updateViewAndData(int pos, HourBean info, HiddenMemberItemHolder view) {

    }

    @Override
    public int getContentView(int position) {
        // Row views use this layout, but updateViewAndData fills nothing, so the holder shows all
        // the content.
        return HiddenMemberItemHolder.getContentView();
    }

    @Override
    public HiddenMemberItemHolder getViewHolder(View v, int position) {
        return new HiddenMemberItemHolder(getActivity(), v);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void error(PassengerFlowContract.PassengerFlowPresenter presenter, String msg) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        ToastHelper.showToast(getContext(), msg, ToastHelper.WRONG);
    }

    @Override
    public void empty(PassengerFlowContract.PassengerFlowPresenter presenter, String msg) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isLoading) {
        showLoading(isLoading, "");
        return false;
    }

    @Override
    public int getContent() {
        return R.layout.dc_fragment_member_new_active_time;
    }

    @Override
    public void initData() {
        super.initData();
        // Unlike the callbacks, this has no null check, so the pull view must exist by the time
        // initData runs.
        getPullView().setLoadEnabled(false);
        // This call must come before sendRequest, because getPresenter() only reads the field and
        // never creates the presenter.
        presenter();
        sendRequest();
    }

    @Override
    public void initView() {
        super.initView();
        flowAdapter = new PassengerFlowDayHolder(getActivity());
        flowAdapter.attach(getListView());
    }

    public PresenterContract2.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Only a presenter that presenter() actually created is cancelled.
            mPresenter.cancel();
        }
    }

    @Override
    public void onRefresh(OnRefreshListener<ListView> refreshView) {
        // The indicator is closed at once, before the new request is even sent; success and error
        // close it again later.
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
        // clear() drops the old rows, then the same selectedDate is requested again.
        clear();
        presenter();
        sendRequest();
    }

    @Override
    public void onLoad(OnLoadListener<ListView> refreshView) {
        if (refreshView != null) {
            // Load-more is disabled in initData, so this only closes the indicator and fetches
            // nothing.
            refreshView.onLoadComplete();
        }
    }

    public PresenterContract2.Presenter presenter() {
        if (mPresenter == null) {
            mPresenter = new PassengerFlowContract.PassengerFlowPresenter("4");
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    public void sendRequest() {
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            PassengerFlowVolumeRequest req = new PassengerFlowVolumeRequest();
            // The same date is passed as both bounds, with "4" matching the value given to the
            // presenter.
            req.addParams(selectedDate, selectedDate, "4");
            presenter.setModel(req);
            presenter.start();
        }
    }

    @Override
    public void success(PassengerFlowContract.PassengerFlowPresenter presenter, DataPassengerFlowBean dataPassengerFlowBean) {
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // selectedDate is set only while it is null or empty, so only the first response fixes the
        // day. The timestamp is in seconds, and multiplying by 1000L promotes the result to long:
        // 1,700,000,000 × 1000 is larger than an int can hold.
        if (null != dataPassengerFlowBean && TextUtils.isEmpty(selectedDate)) {
            Date date = new Date(dataPassengerFlowBean.getTimestamp() * 1000L);
            selectedDate = DateUtils2.getStringForDate(date);
            DateUtils2.getStringForDateYMD(date);
        }
        // The holder redraws from the whole response, and notifyDataSetChanged then refreshes the
        // list adapter.
        flowAdapter.updateView(dataPassengerFlowBean);
        notifyDataSetChanged();
    }
}
