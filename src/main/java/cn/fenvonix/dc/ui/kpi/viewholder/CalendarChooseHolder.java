/*
 * Shows a date or date range in a text view and lets the user change it through one of five picker
 * dialogs chosen by mType: single day, day range, month, quarter or year. The views come from a
 * parent view given to a constructor, from a layout that attach inflates as a ListView header, or
 * from updateCalendar; initView and updateCalendar route clicks on the calendar icon to onClick,
 * which opens the matching picker. Each dialog is built on first use and then reused. A selection
 * updates startDate, endDate and the text through the setTime* methods, dismisses the dialog and
 * passes formatted strings to the OnCalendarChoose listener if one is set.
 */
package cn.fenvonix.dc.ui.kpi.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.R;
import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.CalendarDialog;
import cn.fenvonix.timechoice.CalendarPickerView;
import cn.fenvonix.timechoice.date.DateUtils2;
import cn.fenvonix.timechoice.month.MonthPickerDialog;
import cn.fenvonix.timechoice.month.MonthlyCalendarPickerView;
import cn.fenvonix.timechoice.quarter.QuarterCalendarPickerView;
import cn.fenvonix.timechoice.quarter.QuarterRangeDialog;
import cn.fenvonix.timechoice.year.YearCalendarPickerView;
import cn.fenvonix.timechoice.year.YearPickerDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Date;

/**
 * Most methods begin with a PatchProxy.proxy check against changeQuickRedirect and return without
 * running their body when it reports the call as supported; each anonymous listener declares its
 * own changeQuickRedirect for the same check.
 */
