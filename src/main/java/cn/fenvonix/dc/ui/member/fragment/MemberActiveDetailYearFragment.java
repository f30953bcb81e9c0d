/*
 * Loads member activity details for one chosen date and shows them in an expandable list, with
 * Detail rows as groups and DetailList rows as children, each bound through its own holder.
 * initView attaches a date header and a click handler that keeps at most one group open, and
 * initData seeds today's date and starts the first load. Picking a date in the YearPickerDialog
 * and pull-to-refresh both go through reloadData, which clears the list, makes sure the presenter
 * exists and sends a request built from statType and requestDate. The presenter reports back
 * through success, error, empty and loading, which end the refresh and switch the state view.
 * requestDate and selectedDate feed both the request and every holder binding, so they are set
 * before each reload.
 */
package cn.fenvonix.dc.ui.member.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import cn.fenvonix.base.app.BaseExListFragment;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.member.MemberNewActiveDetailBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.callback.MemberNewActiveDetailController;
import cn.fenvonix.dc.request.member.ActiveDetailRequest;
import cn.fenvonix.dc.ui.member.adapter.NewActiveDetailHeader;
import cn.fenvonix.dc.ui.member.adapter.NewActiveYearItemHolder;
import cn.fenvonix.dc.ui.member.adapter.NewQuarterYearItemHolder;
import cn.fenvonix.dc.ui.utils.state.StateViewManager;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.year.YearCalendarPickerView;
import cn.fenvonix.timechoice.year.YearPickerDialog;
import cn.fenvonix.widget.pullRefresh.OnLoadListener;
import cn.fenvonix.widget.pullRefresh.OnRefreshListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Date;

