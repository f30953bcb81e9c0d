/*
 * Shows the KPI detail list for one period picked in a month calendar, or an empty or error view
 * instead. Picking a day, month, season or year in onCalendarChoose sets a period code and the
 * start and end dates, and writes the code into the host Activity's Intent. It then calls
 * sendRequest, which gives a fresh KpiDetailRequest to the presenter that is built only once. The
 * presenter answers through one of four callbacks. renderKpiAdapter fills the list,
 * renderKpiTargetError clears it and shows the server message, and error and empty clear it and
 * show their states, each first completing the pull refresh and updating the calendar.
 */
package cn.fenvonix.dc.ui.kpi.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.KpiDetailBean;
import cn.fenvonix.dc.bean.kpi.adapter.KpiAdapterBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.kpi.KpiTargetErrorContract.KpiTargetErrorPresenter;
import cn.fenvonix.dc.controller.kpi.KpiTargetErrorContract.KpiTargetErrorView;
import cn.fenvonix.dc.request.h.KpiDetailRequest;
import cn.fenvonix.dc.ui.kpi.viewholder.CalendarViewHolder;
import cn.fenvonix.dc.ui.kpi.viewholder.MonthCalendarViewHolder;
import cn.fenvonix.dc.ui.utils.empty.KpiDetailEmptyView;
import cn.fenvonix.dc.ui.utils.empty.PullRefreshEmptyView;
import cn.fenvonix.widget.ToastHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Date;

/**
 * KPI
 * 业务点使用KpiTargetErrorContract来构建
 */
public class KpiDetailFragment extends KpiBaseFragment implements KpiTargetErrorView, CalendarViewHolder.OnCalendarChoose {

    /**
     * A separate redirect for this class's own PatchProxy.proxy calls; the inherited methods use
     * KpiBaseFragment's field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Hides the base field of the same name: super.initView still builds a StateViewManager there,
     * but every state change in this class goes through this PullRefreshEmptyView.
     */
    protected PullRefreshEmptyView mStateViewMgr;
    private CalendarViewHolder calendarViewHolder;
    /**
     * Period code sent with each request and stored in the Intent: "4" day, "3" month, "2" season,
     * "1" year. It starts at "3" to match the month view shown in initView.
     */
    private String dataType = "3";//类型
    /**
     * Both dates start empty, so the first request from initData sends empty strings; a calendar
     * choice later sets both to the same picked date.
     */
    private String startDate = ""; //开始时间
    private String endDate = ""; //结束时间

    /**
     * Server time in milliseconds, taken from the last render callback's seconds value times 1000.
     */
    private long timestamp = 0;


    @Override
    public int getContent() {
        return R.layout.dc_fragment_kpi_detail;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2958,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.initView();
        // The calendar holder is built on this layout's calendar container and reports each pick
        // back through onCalendarChoose.
        calendarViewHolder = new MonthCalendarViewHolder(getActivity(), findViewById(R.id.layout_calendar));
        calendarViewHolder.setOnCalendarChooseListener(this);
        calendarViewHolder.showType(CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH);
        // Writes the starting code into the Intent before any request is made.
        putDataType(dataType);

        mStateViewMgr = new PullRefreshEmptyView(getActivity(), getPullView(), new KpiDetailEmptyView(getActivity(), getPullView()));
        if (getPullView() != null) {
            // Load-more is turned off; the base onLoad would complete it without fetching anyway.
            getPullView().setLoadEnabled(false);
        }
    }