public class CalendarChooseHolder implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Picks which picker onClick opens; month is used unless a constructor is given a type.
     */
    protected OnCalendarChoose.TYPE_CALENDAR mType = OnCalendarChoose.TYPE_CALENDAR.ENUM_MONTH;
    protected CalendarDialog.Builder builder;
    /**
     * Shared by showDayPicker and showDayRangePicker, so whichever of the two runs first builds
     * the dialog that both then show.
     */
    protected CalendarDialog dataPickerDialogNew;
    protected MonthPickerDialog.Builder monthlyBuilder;
    protected MonthPickerDialog monthDialog;
    private QuarterRangeDialog quarterDialog;
    private QuarterRangeDialog.QuarterRangeDialogBuilder quarterBuilder;
    private YearPickerDialog.YearPickerBuilder yearBuilder;
    private YearPickerDialog yearDialog;
    protected OnCalendarChoose mCalendarChooseListener;
    /**
     * Start and end of the current selection; setTime* writes both, and the picker callbacks write
     * them before formatting.
     */
    protected Date startDate;
    protected Date endDate;
    protected Context mContext;
    /**
     * Root of the bound views; set by the parent constructors or replaced by the header that
     * attach inflates, and left null by the context-only constructors.
     */
    protected View mItemView;
    protected View mCalendar;

    protected TextView mTxtView;
    protected boolean isAttach = false;

    /**
     * Leaves mTxtView and mCalendar unset, so attach, initView or updateCalendar must run before
     * any setTime* call or click can work.
     */
    public CalendarChooseHolder(Context context) {
        this.mContext = context;
    }

    /**
     * Binds to the tv_date and iv_time views inside parent right away, keeping the default month
     * type.
     */
    public CalendarChooseHolder(Context context, View parent) {
        super();
        this.mItemView = parent;
        this.mContext = context;
        initView(this.mItemView);
    }

    public CalendarChooseHolder(Context context, View parent, OnCalendarChoose.TYPE_CALENDAR type) {
        super();
        this.mItemView = parent;
        this.mContext = context;
        this.mType = type;
        initView(this.mItemView);
    }

    /**
     * Like the context-only constructor, views stay unbound until attach, initView or
     * updateCalendar.
     */
    public CalendarChooseHolder(Context context, OnCalendarChoose.TYPE_CALENDAR type) {
        super();
        this.mContext = context;
        this.mType = type;
    }

    /**
     * Opens a single-day picker; the dialog is created once and later calls only show it again.
     */
    private void showDayPicker() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3031, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // The builder is also kept, so a dialog rebuilt after being cleared reuses it.
        if (dataPickerDialogNew == null) {
            if (null == builder) {
                builder = new CalendarDialog.Builder(mContext);
            }
            // The cast in create needs mContext to be an Activity; the dialog is made in SINGLE
            // mode with an empty list of initial dates.
            dataPickerDialogNew = builder.setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataSelected(Date date) {
                    if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 3045, new Class[]{Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    startDate = date;
                    // A single pick clears any end left from an earlier range.
                    endDate = null;
                    if (date != null) {
                        // setTimeYMD writes both fields again and refreshes the text; for a null
                        // date the text keeps its old value while the fields are still cleared.
                        setTimeYMD(date, null);
                    }
                    // The dialog closes before the listener runs, so the listener sees the holder
                    // already updated.
                    dataPickerDialogNew.dismiss();
                    if (mCalendarChooseListener != null) {
                        // mType is read when the callback fires, and the end string is whatever
                        // DateUtils2.getStringForDate gives for null.
                        mCalendarChooseListener.onCalendarChoose(CalendarChooseHolder.this, mType,
                                DateUtils2.getStringForDate(date),
                                DateUtils2.getStringForDate(null));
                    }
                }

                @Override
                public void onRangeDataSelected(Date start, Date end) {
                    if (PatchProxy.proxy(new Object[]{start, end}, this, changeQuickRedirect, false, 3044, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Fields are stored even when one end is null, but the text is only redrawn
                    // when both ends are present.
                    startDate = start;
                    endDate = end;
                    if (start != null && end != null) {
                        setTimeYMD(start, end);
                    }
                    dataPickerDialogNew.dismiss();
                    if (mCalendarChooseListener != null) {
                        mCalendarChooseListener.onCalendarChoose(CalendarChooseHolder.this, mType,
                                DateUtils2.getStringForDate(start),
                                DateUtils2.getStringForDate(end));
                    }
                }
            }).create(((Activity) mContext).getWindowManager(),
                    new CalendarConfig(), null, null,
                    CalendarPickerView.SelectionMode.SINGLE,
                    new ArrayList<Date>(), null);


        }
        dataPickerDialogNew.show();
    }

    /**
     * Same flow as showDayPicker but builds the dialog in RANGE mode; if showDayPicker already
     * built dataPickerDialogNew, that dialog is shown unchanged.
     */
    private void showDayRangePicker() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3032, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        if (dataPickerDialogNew == null) {
            if (null == builder) {
                builder = new CalendarDialog.Builder(mContext);
            }
            dataPickerDialogNew = builder.setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataSelected(Date date) {
                    if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 3047, new Class[]{Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    startDate = date;
                    endDate = null;
                    if (date != null) {
                        setTimeYMD(date, null);
                    }
                    dataPickerDialogNew.dismiss();
                    if (mCalendarChooseListener != null) {
                        mCalendarChooseListener.onCalendarChoose(CalendarChooseHolder.this, mType,
                                DateUtils2.getStringForDate(date),
                                DateUtils2.getStringForDate(null));
                    }
                }

                @Override
                public void onRangeDataSelected(Date start, Date end) {
                    if (PatchProxy.proxy(new Object[]{start, end}, this, changeQuickRedirect, false, 3046, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    startDate = start;
                    endDate = end;
                    if (start != null && end != null) {
                        setTimeYMD(start, end);
                    }
                    dataPickerDialogNew.dismiss();
                    if (mCalendarChooseListener != null) {
                        mCalendarChooseListener.onCalendarChoose(CalendarChooseHolder.this, mType,
                                DateUtils2.getStringForDate(start),
                                DateUtils2.getStringForDate(end));
                    }
                }
            }).create(((Activity) mContext).getWindowManager(),
                    new CalendarConfig(), null, null,
                    CalendarPickerView.SelectionMode.RANGE,
                    new ArrayList<Date>(), null);


        }
        dataPickerDialogNew.show();
    }

    /**
     * Opens the quarter picker; text uses setTimeYQ and the listener gets strings from the
     * YQRequest formatter.
     */
    private void showQuarterPicker() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3034, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Created once in the quarter view's SINGLE mode and kept in quarterDialog for reuse.
        if (quarterDialog == null) {
            if (null == quarterBuilder) {
                quarterBuilder = new QuarterRangeDialog.QuarterRangeDialogBuilder(mContext);
            }
            quarterDialog = quarterBuilder.setOnDataSelectedListener(new QuarterRangeDialog.OnRangeSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataSelected(Date date) {
                    if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 3051, new Class[]{Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    startDate = date;
                    endDate = null;
                    if (date != null) {
                        setTimeYQ(date, null);
                    }
                    quarterDialog.dismiss();
                    if (mCalendarChooseListener != null) {
                        mCalendarChooseListener.onCalendarChoose(CalendarChooseHolder.this, mType,
                                DateUtils2.getStringForDateYQRequest(date),
                                DateUtils2.getStringForDateYQRequest(null));
                    }
                }

                @Override
                public void onRangeDataSelected(Date start, Date end) {
                    if (PatchProxy.proxy(new Object[]{start, end}, this, changeQuickRedirect, false, 3050, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    startDate = start;
                    endDate = end;

                    // Both ends are needed before the quarter text is rebuilt; otherwise only the
                    // fields change.
                    if (null != start && null != end) {
                        setTimeYQ(start, end);
                    }
                    quarterDialog.dismiss();
                    if (mCalendarChooseListener != null) {
                        mCalendarChooseListener.onCalendarChoose(CalendarChooseHolder.this, mType,
                                DateUtils2.getStringForDateYQRequest(start),
                                DateUtils2.getStringForDateYQRequest(end));
                    }
                }
            }).create(((Activity) mContext).getWindowManager(),
                    new CalendarConfig(), null, null,
                    QuarterCalendarPickerView.SelectionMode.SINGLE,
                    null);
        }

        quarterDialog.show();
    }

    /**
     * Opens the year picker; text uses setTimeY and the listener gets strings from the YRequest
     * formatter.
     */
    private void showYearPicker() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3035, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (yearDialog == null) {
            if (null == yearBuilder) {
                yearBuilder = new YearPickerDialog.YearPickerBuilder(mContext);
            }
            yearDialog = yearBuilder.setOnDataSelectedListener(new YearPickerDialog.DateSelectionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // The parameters shadow the startDate and endDate fields, which is why the writes
                // go through CalendarChooseHolder.this.
                @Override
                public void onDataSelected(Date startDate) {
                    if (PatchProxy.proxy(new Object[]{startDate}, this, changeQuickRedirect, false, 3053, new Class[]{Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Unlike the other single-pick callbacks this one does not clear endDate
                    // itself; setTimeY clears it only when startDate is non-null.
                    CalendarChooseHolder.this.startDate = startDate;
                    if (startDate != null) {
                        setTimeY(startDate, null);
                    }
                    yearDialog.dismiss();
                    if (mCalendarChooseListener != null) {
                        mCalendarChooseListener.onCalendarChoose(CalendarChooseHolder.this, mType,
                                DateUtils2.getStringForDateYRequest(startDate),
                                DateUtils2.getStringForDateYRequest(null));
                    }
                }

                @Override
                public void onRangeDataSelected(Date startDate, Date endDate) {
                    if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 3052, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CalendarChooseHolder.this.startDate = startDate;
                    CalendarChooseHolder.this.endDate = endDate;

                    if (null != startDate && null != endDate) {
                        setTimeY(startDate, endDate);
                    }

                    yearDialog.dismiss();
                    if (mCalendarChooseListener != null) {
                        mCalendarChooseListener.onCalendarChoose(CalendarChooseHolder.this, mType,
                                DateUtils2.getStringForDateYRequest(startDate),
                                DateUtils2.getStringForDateYRequest(endDate));
                    }
                }
            }).create(((Activity) mContext).getWindowManager(),
                    new CalendarConfig(), null, null,
                    YearCalendarPickerView.SelectionMode.SINGLE,
                    null);
        }
        yearDialog.show();
    }

    /**
     * Layout that attach inflates as the list header; it must contain tv_date and iv_time for
     * initView to bind them.
     */
    public static int getContentView() {
        return R.layout.dc_item_calendar_choose;
    }

    /**
     * Description: 添加到listView中.
     */
    public void attach(ListView mListView) {
        if (PatchProxy.proxy(new Object[]{mListView}, this, changeQuickRedirect, false, 3025, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list leaves everything untouched, including isAttach.
        if (mListView != null) {
            isAttach = true;
            // Selects the first row after the headers before the header set changes.
            mListView.setSelectionAfterHeaderView();
            // Removes the header from an earlier attach so that repeated calls do not stack
            // headers.
            if (mItemView != null && mListView.getHeaderViewsCount() > 0) {
                mListView.removeHeaderView(mItemView);
            }
            // With a null root, attachToRoot has no effect and the inflated view is returned
            // unattached, ready to be added as a header.
            this.mItemView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);
            // From KitKat on a header may be added after the adapter is set; older versions need
            // it added before, hence the adapter swap below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mListView.addHeaderView(mItemView);
            } else if (mListView instanceof ExpandableListView) {
                // ExpandableListView must be given an ExpandableListAdapter, so the cast on null
                // selects that overload when clearing and the saved adapter is restored the same
                // way.
                ExpandableListView mRootView = (ExpandableListView) mListView;
                ExpandableListAdapter mAdapter = ((ExpandableListView) mListView)
                        .getExpandableListAdapter();
                ((ExpandableListView) mListView).setAdapter((ExpandableListAdapter) null);
                mRootView.addHeaderView(mItemView);
                ((ExpandableListView) mListView).setAdapter(mAdapter);
            } else {
                // Clearing and re-setting the adapter makes the new header count on older
                // platforms.
                ListAdapter mAdapter = mListView.getAdapter();
                mListView.setAdapter(null);
                mListView.addHeaderView(mItemView);
                mListView.setAdapter(mAdapter);
            }
            // Rebinds mTxtView and mCalendar to the new header so clicks and text updates reach
            // it.
            initView(mItemView);
        }
    }

    /**
     * Description: 移除listView中.
     */
    public void detach(ListView mListView) {
        if (PatchProxy.proxy(new Object[]{mListView}, this, changeQuickRedirect, false, 3027, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The header is removed whenever the list has headers, whether or not it is on screen.
        if (mItemView != null && mListView != null && mListView.getHeaderViewsCount() > 0) {
            mListView.removeHeaderView(mItemView);
        }
        // Dropping the listener and context stops the holder from reaching the screen after
        // removal; later calls that need mContext, such as building a dialog for the first time,
        // would then have none.
        this.mCalendarChooseListener = null;
        this.mContext = null;
    }

    public OnCalendarChoose getOnCalendarChooseListener() {
        return mCalendarChooseListener;
    }

    public void initView(View mView) {
        if (PatchProxy.proxy(new Object[]{mView}, this, changeQuickRedirect, false, 3026, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Binds whatever tv_date and iv_time are found under mView; the click listener is only set
        // when the icon exists.
        mTxtView = (TextView) mView.findViewById(R.id.tv_date);
        mCalendar = mView.findViewById(R.id.iv_time);
        if (mCalendar != null) {
            mCalendar.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3030, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the currently bound icon counts; an icon replaced by updateCalendar keeps this
        // listener, but its clicks fall through here.
        if (v == mCalendar) {
            // Each of the five TYPE_CALENDAR values maps to its own picker.
            if (mType == OnCalendarChoose.TYPE_CALENDAR.ENUM_MONTH) {
                showMonthPicker();
            } else if (mType == OnCalendarChoose.TYPE_CALENDAR.ENUM_DAY) {
                showDayPicker();
            } else if (mType == OnCalendarChoose.TYPE_CALENDAR.ENUM_DAY_RANGE) {
                showDayRangePicker();
            } else if (mType == OnCalendarChoose.TYPE_CALENDAR.ENUM_YEAR) {
                showYearPicker();
            } else if (mType == OnCalendarChoose.TYPE_CALENDAR.ENUM_SEASON) {
                showQuarterPicker();
            }
        }
    }

    /**
     * Description: 设置背景.
     */
    public void setBackground(int colorId) {
        if (PatchProxy.proxy(new Object[]{colorId}, this, changeQuickRedirect, false, 3029, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs mItemView, so it works only after attach or a constructor that takes a parent
        // view.
        mItemView.setBackgroundColor(colorId);
    }

    /**
     * Description: 设置选择监听.
     */
    public void setOnCalendarChooseListener(OnCalendarChoose mOnCalendarChoose) {
        // Passing null is allowed; every picker callback checks for a listener before calling it.
        this.mCalendarChooseListener = mOnCalendarChoose;
    }

    /**
     * Both strings are parsed with the yyyy-MM-dd pattern and handed to the Date overload.
     */
    public void setTimeY(String startDate, String endDate) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 3042, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setTimeY(DateUtil.parse(startDate, "yyyy-MM-dd"), DateUtil.parse(endDate, "yyyy-MM-dd"));
    }

    /**
     * Stores both dates and shows the start as year text, adding a dash and the end only when an
     * end exists and differs from the start.
     */
    public void setTimeY(Date startDate, Date endDate) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 3043, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
            return;
        }
        this.startDate = startDate;
        this.endDate = endDate;
        String mText = "";
        if (null != startDate) {
            mText = DateUtils2.getStringForDateY(startDate);
        }
        // With start S and end E formatted as s and e: end null gives s, E equal to S gives s, E
        // different gives s-e; both null gives an empty text.
        if (endDate != null && endDate.compareTo(startDate) != 0) {
            mText = mText + "-";
            mText = mText + DateUtils2.getStringForDateY(endDate);
        }
        mTxtView.setText(mText);
    }

    public void setTimeYM(String startDate, String endDate) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 3036, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setTimeYM(DateUtil.parse(startDate, "yyyy-MM-dd"), DateUtil.parse(endDate, "yyyy-MM-dd"));
    }

    /**
     * Same rules as the Date setTimeY, using year-month text; the month picker callbacks call it.
     */
    public void setTimeYM(Date startDate, Date endDate) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 3037, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
            return;
        }
        this.startDate = startDate;
        this.endDate = endDate;
        String mText = "";
        if (startDate != null) {
            mText = DateUtils2.getStringForDateYM(startDate);
        }
        if (endDate != null && endDate.compareTo(startDate) != 0) {
            mText = mText + "-";
            mText = mText + DateUtils2.getStringForDateYM(endDate);
        }
        mTxtView.setText(mText);
    }

    public void setTimeYMD(String startDate, String endDate) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 3038, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setTimeYMD(DateUtil.parse(startDate, "yyyy-MM-dd"), DateUtil.parse(endDate, "yyyy-MM-dd"));
    }

    /**
     * Same rules as the Date setTimeY, using year-month-day text; the day pickers call it.
     */
    public void setTimeYMD(Date startDate, Date endDate) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 3039, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
            return;
        }
        this.startDate = startDate;
        this.endDate = endDate;
        String mText = "";
        if (startDate != null) {
            mText = DateUtils2.getStringForDateYMD(startDate);
        }
        if (endDate != null && endDate.compareTo(startDate) != 0) {
            mText = mText + "-";
            mText = mText + DateUtils2.getStringForDateYMD(endDate);
        }
        mTxtView.setText(mText);
    }

    public void setTimeYQ(String startDate, String endDate) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 3040, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setTimeYQ(DateUtil.parse(startDate, "yyyy-MM-dd"), DateUtil.parse(endDate, "yyyy-MM-dd"));
    }

    /**
     * Same rules as the Date setTimeY, using year-quarter text; the quarter picker calls it.
     */
    public void setTimeYQ(Date startDate, Date endDate) {
        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 3041, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
            return;
        }
        this.startDate = startDate;
        this.endDate = endDate;
        String mText = "";
        if (startDate != null) {
            mText = DateUtils2.getStringForDateYQ(startDate);
        }
        if (endDate != null && endDate.compareTo(startDate) != 0) {
            mText = mText + "-";
            mText = mText + DateUtils2.getStringForDateYQ(endDate);
        }
        mTxtView.setText(mText);
    }

    /**
     * Opens the month picker, the default type's picker, and unlike the other pickers it can also
     * be called from outside.
     */
    public void showMonthPicker() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3033, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Built once in the month view's SINGLE mode and reused; listener strings come from the
        // YMRequest formatter.
        if (monthDialog == null) {
            if (null == monthlyBuilder) {
                monthlyBuilder = new MonthPickerDialog.Builder(mContext);
            }
            monthDialog = monthlyBuilder.setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataSelected(Date date) {
                    if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 3049, new Class[]{Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    startDate = date;
                    endDate = null;
                    if (date != null) {
                        setTimeYM(date, null);
                    }
                    monthDialog.dismiss();
                    if (mCalendarChooseListener != null) {
                        mCalendarChooseListener.onCalendarChoose(CalendarChooseHolder.this, mType,
                                DateUtils2.getStringForDateYMRequest(date),
                                DateUtils2.getStringForDateYMRequest(null));
                    }
                }

                @Override
                public void onRangeDataSelected(Date start, Date end) {
                    if (PatchProxy.proxy(new Object[]{start, end}, this, changeQuickRedirect, false, 3048, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    startDate = start;
                    endDate = end;
                    if (start != null && end != null) {
                        setTimeYM(start, end);
                    }
                    monthDialog.dismiss();
                    if (mCalendarChooseListener != null) {
                        mCalendarChooseListener.onCalendarChoose(CalendarChooseHolder.this, mType,
                                DateUtils2.getStringForDateYMRequest(start),
                                DateUtils2.getStringForDateYMRequest(end));
                    }
                }
            }).create(((Activity) mContext).getWindowManager(),
                    new CalendarConfig(), null, null,
                    MonthlyCalendarPickerView.SelectionMode.SINGLE,
                    null);
        }

        monthDialog.show();
    }

    /**
     * Description: 更新textView和span
     */
    public void updateCalendar(TextView mText, View span) {
        if (PatchProxy.proxy(new Object[]{mText, span}, this, changeQuickRedirect, false, 3028, new Class[]{TextView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the views bound by initView with the caller's, so setTime* then writes to mText
        // and onClick responds to span.
        this.mCalendar = span;
        this.mTxtView = mText;
        if (this.mCalendar != null) {
            this.mCalendar.setOnClickListener(this);
        }
    }

    /**
     * Description: 时间选择回调
     */
    public interface OnCalendarChoose {
        /**
         * start and end are strings formatted for the holder's type: getStringForDate for days,
         * YMRequest for months, YQRequest for quarters and YRequest for years; end is the
         * formatter's result for null after a single pick.
         */
        void onCalendarChoose(CalendarChooseHolder holder, TYPE_CALENDAR type, String start, String end);

        /**
         * onClick opens a different picker for each value, and the same value is passed back to
         * the listener.
         */
        enum TYPE_CALENDAR {
            ENUM_DAY_RANGE, //日期范围
            ENUM_DAY, //日期
            ENUM_MONTH,//月份
            ENUM_SEASON,
            ENUM_YEAR;

            public static ChangeQuickRedirect changeQuickRedirect;
        }
    }

}
