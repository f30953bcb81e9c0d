/*
 * Shows a dialog pinned to the bottom of the screen and as wide as the screen, with year, month
 * and day wheels limited to a range between a minimum and a maximum date, and reports the chosen
 * date as a yyyy-MM-dd string. show checks the three date strings, then runs initData,
 * computeRange, populateLists, initListener and setSelectedTime before it displays the dialog.
 * Each of these steps reads fields that the earlier ones fill. The wheel callbacks keep
 * currentDate, selectedDate, selectedMonth and selectedDay in step, and rebuild the month and day
 * lists when a higher wheel changes. Most methods first offer the call to PatchProxy and return
 * early when it reports the call as handled.
 */
package cn.fenvonix.dc.ui.presale;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择弹框
 */
public class DateSelectDialog {

    /**
     * Each PatchProxy.proxy call in this class passes this field; when the returned result reports
     * isSupported, the method returns that result, or simply returns, instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect; // patch 热修复

    /**
     * Used both to check and to parse the dates given to show; selectedDate is later split on
     * SDelimiter, so it must hold three dash-separated parts.
     */
    public static final String SDateFormat = "yyyy-MM-dd"; // 默认日期格式
    public static final String SDelimiter = "-"; // 默认分隔符

    private static final int MONTHS_PER_YEAR = 12; // 每年月数

    /**
     * Set by the constructor; show clears it when any date string fails the check, and because
     * show only goes on while it is true, later show and loop-setter calls then do nothing.
     */
    private boolean initialized = false; // 是否初始化完毕
    private Context context; // 上下文环境
    private Dialog dialog; // 日期选择弹框
    private Calendar startDate; // 开始时间
    private Calendar endDate; // 结束时间
    /**
     * Working calendar that mirrors the wheels; the day list is built from its year and month, so
     * its month must be settled before updateDayList runs.
     */
    private Calendar currentDate; // 当前日期
    private int startYear; // 开始年份
    private int startMonth; // 开始月份
    private int endYear; // 结束年份
    private int endMonth; // 结束月份
    /**
     * Value handed to OnEnterListener; each wheel callback rewrites one of its three parts, e.g.
     * choosing year 2024 turns 2023-05-17 into 2024-05-17.
     */
    private String selectedDate; // 选中日期
    /**
     * Two-digit strings that match wheel entries, such as "05"; updateMonthList and updateDayList
     * read them to keep the previous choice when the lists are rebuilt.
     */
    private String selectedMonth; // 选中月份
    private String selectedDay; // 选中日
    /**
     * Both flags come from computeRange; when start and end share year and month, both are false
     * and populateLists leaves the year and month lists empty.
     */
    private boolean multiYear; // 是否跨多年
    private boolean sameYearMultiMonth; // 是否同一年的多个月
    private ArrayList<String> yearList; // 年份列表
    private ArrayList<String> monthList; // 月份列表
    private ArrayList<String> dayList; // 日列表

    private TextView cancelView; // 取消
    private TextView enterView; // 确定
    private ScrollDateView yearView; // 年
    private ScrollDateView monthView; // 月
    private ScrollDateView dayView; // 日

    private OnEnterListener onEnterListener; // 确定监听

    public interface OnEnterListener {
        /**
         * 确定回调
         * @param date 日期值
         */
        void onEnter(String date);
    }

    /**
     * 构造函数
     * @param context 上下文环境
     */
    public DateSelectDialog(Context context) {
        this.context = context;
        initialized = true;
        currentDate = Calendar.getInstance();
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        // initDialog must run before bindViews, which looks up the wheels inside the dialog's
        // content.
        initDialog();
        bindViews();
    }

    /**
     * 格式化
     * @param num 数字
     * @return 格式化结果
     */
    private String formatNumber(int num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 4509, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Pads single digits so entries match the month and day parts of yyyy-MM-dd: 5 gives "05",
        // 12 gives "12".
        if (num < 10) {
            return "0" + num;
        }
        return String.valueOf(num);
    }