    @Override
    public void onCalendarChoose(CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE type, String date) {
        if (PatchProxy.proxy(new Object[]{type, date}, this, changeQuickRedirect, false, 2969,
                new Class[]{CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A type not matched here keeps the previous code, but the dates are still replaced and a
        // request is still sent.
        if (type == CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_DAY) {
            dataType = "4";
        } else if (type == CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH) {
            dataType = "3";
        } else if (type == CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_SEASON) {
            dataType = "2";
        } else if (type == CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_YEAR) {
            dataType = "1";
        }
        putDataType(dataType);
        // Start and end get the same string, so a single picked period is requested.
        startDate = date;
        endDate = date;

        sendRequest();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2959,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2962,
                new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onItemClick(parent, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2963,
                new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return super.onItemLongClick(parent, view, position, id);
    }

    @Override
    public PresenterContract2.Presenter presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2960,
                new Class[0], PresenterContract2.Presenter.class);
        if (result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        }

        // Built once and reused on later calls; setView routes the presenter's callbacks to this
        // fragment.
        if (mPresenter == null) {
            mPresenter = new KpiTargetErrorPresenter(2);
            mPresenter.setView(this);
        }
        return mPresenter;
    }

    @Override
    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2961,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            // A new request object carries the current dataType, startDate and endDate, so a pick
            // made in onCalendarChoose is included before start is called.
            KpiDetailRequest request = new KpiDetailRequest();
            //dataType,startDate,endDate
            request.addParams(dataType, startDate, endDate);
            presenter.setModel(request);
            presenter.start();
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean show) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{presenter, new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2964,
                new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Shows or hides the loading view with an empty message.
        showLoading(show, "");
        return false;
    }

    @Override
    public void renderKpiAdapter(KpiAdapterBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2965,
                new Class[]{KpiAdapterBean.class}, Void.TYPE).isSupported) {
            return;
        }

        getPullView().onRefreshComplete();
        // The bean's timestamp is in seconds; for example, 1000 becomes 1,000,000 ms.
        timestamp = data.getTimestamp() * 1000L;

        calendarViewHolder.setDate(new Date(timestamp));
        // A curTime of 0 leaves the calendar month unchanged.
        if (data.getCurTime() != 0L){
            calendarViewHolder.setMonth(new Date(data.getCurTime() * 1000L));

        }

        if (data != null) {
            mStateViewMgr.showHasData();
            setListData(data.getList());
        }
    }

    @Override
    public void renderKpiTargetError(KpiDetailBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2966,
                new Class[]{KpiDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }

        getPullView().onRefreshComplete();
        timestamp = data.getTimestamp() * 1000L;
        calendarViewHolder.setDate(new Date(timestamp));

        if (data != null){
            // Moves to the first day of the month before the one in the data's timestamp, so 15
            // March becomes 1 February. Setting the day to 1 first stops a date like 31 March from
            // spilling over when the month goes back. In January the month becomes -1, which the
            // default lenient Calendar turns into December of the year before.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(data.getTimestamp() * 1000L));
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
            calendarViewHolder.setMonth(calendar.getTime());
        }
        if (data != null) {
            // The list is emptied and the server message is shown in the empty view instead.
            setListData(null);
            String msg = data.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                // Turns literal backslash-n and backslash-r pairs in the text into real line
                // breaks, so the message can span lines.
                msg = msg.replace("\\n", "\n").replace("\\r", "\r");
            }
            mStateViewMgr.showEmpty(msg);
        }
    }

    @Override
    public void error(KpiTargetErrorPresenter presenter, String msg, boolean show) {
        if (PatchProxy.proxy(new Object[]{presenter, msg, new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2967,
                new Class[]{KpiTargetErrorPresenter.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        getPullView().onRefreshComplete();
        // The toast appears only when the presenter asks for it; the list is cleared and the error
        // state shown either way.
        if (show) {
            ToastHelper.showToast(getActivity(), msg, ToastHelper.WRONG);
        }

        // With no server time available, the calendar falls back to the device clock, and the
        // month to the first of the previous month, worked out as in renderKpiTargetError.
        calendarViewHolder.setDate(new Date(System.currentTimeMillis()));
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        calendarViewHolder.setMonth(calendar.getTime());
        setListData(null);

        mStateViewMgr.showError();
    }

    @Override
    public void empty(KpiTargetErrorPresenter presenter, String msg) {
        if (PatchProxy.proxy(new Object[]{presenter, msg}, this, changeQuickRedirect, false, 2968,
                new Class[]{KpiTargetErrorPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        getPullView().onRefreshComplete();
        // Same calendar and list reset as error, but with the empty state and no toast.
        mStateViewMgr.showEmpty();

        calendarViewHolder.setDate(new Date(System.currentTimeMillis()));
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        calendarViewHolder.setMonth(calendar.getTime());
        setListData(null);
    }

    // 把数据类型写入Activity的Intent
    private void putDataType(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 2970,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Reuses the host Activity's Intent, or sets a new one when it has none, so later readers
        // of that Intent find the "data_type" extra.
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            intent = new Intent();
            getActivity().setIntent(intent);
        }
        intent.putExtra("data_type", type);
    }
}