public class MemberActiveDetailYearFragment extends
        BaseExListFragment<MemberNewActiveDetailBean.Detail,
                NewQuarterYearItemHolder,
                MemberNewActiveDetailBean.DetailList,
                NewActiveYearItemHolder>
        implements MemberNewActiveDetailController.MemberNewActiveDetailView, NewActiveDetailHeader.CalendarChooseListener {
    /**
     * Static redirect passed to every PatchProxy.proxy call below; whenever PatchProxy reports the
     * call as supported, the method returns at once (using the proxy result when it has a return
     * value) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until presenter() runs; getPresenter only reads it, so sendRequest does nothing
     * if presenter() has not been called first.
     */
    protected PresenterContract2.Presenter mPresenter = null;
    /**
     * Read by presenter() when it builds the presenter and by sendRequest for every request; the
     * presenter is built once, so a later change reaches only the request parameters.
     */
    private String statType = "1";
    /**
     * Empty until initData or a dialog pick sets it from DateUtils2.getStringForDateYRequest; sent
     * with each request and handed to every group holder.
     */
    private String requestDate = "";
    protected StateViewManager mStateViewMgr;
    /**
     * The dialog and its builder are created on the first showCalendarDialog call and reused
     * afterwards.
     */
    private YearPickerDialog calendarDialog;
    private YearPickerDialog.YearPickerBuilder calendarBuilder;
    private NewActiveDetailHeader calendarHeader;
    /**
     * Same date that requestDate was formatted from, passed unformatted to both group and child
     * holders.
     */
    private Date selectedDate;
    // Index of the currently expanded group, -1 when none is expanded
    private int expandedGroup = -1;

    /**
     * Order matters: clear comes first so that addAll in success fills an empty list instead of
     * appending to the old rows, and presenter() comes before sendRequest because getPresenter
     * never creates one.
     */
    private void reloadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clear();
        presenter();
        sendRequest();
    }

    /**
     * The selection listener is attached only when the dialog is first built, so later calls
     * simply show the same dialog with the same listener.
     */
    private void showCalendarDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (calendarDialog == null) {
            if (calendarBuilder == null) {
                calendarBuilder = new YearPickerDialog.YearPickerBuilder(getActivity());
            }
            calendarDialog = calendarBuilder
                    .setOnDataSelectedListener(new YearPickerDialog.DateSelectionListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // cn.fenvonix.timechoice.year.YearPickerDialog.DateSelectionListener
                        public void onRangeDataSelected(Date date, Date date2) {
                        }

                        @Override // cn.fenvonix.timechoice.year.YearPickerDialog.DateSelectionListener
                        public void onDataSelected(Date date) {
                            if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 3424, new Class[]{Date.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (date != null) {
                                MemberActiveDetailYearFragment.this.requestDate = DateUtils2.getStringForDateYRequest(date);
                                MemberActiveDetailYearFragment.this.calendarHeader.setDate(DateUtils2.getStringForDateY(date), date);
                                MemberActiveDetailYearFragment.this.selectedDate = date;
                                MemberActiveDetailYearFragment.this.reloadData();
                            }
                        }
                    }).create(getActivity().getWindowManager(), new CalendarConfig(), null, null, YearCalendarPickerView.SelectionMode.SINGLE, null);
        }
        calendarDialog.show();
    }

    public PresenterContract2.Presenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public int getContent() {
        // Layout for the whole fragment; the row layouts come from the two getContentView
        // overloads.
        return R.layout.dc_fragment_exlist_base;
    }

    @Override
    public int getContentView(int i) {
        // The single-index overload supplies the layout for group rows, the ones bound by
        // NewQuarterYearItemHolder; position is not used.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 3410, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return NewQuarterYearItemHolder.getContentView();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        this.calendarHeader = new NewActiveDetailHeader(getActivity());
        this.calendarHeader.setOnCalendarChooseListener(this);
        // The header reports taps through onCalendarChoose, which opens the date dialog.
        this.calendarHeader.attach(getListView());
        getListView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.widget.ExpandableListView.OnGroupClickListener
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{expandableListView, view, new Integer(i), new Long(j)}, this, changeQuickRedirect, false, 3423, new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (MemberActiveDetailYearFragment.this.expandedGroup != i) {
                    MemberActiveDetailYearFragment.this.getListView().expandGroup(i);
                    int groupCount = MemberActiveDetailYearFragment.this.getListView().getExpandableListAdapter().getGroupCount();
                    for (int i2 = 0; i2 < groupCount; i2++) {
                        if (i != i2) {
                            MemberActiveDetailYearFragment.this.getListView().collapseGroup(i2);
                        }
                    }
                    MemberActiveDetailYearFragment.this.expandedGroup = i;
                } else {
                    MemberActiveDetailYearFragment.this.getListView().collapseGroup(i);
                    MemberActiveDetailYearFragment.this.expandedGroup = -1;
                }
                return true;
            }
        });
        // Removes the default expand arrow next to each group row.
        getListView().setGroupIndicator(null);
        // The state manager shows empty, error or data states over the pull view; load-more is
        // turned off, and onLoad only ends the load animation.
        this.mStateViewMgr = new StateViewManager(getActivity(), getPullView());
        getPullView().setLoadEnabled(false);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // One Calendar instance supplies the request string, the header text and selectedDate, so
        // all three describe the same day; the header is shown with the "1" and "active" values
        // before any data arrives.
        Calendar instance = Calendar.getInstance();
        this.requestDate = DateUtils2.getStringForDateYRequest(instance.getTime());
        this.calendarHeader.setDate(DateUtils2.getStringForDateY(instance.getTime()), instance.getTime());
        this.calendarHeader.updateView("1", "active");
        this.selectedDate = instance.getTime();
        reloadData();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter exists only after presenter() has run, so the null check covers a fragment
        // destroyed before its first load.
        super.onDestroy();
        if (this.mPresenter != null) {
            this.mPresenter.cancel();
        }
    }

    @Override // cn.fenvonix.dc.ui.member.adapter.NewActiveDetailHeader.CalendarChooseListener
    public void onCalendarChoose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showCalendarDialog();
    }

    @Override
    public void updateViewAndData(int i, MemberNewActiveDetailBean.Detail detail, NewQuarterYearItemHolder newQuarterYearItemHolder, boolean z) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), detail, newQuarterYearItemHolder, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3413, new Class[]{Integer.TYPE, MemberNewActiveDetailBean.Detail.class, NewQuarterYearItemHolder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (newQuarterYearItemHolder != null) {
            newQuarterYearItemHolder.updateView(detail, z, i, this.requestDate, "active", this.selectedDate);
        }
    }

    @Override
    public NewQuarterYearItemHolder getViewHolder(View view, int i) {
        // Builds a new group holder around the inflated row view with the hosting activity as
        // context.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 3411, new Class[]{View.class, Integer.TYPE}, NewQuarterYearItemHolder.class);
        if (proxy.isSupported) {
            return (NewQuarterYearItemHolder) proxy.result;
        }
        return new NewQuarterYearItemHolder(getActivity(), view);
    }

    @Override
    public int getContentView(int i, int i2) {
        // The two-index overload supplies the layout for child rows, the ones bound by
        // NewActiveYearItemHolder; both positions are ignored.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 3409, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return NewActiveYearItemHolder.getContentView();
    }

    @Override
    public NewActiveYearItemHolder getViewHolder(int i, View view, int i2) {
        // Builds a new child holder around the inflated row view; neither index is used.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, new Integer(i2)}, this, changeQuickRedirect, false, 3412, new Class[]{Integer.TYPE, View.class, Integer.TYPE}, NewActiveYearItemHolder.class);
        if (proxy.isSupported) {
            return (NewActiveYearItemHolder) proxy.result;
        }
        return new NewActiveYearItemHolder(getActivity(), view);
    }

    @Override
    public void onRefresh(OnRefreshListener<ExpandableListView> onRefreshListener) {
        if (PatchProxy.proxy(new Object[]{onRefreshListener}, this, changeQuickRedirect, false, 3415, new Class[]{OnRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshComplete();
        }
        reloadData();
    }

    @Override
    public void onLoad(OnLoadListener<ExpandableListView> onLoadListener) {
        if (PatchProxy.proxy(new Object[]{onLoadListener}, this, changeQuickRedirect, false, 3416, new Class[]{OnLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (onLoadListener != null) {
            onLoadListener.onLoadComplete();
        }
    }

    @Override // cn.fenvonix.dc.controller.callback.MemberNewActiveDetailController.MemberNewActiveDetailView
    public void success(MemberNewActiveDetailController.MemberNewActiveDetailPresenter memberNewActiveDetailPresenter, MemberNewActiveDetailBean memberNewActiveDetailBean) {
        if (PatchProxy.proxy(new Object[]{memberNewActiveDetailPresenter, memberNewActiveDetailBean}, this, changeQuickRedirect, false, 3420, new Class[]{MemberNewActiveDetailController.MemberNewActiveDetailPresenter.class, MemberNewActiveDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        // This branch returns whether or not the state manager exists, so addAll and the header
        // update run only for non-null data.
        if (memberNewActiveDetailBean == null || memberNewActiveDetailBean.getDetail() == null) {
            if (this.mStateViewMgr != null) {
                this.mStateViewMgr.showEmpty();
                return;
            }
            return;
        }
        if (this.mStateViewMgr != null) {
            this.mStateViewMgr.showHasData();
        }
        addAll(memberNewActiveDetailBean.getDetail());
        this.calendarHeader.updateView(memberNewActiveDetailBean, "1", "active");
    }

    @Override // cn.fenvonix.dc.controller.callback.MemberNewActiveDetailController.MemberNewActiveDetailView
    public void error(MemberNewActiveDetailController.MemberNewActiveDetailPresenter memberNewActiveDetailPresenter, String str) {
        if (PatchProxy.proxy(new Object[]{memberNewActiveDetailPresenter, str}, this, changeQuickRedirect, false, 3418, new Class[]{MemberNewActiveDetailController.MemberNewActiveDetailPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (this.mStateViewMgr != null) {
            this.mStateViewMgr.showError();
        }
    }

    @Override // cn.fenvonix.dc.controller.callback.MemberNewActiveDetailController.MemberNewActiveDetailView
    public void empty(MemberNewActiveDetailController.MemberNewActiveDetailPresenter memberNewActiveDetailPresenter, String str) {
        if (PatchProxy.proxy(new Object[]{memberNewActiveDetailPresenter, str}, this, changeQuickRedirect, false, 3419, new Class[]{MemberNewActiveDetailController.MemberNewActiveDetailPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getPullView() != null) {
            getPullView().onRefreshComplete();
        }
        if (this.mStateViewMgr != null) {
            this.mStateViewMgr.showEmpty();
        }
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{presenter, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3417, new Class[]{PresenterContract.Presenter.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        showLoading(z, "");
        return false;
    }

    @Override
    public void updateViewAndData(int i, int i2, MemberNewActiveDetailBean.DetailList detailList, NewActiveYearItemHolder newActiveYearItemHolder) {
        // Child binding: returns early on a null holder; the holder gets the DetailList row, the
        // child position and selectedDate, but not the group position.
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), detailList, newActiveYearItemHolder}, this, changeQuickRedirect, false, 3414, new Class[]{Integer.TYPE, Integer.TYPE, MemberNewActiveDetailBean.DetailList.class, NewActiveYearItemHolder.class}, Void.TYPE).isSupported || newActiveYearItemHolder == null) {
            return;
        }
        newActiveYearItemHolder.updateView(detailList, i2, "active", this.selectedDate);
    }

    /**
     * Each call builds a fresh ActiveDetailRequest from "active", statType and the current
     * requestDate, sets it as the presenter's model and starts it; with no presenter nothing is
     * sent.
     */
    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PresenterContract2.Presenter presenter = getPresenter();
        if (presenter != null) {
            ActiveDetailRequest activeDetailRequest = new ActiveDetailRequest();
            activeDetailRequest.addParams("active", this.statType, this.requestDate);
            presenter.setModel(activeDetailRequest);
            presenter.start();
        }
    }

    /**
     * Creates the presenter once with statType and true and registers this fragment as its view,
     * so success, error, empty and loading arrive here; later calls return the same instance.
     */
    public PresenterContract2.Presenter presenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3407, new Class[0], PresenterContract2.Presenter.class);
        if (proxy.isSupported) {
            return (PresenterContract2.Presenter) proxy.result;
        }
        if (this.mPresenter == null) {
            this.mPresenter = new MemberNewActiveDetailController.MemberNewActiveDetailPresenter(this.statType, true);
            this.mPresenter.setView(this);
        }
        return this.mPresenter;
    }
}