    /**
     * 初始化弹框
     */
    private void initDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context, R.style.DC_TimePickerDialog);
            dialog.setCancelable(true);
            // Must come before setContentView, because Android rejects window feature requests
            // once content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dc_date_select_dialog);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // 获取屏幕大小，弹框宽度与屏幕同宽
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            WindowManager.LayoutParams params = window.getAttributes();
            // Width equal to the display's pixel width, together with bottom gravity, makes the
            // dialog span the screen along its lower edge.
            params.width = outMetrics.widthPixels;
            window.setAttributes(params);
        }
    }

    /**
     * 检查合法性
     * @param date 日期
     * @param format 格式
     * @return 是否合法
     */
    private boolean isValidDate(String date, String format) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date, format}, this, changeQuickRedirect, false, 4522, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        boolean success = true;
        try {
            // Strict parsing rejects impossible dates such as 2023-02-30 instead of rolling them
            // into March, and a null date throws inside the try, so it also gives false;
            // parse(String) stops after a complete match, so text after a valid date does not make
            // it fail.
            sdf.setLenient(false);
            sdf.parse(date);
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelView = dialog.findViewById(R.id.tv_date_cancel);
        enterView = dialog.findViewById(R.id.tv_date_enter);
        yearView = dialog.findViewById(R.id.dateYear);
        monthView = dialog.findViewById(R.id.dateMonth);
        dayView = dialog.findViewById(R.id.dateDay);

        yearView.setUnit("年");
        monthView.setUnit("月");
        dayView.setUnit("日");
    }

    /**
     * 清除列表数据
     */
    private void clearLists() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lists are created on first use and emptied in place on later calls.
        if (yearList == null) {
            yearList = new ArrayList<String>();
        }
        if (monthList == null) {
            monthList = new ArrayList<String>();
        }
        if (dayList == null) {
            dayList = new ArrayList<String>();
        }

        yearList.clear();
        monthList.clear();
        dayList.clear();
    }

    /**
     * 绑定列表数据
     */
    private void bindLists() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        yearView.setData(yearList);
        monthView.setData(monthList);
        dayView.setData(dayList);

        // Each wheel starts on its first entry; setSelectedTime later moves the wheels to the
        // requested date.
        yearView.setSelected(0);
        monthView.setSelected(0);
        dayView.setSelected(0);

        updateScrollState();
    }

    /**
     * 更新滚动状态
     */
    private void updateScrollState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A wheel with zero or one entry is locked; for a range inside one year the year list
        // holds at most one entry, so the year wheel cannot scroll.
        yearView.setCanScroll(yearList.size() > 1);
        monthView.setCanScroll(monthList.size() > 1);
        dayView.setCanScroll(dayList.size() > 1);
    }

    /**
     * 计算区间范围
     */
    private void computeRange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startYear = startDate.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to get months 1 to 12. Example:
        // 2023-11-05 to 2024-02-10 gives 2023, 11, 2024 and 2, so multiYear is true.
        startMonth = startDate.get(Calendar.MONTH) + 1;
        endYear = endDate.get(Calendar.YEAR);
        endMonth = endDate.get(Calendar.MONTH) + 1;

        multiYear = startYear != endYear;
        sameYearMultiMonth = !multiYear && startMonth != endMonth;
        // Puts the working calendar on the first day of the range.
        currentDate.setTime(startDate.getTime());
    }

    /**
     * 初始化列表
     */
    private void populateLists() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearLists();
        if (multiYear) {
            // 多年
            for (int year = startYear; year <= endYear; year++) {
                yearList.add(String.valueOf(year));
            }
            // Across several years the first month list covers only the start year, from
            // startMonth to December; updateMonthList rebuilds it when another year is chosen.
            for (int month = startMonth; month <= MONTHS_PER_YEAR; month++) {
                monthList.add(formatNumber(month));
            }
        }else if (sameYearMultiMonth) {
            // 同一年的多个月
            yearList.add(String.valueOf(startYear));
            for (int month = startMonth; month <= endMonth; month++) {
                monthList.add(formatNumber(month));
            }
        }

        // 下个月的第0天即开始月的最后一天
        Calendar temp = Calendar.getInstance();
        // Calendar.set takes a zero-based month, so passing the 1-based startMonth names the next
        // month, and day 0 steps back one day. Example: startYear 2024 with startMonth 2 sets
        // March 0, which is 29 February, giving 29 days.
        temp.set(startYear, startMonth, 0);
        int daysInMonth = temp.get(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= daysInMonth; day++) {
            dayList.add(formatNumber(day));
        }

        bindLists();
    }

    /**
     * 更新月份列表
     */
    private void updateMonthList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds the months allowed in currentDate's year: the start year runs from startMonth to
        // 12, the end year from 1 to endMonth, and other years get all twelve; the start year is
        // tested first.
        monthList.clear();
        int currentYear = currentDate.get(Calendar.YEAR);
        if (currentYear == startYear) {
            // 开始年
            for (int month = startMonth; month <= MONTHS_PER_YEAR; month++) {
                monthList.add(formatNumber(month));
            }
        } else if (currentYear == endYear) {
            // 结束年
            for (int month = 1; month <= endMonth; month++) {
                monthList.add(formatNumber(month));
            }
        } else {
            // 中间年
            for (int month = 1; month <= MONTHS_PER_YEAR; month++) {
                monthList.add(formatNumber(month));
            }
        }
        monthView.setData(monthList);
        // The day goes to 1 before the month changes, so a day such as 31 cannot push currentDate
        // into the following month when the target month is shorter.
        currentDate.set(Calendar.DAY_OF_MONTH, 1);
        // When the list is partial and the old month number is larger than its length, the last
        // entry is picked. Example: an end year with endMonth 3 and selectedMonth "08" selects
        // index 2 ("03") and sets zero-based month 2. Otherwise a month missing from the list
        // falls back to the list's last entry.
        if (monthList.size() < MONTHS_PER_YEAR && Integer.valueOf(selectedMonth) > monthList.size()) {
            monthView.setSelected(monthList.size() - 1);
            currentDate.set(Calendar.MONTH, monthList.size() - 1);
        } else {
            if (!monthList.contains(selectedMonth)) {
                selectedMonth = monthList.get(monthList.size() - 1);
            }
            monthView.setSelected(selectedMonth);
            currentDate.set(Calendar.MONTH, Integer.valueOf(selectedMonth) - 1);
        }
        // 修改选中时间，使选中项返回
        monthView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect; // patch 热修复

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4530, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                monthView.performSelect();
            }
        }, 100);
    }

    /**
     * 更新日列表
     */
    private void updateDayList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4520, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dayList.clear();
        int currentYear = currentDate.get(Calendar.YEAR);
        int currentMonth = currentDate.get(Calendar.MONTH);

        Calendar temp = Calendar.getInstance();
        // currentMonth is zero-based, so currentMonth + 1 is the next month and day 0 is the last
        // day of currentMonth. Example: currentMonth 1 in 2024 gives 29.
        temp.set(currentYear, currentMonth + 1, 0);
        int daysInMonth = temp.get(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= daysInMonth; day++) {
            dayList.add(formatNumber(day));
        }
        dayView.setData(dayList);

        // Keeps the previous day when it fits, otherwise clamps it to the month's end and updates
        // selectedDay. Example: "31" in a 30-day month selects index 29 and sets day 30, while
        // "15" selects index 14. A clamped value is at least 28, so the unpadded string still has
        // two digits.
        if (Integer.valueOf(selectedDay) < daysInMonth) {
            dayView.setSelected(Integer.valueOf(selectedDay) - 1);
            currentDate.set(Calendar.DAY_OF_MONTH, Integer.valueOf(selectedDay));
        } else {
            dayView.setSelected(daysInMonth - 1);
            currentDate.set(Calendar.DAY_OF_MONTH, daysInMonth);
            selectedDay = daysInMonth + "";
        }
        // 修改选中时间，使选中项返回
        dayView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect; // patch 热修复

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4531, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dayView.performSelect();
            }
        }, 100);
    }

    /**
     * 取消显示
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * 初始数据
     *
     * @param minDate
     * @param maxDate
     * @param startDate
     */
    public void initData(String minDate, String maxDate, String startDate) {
        if (PatchProxy.proxy(new Object[]{minDate, maxDate, startDate}, this, changeQuickRedirect, false, 4515, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parses with the same pattern show checked against; a ParseException is only printed and
        // leaves the earlier bounds in place.
        SimpleDateFormat sdf = new SimpleDateFormat(SDateFormat, Locale.CHINA);
        try {
            this.startDate.setTime(sdf.parse(minDate));
            this.endDate.setTime(sdf.parse(maxDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The start date is kept as given rather than reformatted, since the wheel callbacks split
        // it on SDelimiter.
        this.selectedDate = startDate;
    }

    /**
     * 初始化监听
     */
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs again on each successful show; View.setOnClickListener replaces any earlier click
        // handler.
        cancelView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect; // patch 热修复

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4525, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });

        enterView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect; // patch 热修复

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4526, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismisses before notifying, then passes selectedDate as the wheel callbacks last
                // left it; the cancel handler dismisses without any callback.
                dialog.dismiss();
                if (onEnterListener != null) {
                    onEnterListener.onEnter(selectedDate);
                }
            }
        });

        yearView.setOnSelectListener(new ScrollDateView.OnSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect; // patch 热修复

            @Override
            public void onSelect(String text) {
                if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4527, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // YEAR is set first, then updateMonthList settles the month for this year, and
                // updateDayList rebuilds the days from that month, so the order matters.
                currentDate.set(Calendar.YEAR, Integer.parseInt(text));
                String[] split = selectedDate.split(SDelimiter);
                split[0] = text;
                selectedDate = split[0] + SDelimiter + split[1] + SDelimiter + split[2];
                updateMonthList();
                updateDayList();
            }
        });
        monthView.setOnSelectListener(new ScrollDateView.OnSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect; // patch 热修复

            @Override
            public void onSelect(String text) {
                if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4528, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Day goes to 1 before the month changes, so a stale day like 31 cannot carry into
                // the next month; updateDayList then restores selectedDay or the month's last day.
                currentDate.set(Calendar.DAY_OF_MONTH, 1);
                currentDate.set(Calendar.MONTH, Integer.parseInt(text) - 1);
                String[] split = selectedDate.split(SDelimiter);
                split[1] = text;
                selectedDate = split[0] + SDelimiter + split[1] + SDelimiter + split[2];
                selectedMonth = text;
                updateDayList();
                updateScrollState();
            }
        });
        dayView.setOnSelectListener(new ScrollDateView.OnSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect; // patch 热修复

            @Override
            public void onSelect(String text) {
                if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4529, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the day changes, so no list is rebuilt; only the scroll locks are
                // refreshed.
                currentDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
                String[] split = selectedDate.split(SDelimiter);
                split[2] = text;
                selectedDate = split[0] + SDelimiter + split[1] + SDelimiter + split[2];
                selectedDay = text;
                updateScrollState();
            }
        });
    }

    /**
     * 设置是否循环
     *
     * @param canScroll
     */
    public void setIsLoop(boolean canScroll) {
        if (PatchProxy.proxy(new Object[]{new Byte(canScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4512, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Affects the year and month wheels only; the day wheel's loop setting is left alone.
        if (initialized) {
            yearView.setIsLoop(canScroll);
            monthView.setIsLoop(canScroll);
        }
    }

    /**
     * 设置月是否循环
     *
     * @param canScroll
     */
    public void setMonIsLoop(boolean canScroll) {
        if (PatchProxy.proxy(new Object[]{new Byte(canScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4514, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (initialized) {
            monthView.setIsLoop(canScroll);
        }
    }

    /**
     * 设置消失监听事件
     *
     * @param listener
     */
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4524, new Class[]{DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.dialog != null) {
            this.dialog.setOnDismissListener(listener);
        }
    }

    /**
     * 设置确定监听
     *
     * @param listener
     */
    public void setOnEnterListener(OnEnterListener listener) {
        this.onEnterListener = listener;
    }

    /**
     * 设置选中时间
     *
     * @param date 日期
     */
    public void setSelectedTime(String date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 4518, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (initialized) {
            // date must have three dash-separated parts; split[0] selects the year wheel by its
            // text.
            String[] split = date.split(SDelimiter);
            yearView.setSelected(split[0]);

            currentDate.set(Calendar.YEAR, Integer.parseInt(split[0]));

            monthList.clear();
            int currentYear = currentDate.get(Calendar.YEAR);
            // Repeats updateMonthList's year cases for a range over several years; otherwise only
            // one year exists, and months run from startMonth to endMonth, which is a single entry
            // for a one-month range.
            if (multiYear) {
                if (currentYear == startYear) {
                    // 开始年
                    for (int month = startMonth; month <= MONTHS_PER_YEAR; month++) {
                        monthList.add(formatNumber(month));
                    }
                } else if (currentYear == endYear) {
                    // 结束年
                    for (int month = 1; month <= endMonth; month++) {
                        monthList.add(formatNumber(month));
                    }
                } else {
                    // 中间年
                    for (int month = 1; month <= MONTHS_PER_YEAR; month++) {
                        monthList.add(formatNumber(month));
                    }
                }
            } else {
                for (int month = startMonth; month <= endMonth; month++) {
                    monthList.add(formatNumber(month));
                }
            }
            monthView.setData(monthList);
            monthView.setSelected(split[1]);
            // selectedMonth and selectedDay are set before updateDayList, which reads selectedDay
            // to keep or clamp the day.
            selectedMonth = split[1];
            selectedDay = split[2];
            currentDate.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
            currentDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(split[2]));
            updateDayList();
        }
        updateScrollState();
    }

    /**
     * 设置年是否循环
     *
     * @param canScroll
     */
    public void setYearIsLoop(boolean canScroll) {
        if (PatchProxy.proxy(new Object[]{new Byte(canScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4513, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (initialized) {
            yearView.setIsLoop(canScroll);
        }
    }

    /**
     * 显示弹框
     *
     * @param minDate
     * @param maxDate
     * @param startDate
     */
    public void show(String minDate, String maxDate, String startDate) {
        if (PatchProxy.proxy(new Object[]{minDate, maxDate, startDate}, this, changeQuickRedirect, false, 4521, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty start date falls back to the minimum date, so the wheels open on the
        // first day of the range.
        if (TextUtils.isEmpty(startDate)){
            startDate = minDate;
        }
        if (this.initialized) {
            // Any failing string clears initialized and shows nothing; since this branch is
            // entered only while initialized is true, later calls to show do nothing either.
            if (!isValidDate(minDate, SDateFormat) || !isValidDate(maxDate, SDateFormat)|| !isValidDate(startDate, SDateFormat)) {
                this.initialized = false;
            } else {
                this.initData(minDate, maxDate, startDate);
                // Compares epoch milliseconds, so equal bounds are accepted, and a minimum after
                // the maximum leaves the dialog hidden without changing initialized.
                if (this.startDate.getTime().getTime() <= this.endDate.getTime().getTime()) {
                    this.initialized = true;
                    // Each step reads what the one before set: computeRange needs the parsed
                    // bounds, populateLists needs the range fields, and setSelectedTime needs the
                    // lists and the multiYear flag.
                    computeRange();
                    populateLists();
                    initListener();
                    setSelectedTime(selectedDate);
                    this.dialog.show();
                }
            }
        }
    }

}
