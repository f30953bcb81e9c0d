/*
 * Shows a paged ranking list for one period type: dateType "3", "2" or "1", which go with the
 * month, quarter and year date formats and pickers. initData picks the starting date from the
 * intent or the current time, sets the request date and header text, and calls reloadData.
 * Refresh, load-more and picker choices also lead to reloadData or sendRequest. sendRequest gives
 * the presenter an ActiveRequest built from newOrActive, dateType, requestDate, pageIndex and
 * PAGE_SIZE, and the presenter answers through loading, error, empty and success. pageIndex is the
 * shared paging cursor: reloadData resets it, onLoad advances it, and error, empty or a list-less
 * success step it back.
 */
package cn.fenvonix.dc.ui.member.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberNewActiveBean;
import cn.fenvonix.dc.bridge.app.DCBaseListFragment;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.callback.MemberNewActiveController;
import cn.fenvonix.dc.request.member.ActiveRequest;
import cn.fenvonix.dc.ui.member.adapter.NewActiveHeader;
import cn.fenvonix.dc.ui.member.adapter.NewActiveRankHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.month.MonthPickerDialog;
import cn.fenvonix.timechoice.month.MonthlyCalendarPickerView;
import cn.fenvonix.timechoice.quarter.QuarterCalendarPickerView;
import cn.fenvonix.timechoice.quarter.QuarterRangeDialog;
import cn.fenvonix.timechoice.year.YearCalendarPickerView;
import cn.fenvonix.timechoice.year.YearPickerDialog;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MemberNewActiveTimeFragment extends DCBaseListFragment<MemberNewActiveBean.Rank, NewActiveRankHolder> implements MemberNewActiveController.MemberNewActiveView, NewActiveHeader.CalendarChooseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One of "3", "2" or "1". It decides the date formats, the picker shown and the period type
     * sent with the request.
     */
    private String dateType;
    private int newOrActive;
    private NewActiveHeader calendarView;
    private MonthPickerDialog monthDialog;
    private QuarterRangeDialog quarterDialog;
    private YearPickerDialog yearDialog;
    private MonthPickerDialog.Builder monthBuilder;
    private QuarterRangeDialog.QuarterRangeDialogBuilder quarterBuilder;
    private YearPickerDialog.YearPickerBuilder yearBuilder;
    /**
     * Starting date worked out in initData; it is the single entry placed in selectedDates.
     */
    private Date selectedDate;
    /**
     * Formatted period string sent with each request. initData and the picker listeners always set
     * it together with the header text.
     */
    private String requestDate;
    /**
     * Handed to each picker dialog when that dialog is created, as its preselection; only initData
     * refills it.
     */
    private ArrayList<Date> selectedDates = new ArrayList<>();
    protected StateViewManager mStateViewMgr;
    protected PresenterContract2.Presenter mPresenter = null;
    private static int PAGE_SIZE = 20;
    /**
     * Starts at 0 and is sent with every request, together with PAGE_SIZE of 20.
     */
    private int pageIndex = 0;

    public MemberNewActiveTimeFragment() {
    }

    public void initView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3452, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.initView();
            this.calendarView = new NewActiveHeader(this.getActivity());
            this.calendarView.setOnCalendarChooseListener(this);
            this.calendarView.attach(this.getListView());
            // The state manager switches the pull view between the data, empty and error states
            // from the presenter callbacks.
            this.mStateViewMgr = new StateViewManager(this.getActivity(), this.getPullView());
        }
    }

    public void initData() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3453, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.initData();
            Calendar calendar = Calendar.getInstance();
            String date = this.getActivity().getIntent().getStringExtra("date");
            String timeType2 = this.getActivity().getIntent().getStringExtra("timeType");
            int type = this.getActivity().getIntent().getIntExtra("type", 0);
            // An empty or unparsable "date" extra falls back to the current time; parsing expects
            // yyyy-MM-dd.
            if(!TextUtils.isEmpty(date)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    this.selectedDate = format.parse(date);
                } catch (ParseException ignored) {
                    this.selectedDate = calendar.getTime();
                }
            } else {
                this.selectedDate = calendar.getTime();
            }

            // When this page is the one the intent asked for (same timeType, and type equal to
            // newOrActive), the intent's date is used. Otherwise the current period is used.
            if(this.dateType.equals("3") && timeType2.equals("3") && type == this.newOrActive) {
                this.requestDate = DateUtils2.getStringForDateYMRequest(this.selectedDate);
                this.calendarView.setDate(DateUtils2.getStringForDateYM(this.selectedDate));
            } else if(this.dateType.equals("2") && timeType2.equals("2") && type == this.newOrActive) {
                this.requestDate = DateUtils2.getStringForDateYQRequest(this.selectedDate);
                this.calendarView.setDate(DateUtils2.getStringForDateYQ(this.selectedDate));
            } else if(this.dateType.equals("1") && timeType2.equals("1") && type == this.newOrActive) {
                this.requestDate = DateUtils2.getStringForDateYRequest(this.selectedDate);
                this.calendarView.setDate(DateUtils2.getStringForDateY(this.selectedDate));
            } else if(this.dateType.equals("3")) {
                if(2 == this.newOrActive) {
                    calendar.add(Calendar.MONTH, -1);
                    this.selectedDate = calendar.getTime();
                }

                this.requestDate = DateUtils2.getStringForDateYMRequest(calendar.getTime());
                this.calendarView.setDate(DateUtils2.getStringForDateYM(calendar.getTime()));
            } else if(this.dateType.equals("2")) {
                if(2 == this.newOrActive) {
                    calendar.add(Calendar.MONTH, -3);
                    this.selectedDate = calendar.getTime();
                }

                this.requestDate = DateUtils2.getStringForDateYQRequest(calendar.getTime());
                this.calendarView.setDate(DateUtils2.getStringForDateYQ(calendar.getTime()));
            } else if(this.dateType.equals("1")) {
                this.requestDate = DateUtils2.getStringForDateYRequest(calendar.getTime());
                this.calendarView.setDate(DateUtils2.getStringForDateY(calendar.getTime()));
                this.selectedDate = calendar.getTime();
            }

            // The picker preselection is rebuilt from selectedDate before the first request.
            this.selectedDates.clear();
            this.selectedDates.add(this.selectedDate);
            this.reloadData();
        }
    }

    /**
     * Starts again at page 0 and empties the list, so refreshes and new picker choices replace the
     * rows instead of adding to them. presenter() runs first because sendRequest reads mPresenter
     * through getPresenter and sends nothing while it is null.
     */
    private void reloadData() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3467, new Class[0], Void.TYPE).isSupported) {
        } else {
            this.pageIndex = 0;
            this.clear();
            this.presenter();
            this.sendRequest();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Every viewType uses the same NewActiveRankHolder layout.
     */
    public int getContentView(int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 3458, new Class[] {Integer.TYPE}, Integer.TYPE);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        return NewActiveRankHolder.getContentView();
    }

    public NewActiveRankHolder getViewHolder(View itemView, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, new Integer(viewType)}, this, changeQuickRedirect, false, 3459, new Class[] {View.class, Integer.TYPE}, NewActiveRankHolder.class);
        if(result.isSupported) {
            return (NewActiveRankHolder) result.result;
        }
        return new NewActiveRankHolder(this.getActivity(), itemView);
    }

    public void updateViewAndData(int position, MemberNewActiveBean.Rank data, NewActiveRankHolder viewHolder) {
        if(PatchProxy.proxy(new Object[]{new Integer(position), data, viewHolder}, this, changeQuickRedirect, false, 3460, new Class[] {Integer.TYPE, MemberNewActiveBean.Rank.class, NewActiveRankHolder.class}, Void.TYPE).isSupported) {
        } else {
            if(viewHolder != null) {
                viewHolder.updateView(data, position);
            }

        }
    }

    /**
     * Ends the pull indicator, reloads from page 0 and turns load-more back on, since success
     * turns it off once the last page is reached.
     */
    public void onRefresh(OnRefreshListener<ListView> refresh) {
        if(PatchProxy.proxy(new Object[] {refresh}, this, changeQuickRedirect, false, 3461, new Class[] {OnRefreshListener.class}, Void.TYPE).isSupported) {
        } else {
            if(refresh != null) {
                refresh.onRefreshComplete();
            }

            this.reloadData();
            this.getPullView().setLoadEnabled(true);
        }
    }

    /**
     * Asks for the next page; success appends its rows with addAll. If that request fails or comes
     * back empty, pageIndex is stepped back. So a failed load of page 1 returns it to 0, and the
     * next load asks for page 1 again.
     */
    public void onLoad(OnLoadListener<ListView> load) {
        if(PatchProxy.proxy(new Object[] {load}, this, changeQuickRedirect, false, 3462, new Class[] {OnLoadListener.class}, Void.TYPE).isSupported) {
        } else {
            if(load != null) {
                load.onLoadComplete();
            }

            ++this.pageIndex;
            this.presenter();
            this.sendRequest();
        }
    }

    /**
     * Shows or hides the loading state and always returns false.
     */
    public boolean loading(PresenterContract.Presenter presenter, boolean isLoading) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {presenter, new Byte(isLoading?(byte)1:0)}, this, changeQuickRedirect, false, 3463, new Class[] {PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        }
        this.showLoading(isLoading, "");
        return false;
    }

    public void error(MemberNewActiveController.MemberNewActivePresenter presenter, String error) {
        if(PatchProxy.proxy(new Object[] {presenter, error}, this, changeQuickRedirect, false, 3464, new Class[] {MemberNewActiveController.MemberNewActivePresenter.class, String.class}, Void.TYPE).isSupported) {
        } else {
            if(this.getPullView() != null) {
                this.getPullView().onRefreshComplete();
                this.getPullView().onLoadComplete();
            }

            // The error view replaces the list only on the first page; on later pages the rows
            // already shown stay.
            if(this.mStateViewMgr != null && this.pageIndex == 0) {
                this.mStateViewMgr.showError();
            }

            if(this.pageIndex > 0) {
                --this.pageIndex;
            }

        }
    }

    /**
     * Works like error, but shows the empty view on page 0 instead of the error view.
     */
    public void empty(MemberNewActiveController.MemberNewActivePresenter presenter, String empty) {
        if(PatchProxy.proxy(new Object[] {presenter, empty}, this, changeQuickRedirect, false, 3465, new Class[] {MemberNewActiveController.MemberNewActivePresenter.class, String.class}, Void.TYPE).isSupported) {
        } else {
            if(this.getPullView() != null) {
                this.getPullView().onRefreshComplete();
                this.getPullView().onLoadComplete();
            }

            if(this.mStateViewMgr != null && this.pageIndex == 0) {
                this.mStateViewMgr.showEmpty();
            }

            if(this.pageIndex > 0) {
                --this.pageIndex;
            }

        }
    }

    /**
     * Both pull states are completed first, whatever the outcome. A null bean or list shows the
     * empty view on the first page; on a later page it steps pageIndex back instead.
     */
    public void success(MemberNewActiveController.MemberNewActivePresenter presenter, MemberNewActiveBean bean) {
        if(PatchProxy.proxy(new Object[] {presenter, bean}, this, changeQuickRedirect, false, 3466, new Class[] {MemberNewActiveController.MemberNewActivePresenter.class, MemberNewActiveBean.class}, Void.TYPE).isSupported) {
        } else {
            if(this.getPullView() != null) {
                this.getPullView().onRefreshComplete();
                this.getPullView().onLoadComplete();
            }

            if(bean != null && bean.getList() != null) {
                if(this.mStateViewMgr != null) {
                    this.mStateViewMgr.showHasData();
                }

                // A has_next other than 1 ends paging and shows the end state. A missing
                // pagination leaves load-more on.
                if(bean.getPagination() != null && bean.getPagination().getHas_next() != 1) {
                    this.getPullView().setLoadEnabled(false);
                    this.getPullView().onEndComplete();
                } else {
                    this.getPullView().setLoadEnabled(true);
                }

                this.addAll(bean.getList());
                // The header is refreshed from the bean's current value on every page that returns
                // a list.
                this.calendarView.updateView(bean.getCurrent());
            } else if(this.pageIndex > 0) {
                // On a later page the listed rows stay and pageIndex is stepped back to retry it.
                --this.pageIndex;
            } else if(this.mStateViewMgr != null) {
                this.mStateViewMgr.showEmpty();
            }

        }
    }

    /**
     * Opens the month, quarter or year picker by comparing dateType with the literals "3", "2" and
     * "1"; when none matches, nothing opens.
     */
    public void onCalendarChoose() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3455, new Class[0], Void.TYPE).isSupported) {
        } else {
            if(this.dateType == "3") {
                this.showMonthPicker();
            } else if(this.dateType == "2") {
                this.showQuarterPicker();
            } else if(this.dateType == "1") {
                this.showYearPicker();
            }

        }
    }

    private void showMonthPicker() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3468, new Class[0], Void.TYPE).isSupported) {
        } else {
            // The builder and dialog are created once and reused on later taps, so selectedDates
            // is passed only at that first creation.
            if(this.monthDialog == null) {
                if(this.monthBuilder == null) {
                    this.monthBuilder = new MonthPickerDialog.Builder(this.getActivity());
                }

                this.monthDialog = this.monthBuilder.setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onDataSelected(Date selectedDate) {
                        if(PatchProxy.proxy(new Object[] {selectedDate}, this, changeQuickRedirect, false, 3471, new Class[] {Date.class}, Void.TYPE).isSupported) {
                        } else {
                            // A null selection is ignored. Otherwise the chosen month becomes
                            // requestDate and the header text, and the list reloads from page 0.
                            if(selectedDate != null) {
                                MemberNewActiveTimeFragment.this.requestDate = DateUtils2.getStringForDateYMRequest(selectedDate);
                                MemberNewActiveTimeFragment.this.calendarView.setDate(DateUtils2.getStringForDateYM(selectedDate));
                                MemberNewActiveTimeFragment.this.reloadData();
                            }

                        }
                    }

                    // The dialog is created in SINGLE selection mode, so the range callback does
                    // nothing.
                    public void onRangeDataSelected(Date start, Date end) {
                    }
                }).create(this.getActivity().getWindowManager(), new CalendarConfig(), null, null, MonthlyCalendarPickerView.SelectionMode.SINGLE, this.selectedDates);
            }

            this.monthDialog.show();
        }
    }

    private void showQuarterPicker() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3469, new Class[0], Void.TYPE).isSupported) {
        } else {
            // Built once like the month dialog; a chosen quarter is formatted with the YQ helpers
            // before reloadData.
            if(this.quarterDialog == null) {
                if(this.quarterBuilder == null) {
                    this.quarterBuilder = new QuarterRangeDialog.QuarterRangeDialogBuilder(this.getActivity());
                }

                this.quarterDialog = this.quarterBuilder.setOnDataSelectedListener(new QuarterRangeDialog.OnRangeSelectedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onDataSelected(Date selectedDate) {
                        if(PatchProxy.proxy(new Object[] {selectedDate}, this, changeQuickRedirect, false, 3472, new Class[] {Date.class}, Void.TYPE).isSupported) {
                        } else {
                            if(selectedDate != null) {
                                MemberNewActiveTimeFragment.this.requestDate = DateUtils2.getStringForDateYQRequest(selectedDate);
                                MemberNewActiveTimeFragment.this.calendarView.setDate(DateUtils2.getStringForDateYQ(selectedDate));
                                MemberNewActiveTimeFragment.this.reloadData();
                            }

                        }
                    }

                    public void onRangeDataSelected(Date start, Date end) {
                    }
                }).create(this.getActivity().getWindowManager(), new CalendarConfig(), null, null, QuarterCalendarPickerView.SelectionMode.SINGLE, this.selectedDates);
            }

            this.quarterDialog.show();
        }
    }

    private void showYearPicker() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3470, new Class[0], Void.TYPE).isSupported) {
        } else {
            // Built once; a chosen year is formatted with the Y helpers and reloads the list.
            if(this.yearDialog == null) {
                if(this.yearBuilder == null) {
                    this.yearBuilder = new YearPickerDialog.YearPickerBuilder(this.getActivity());
                }

                this.yearDialog = this.yearBuilder.setOnDataSelectedListener(new YearPickerDialog.DateSelectionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onDataSelected(Date selectedDate) {
                        if(PatchProxy.proxy(new Object[] {selectedDate}, this, changeQuickRedirect, false, 3473, new Class[] {Date.class}, Void.TYPE).isSupported) {
                        } else {
                            if(selectedDate != null) {
                                MemberNewActiveTimeFragment.this.requestDate = DateUtils2.getStringForDateYRequest(selectedDate);
                                MemberNewActiveTimeFragment.this.calendarView.setDate(DateUtils2.getStringForDateY(selectedDate));
                                MemberNewActiveTimeFragment.this.reloadData();
                            }

                        }
                    }

                    public void onRangeDataSelected(Date start, Date end) {
                    }
                }).create(this.getActivity().getWindowManager(), new CalendarConfig(), null, null, YearCalendarPickerView.SelectionMode.SINGLE, this.selectedDates);
            }

            this.yearDialog.show();
        }
    }

    public int getContent() {
        return R.layout.dc_fragment_member_new_active_time;
    }

    public PresenterContract2.Presenter getPresenter() {
        return this.mPresenter;
    }

    /**
     * Creates the presenter lazily and registers this fragment as its view; later calls return the
     * same instance.
     */
    public PresenterContract2.Presenter presenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3456, new Class[0], PresenterContract2.Presenter.class);
        if(result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        } else {
            if(this.mPresenter == null) {
                this.mPresenter = new MemberNewActiveController.MemberNewActivePresenter();
                this.mPresenter.setView(this);
            }

            return this.mPresenter;
        }
    }

    /**
     * Parameters are sent as strings in this order: newOrActive, dateType, requestDate, pageIndex,
     * PAGE_SIZE. For newOrActive 1, dateType "3" and page 2 that gives "1", "3", requestDate, "2",
     * "20".
     */
    public void sendRequest() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3457, new Class[0], Void.TYPE).isSupported) {
        } else {
            PresenterContract2.Presenter presenter = this.getPresenter();
            if(presenter != null) {
                ActiveRequest request = new ActiveRequest();
                request.addParams(this.newOrActive + "", this.dateType, this.requestDate, this.pageIndex + "", PAGE_SIZE + "");
                presenter.setModel(request);
                presenter.start();
            }

        }
    }

    /**
     * Set this before initData, which calls equals on it to choose the date formats.
     */
    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setNewOrActive(int newOrActive) {
        this.newOrActive = newOrActive;
    }

    /**
     * After the base teardown, cancels the presenter's work if a presenter was ever created.
     */
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3454, new Class[0], Void.TYPE).isSupported) {
        } else {
            super.onDestroy();
            if(this.mPresenter != null) {
                this.mPresenter.cancel();
            }

        }
    }

}
