/*
 * Activity that wires five buttons to five picker dialogs: days with promotions, plain days,
 * months, quarters and years. onCreate sets the layout, then setupPickers looks up the buttons and
 * attaches click listeners. Each click builds a fresh dialog through its Builder, stores it in a
 * field and shows it. Selections come back through listener callbacks, which format the chosen
 * date or range and show it as a toast. Formatting uses SimpleDateFormat patterns from resources,
 * or the static quarter and year formatters. Every method first asks PatchProxy whether a patch
 * handles the call and, if so, returns that result instead of running its body.
 */
package cn.fenvonix.timechoice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.fenvonix.timechoice.month.MonthPickerDialog;
import cn.fenvonix.timechoice.month.MonthlyCalendarPickerView;
import cn.fenvonix.timechoice.promotion.PromotionPickerView;
import cn.fenvonix.timechoice.promotion.PromotionDialog;
import cn.fenvonix.timechoice.quarter.QuarterCalendarPickerView;
import cn.fenvonix.timechoice.quarter.QuarterRangeDialog;
import cn.fenvonix.timechoice.year.YearCalendarPickerView;
import cn.fenvonix.timechoice.year.YearPickerDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 在Activity中使用的演示样例。
 */
public class SampleTimesSquareActivity extends Activity {
    private static final String TAG = "SampleTimesSquareActivi";
    /**
     * Static hook handed to every PatchProxy.proxy call made by the activity's own methods; each
     * anonymous listener declares a separate one of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CalendarPickerView calendarPickerView;
    /**
     * These five fields each hold the dialog most recently built by one button; every click
     * replaces the stored instance with a new one instead of reusing it.
     */
    private PromotionDialog promotionPicker;
    private CalendarDialog dayPicker;
    private MonthPickerDialog monthPicker;
    private QuarterRangeDialog quarterPicker;
    private YearPickerDialog yearPicker;
    private int pendingCount;


    /**
     * Every field from month down to millisecond must be reset, because Calendar.getInstance()
     * starts at the current moment and any field left alone would carry today's value into the
     * result.
     */
    private Date startOfYear(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5765, new Class[]{Integer.TYPE}, Date.class);
        // When PatchProxy reports the call as supported, its result is cast and returned and the
        // body below never runs; the same guard opens every method in this class.
        if (result.isSupported) {
            return (Date) result.result;
        }
        Calendar instance = Calendar.getInstance();
        // The result is midnight on 1 January of year i in the default time zone.
        instance.set(Calendar.YEAR, i);
        instance.set(Calendar.MONTH, Calendar.JANUARY);
        instance.set(Calendar.DAY_OF_MONTH, 1);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTime();
    }


    /**
     * Builds midnight of year i, zero-based month i2 and the given day. Calendar is lenient by
     * default, so out-of-range values roll over: day 0 gives the last day of the previous month,
     * and month 12 gives month 0 of year i + 1.
     */
    private Date createDate(int i, int i2, int day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), new Integer(day)}, this, changeQuickRedirect, false, 5766, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Date.class);
        if (result.isSupported) {
            return (Date) result.result;
        }
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, i);
        instance.set(Calendar.MONTH, i2);
        instance.set(Calendar.DAY_OF_MONTH, day);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTime();
    }

    /**
     * Returns 25 dates per argument, all in the current year. The month is each argument's
     * position, not its value, and the day runs from 0 to 24. Two arguments therefore yield 50
     * dates, and each block of 25 begins with the rollover day just before its month (for month 0,
     * a day in the previous year).
     */
    private List<Date> buildDates(int... iArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{iArr}, this, changeQuickRedirect, false, 5767, new Class[]{int[].class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList arrayList = new ArrayList();
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        for (int i = 0; i < iArr.length; i++) {
            for (int i2 = 0; i2 < 25; i2++) {
                // createDate builds its own Calendar for every entry, so the outer instance is
                // only read for its year.
                arrayList.add(createDate(instance.get(Calendar.YEAR), i, i2));
            }
        }
        return arrayList;
    }

    /**
     * 设置各个控件的日历响应
     *
     * @param nextYear
     * @param lastYear
     */
    private void setupPickers(final Calendar nextYear, final Calendar lastYear) {
        // If a patch claims this call, the early return leaves all five buttons without listeners.
        if (PatchProxy.proxy(new Object[]{nextYear, lastYear}, this, changeQuickRedirect, false, 5760, new Class[]{Calendar.class, Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        // These lookups work only because onCreate has already called setContentView; without the
        // layout, findViewById returns null and the setOnClickListener calls below would throw.
        Button button = (Button) findViewById(ResourceIds.Id.button_date);
        Button button2 = (Button) findViewById(ResourceIds.Id.button_month);
        Button button3 = (Button) findViewById(ResourceIds.Id.button_quarter);
        Button button4 = (Button) findViewById(ResourceIds.Id.button_year);
        Button button5 = (Button) findViewById(ResourceIds.Id.button_promotion);
        // Used by the plain-day listener below. The promotion and month handlers each declare
        // their own local formatter, which shadows this one inside their scope.
        final DateFormat dateFormat = new SimpleDateFormat(getString(ResourceIds.Strings.date_name_format));
        //促销活动选择
        button5.setOnClickListener(new View.OnClickListener() {
            // Each anonymous listener carries its own static hook, so a patch targets it
            // separately from the activity.
            public static ChangeQuickRedirect changeQuickRedirect;


            // Each click rebuilds the sample promotion list and a new PromotionDialog, so nothing
            // from an earlier click carries over except that the promotionPicker field is
            // overwritten.
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5768, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Shadows the outer formatter with the same pattern; the listener created below
                // captures this local, which is effectively final.
                DateFormat  dateFormat = new SimpleDateFormat(getString(ResourceIds.Strings.date_name_format));
                Calendar calendar = Calendar.getInstance();

                ArrayList<Date> rangeDates = new ArrayList<>();
                // Adding zero days leaves the calendar at the current moment, so rangeDates holds
                // exactly one entry, now, which is handed to create(...).
                calendar.add(Calendar.DATE,0);
                rangeDates.add(calendar.getTime());
                // 假数据
                List<PromotionData> promotionDatas = new ArrayList<>();
                // One Calendar is reused for all twelve start and end values. This works because
                // each getTime() returns a separate Date snapshot, and set(year, month, day) keeps
                // the current time of day on every one.
                Calendar calendar2 = Calendar.getInstance();

                PromotionData promotionData = new PromotionData();
                // Months are zero-based, so 5 is the sixth month and 6 the seventh; the third
                // range below therefore starts in one month and ends in the next.
                calendar2.set(2017,5,14);
                promotionData.setStartDate(calendar2.getTime());
                calendar2.set(2017,5,21);
                promotionData.setEndDate(calendar2.getTime());
                promotionData.setPromotionId("1");
                promotionData.setPromotionName("第一个活动");

                PromotionData promotionData2 = new PromotionData();
                calendar2.set(2017,5,22);
                promotionData2.setStartDate(calendar2.getTime());
                calendar2.set(2017,5,28);
                promotionData2.setEndDate(calendar2.getTime());
                promotionData2.setPromotionId("2");
                promotionData2.setPromotionName("第二个活动");

                PromotionData promotionData3 = new PromotionData();
                calendar2.set(2017,5,27);
                promotionData3.setStartDate(calendar2.getTime());
                calendar2.set(2017,6,1);
                promotionData3.setEndDate(calendar2.getTime());
                promotionData3.setPromotionId("3");
                promotionData3.setPromotionName("第三个活动");

                PromotionData promotionData4 = new PromotionData();
                calendar2.set(2017,6,3);
                promotionData4.setStartDate(calendar2.getTime());
                calendar2.set(2017,6,7);
                promotionData4.setEndDate(calendar2.getTime());
                promotionData4.setPromotionId("4");
                promotionData4.setPromotionName("第四个活动");

                PromotionData promotionData5 = new PromotionData();
                calendar2.set(2017,6,10);
                promotionData5.setStartDate(calendar2.getTime());
                calendar2.set(2017,6,13);
                promotionData5.setEndDate(calendar2.getTime());
                promotionData5.setPromotionId("5");
                promotionData5.setPromotionName("第五个活动");

                PromotionData promotionData6 = new PromotionData();
                calendar2.set(2017,6,14);
                promotionData6.setStartDate(calendar2.getTime());
                // The sixth range ends in month 10, so it spans several months rather than a few
                // days like the others.
                calendar2.set(2017,10,13);
                promotionData6.setEndDate(calendar2.getTime());
                promotionData6.setPromotionId("6");
                promotionData6.setPromotionName("第六个活动");




                // Insertion order is kept, so the list goes in ascending order of start day.
                promotionDatas.add(promotionData);
                promotionDatas.add(promotionData2);
                promotionDatas.add(promotionData3);
                promotionDatas.add(promotionData4);
                promotionDatas.add(promotionData5);
                promotionDatas.add(promotionData6);

                Calendar minCal = Calendar.getInstance();
                // set(year, month, day) keeps the current time of day, so this lower bound is not
                // midnight.
                minCal.set(2013, 0, 1); //指定日历最小值
                Calendar maxCal = Calendar.getInstance();
                // The upper bound moves one year ahead, then jumps to the last day of that month.
                // getActualMaximum is read after the add, so it reflects next year's month length;
                // for month 1 in a leap year it gives 29.
                maxCal.add(Calendar.YEAR, 1);
                maxCal.set(Calendar.DAY_OF_MONTH, maxCal.getActualMaximum(Calendar.DAY_OF_MONTH));
                // The builder stores the listener. create(...) then receives the window manager, a
                // default CalendarConfig, both bounds, RANGE mode, rangeDates, the promotion list
                // and, as its last argument, the sixth promotion.
                PromotionDialog.Builder builder = new PromotionDialog.Builder(SampleTimesSquareActivity.this);
                promotionPicker = builder.setOnDataSelectedListener(new PromotionDialog.OnDataSelectedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;


                    // Single-date callback; a null date shows nothing.
                    @Override
                    public void onDataSelected(Date date,String promotionId,String promotionName) {
                        if (PatchProxy.proxy(new Object[]{date,promotionId,promotionName}, this, changeQuickRedirect, false, 5770, new Class[]{Date.class,String.class,String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (date != null) {

                            // The toast joins the date in date_name_format with the promotion id
                            // and name, each placed after a fixed marker.
                            Toast.makeText(getApplicationContext(), "选择了：" + dateFormat.format(date)+"id===="+promotionId+"名称===" + promotionName, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Range callback; if either end is null, nothing is shown.
                    @Override
                    public void onRangeDataSelected(Date startDate, Date endDate,String promotionId,String promotionName) {
                        if (PatchProxy.proxy(new Object[]{startDate, endDate,promotionId,promotionName}, this, changeQuickRedirect, false, 5769, new Class[]{Date.class, Date.class,String.class,String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (startDate != null && endDate != null) {

                            // Both ends use the same captured formatter and are joined by a hyphen
                            // before the id and name.
                            Toast.makeText(getApplicationContext(), "选择了：" + dateFormat.format(startDate)+"-"+dateFormat.format(endDate)+"id===="+promotionId+"名称===" + promotionName, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).create(getWindowManager(), new CalendarConfig(), minCal.getTime(),
                        maxCal.getTime(), PromotionPickerView.SelectionMode.RANGE, rangeDates, promotionDatas,promotionData6);
                promotionPicker.show();
            }
        });
        //日历选择
        button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;


            // Plain day picker: create(...) receives null for both bounds, an empty date list and
            // an empty promotion list.
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5771, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Calendar calendar = Calendar.getInstance();

                ArrayList<Date> dates = new ArrayList<>();
                ArrayList<PromotionData> promotionList = new ArrayList<>();
                CalendarDialog.Builder builder = new CalendarDialog.Builder(SampleTimesSquareActivity.this);
                dayPicker = builder.setOnDataSelectedListener(new CalendarDialog.DataSelectedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;


                    @Override
                    public void onDataSelected(Date date) {
                        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 5773, new Class[]{Date.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (date != null) {
                            // Uses the outer formatter declared at the top of setupPickers.
                            Toast.makeText(getApplicationContext(), "选择了：" + dateFormat.format(date), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onRangeDataSelected(Date startDate, Date endDate) {
                        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 5772, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (startDate != null && endDate != null) {
                            Toast.makeText(getApplicationContext(), "选择了：" + dateFormat.format(startDate)+"-"+dateFormat.format(endDate), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).create(getWindowManager(), new CalendarConfig(), null,
                        null, CalendarPickerView.SelectionMode.RANGE, dates, promotionList);
                dayPicker.show();
            }

        });
        //月份选择
        button2.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;


            // Month picker: its callbacks format with month_name_format through the local
            // formatter declared below, not with the outer day formatter.
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5774, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                List<Date> dates = new ArrayList<>();
                calendar.set(2017,7,1);
                dates.add(calendar.getTime());

                Calendar minCal = Calendar.getInstance();
                minCal.add(Calendar.YEAR, 5);
                MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(SampleTimesSquareActivity.this);
                // Final so the anonymous listener can capture it; inside this handler it shadows
                // the outer dateFormat of the same name.
                final DateFormat dateFormat = new SimpleDateFormat(getString(ResourceIds.Strings.month_name_format));
                // create(...) receives null for both bounds and for its last argument.
                monthPicker = builder.setOnDataSelectedListener(new MonthPickerDialog.OnDataSelectedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;


                    @Override
                    public void onDataSelected(Date date) {
                        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 5776, new Class[]{Date.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (date != null) {

                            Toast.makeText(getApplicationContext(), "选择了：" + dateFormat.format(date), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onRangeDataSelected(Date startDate, Date endDate) {
                        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 5775, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (startDate != null && endDate != null) {
                            Toast.makeText(getApplicationContext(), "选择了：" + dateFormat.format(startDate)+"-"+dateFormat.format(endDate), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).create(getWindowManager(), new CalendarConfig(), null, null, MonthlyCalendarPickerView.SelectionMode.RANGE, null);
                monthPicker.show();
            }

        });
        //季度选择
        button3.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;


            // Quarter picker: results are turned into text by formatQuarter and
            // formatQuarterRange, because SimpleDateFormat has no quarter field.
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5777, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.set(2016,6,1);
                List<Date> dates = new ArrayList<>();
                dates.add(calendar.getTime());
                Calendar minCal = Calendar.getInstance();
                minCal.set(2016,6,1);
                Calendar maxCal = Calendar.getInstance();
                maxCal.set(2025, 3, 20);
                QuarterRangeDialog.QuarterRangeDialogBuilder builder = new QuarterRangeDialog.QuarterRangeDialogBuilder(SampleTimesSquareActivity.this);
                // Like the month picker, create(...) gets null for both bounds and for its last
                // argument.
                quarterPicker = builder.setOnDataSelectedListener(new QuarterRangeDialog.OnRangeSelectedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;


                    @Override
                    public void onDataSelected(Date date) {
                        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 5779, new Class[]{Date.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (date != null) {

                            // formatQuarter reads the date through Calendar.setTime, so the null
                            // check above must come first.
                            Toast.makeText(getApplicationContext(), "选择了：" + formatQuarter(date), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onRangeDataSelected(Date startDate, Date endDate) {
                        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 5778, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (startDate != null && endDate != null) {
                            Toast.makeText(getApplicationContext(), "选择了：" + formatQuarterRange(startDate,endDate), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).create(getWindowManager(), new CalendarConfig(), null,
                        null, QuarterCalendarPickerView.SelectionMode.RANGE, null);
                quarterPicker.show();
            }

        });
        //年份选择
        button4.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;


            // Year picker, built the same way as the quarter picker; its callbacks format with
            // formatYear and formatYearRange.
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5780, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.set(2016,6,1);
                List<Date> dates = new ArrayList<>();
                dates.add(calendar.getTime());
                Calendar minCal = Calendar.getInstance();
                minCal.set(2016,0,1);
                Calendar maxCal = Calendar.getInstance();
                maxCal.set(2025, 11, 20);
                YearPickerDialog.YearPickerBuilder builder = new YearPickerDialog.YearPickerBuilder(SampleTimesSquareActivity.this);
                yearPicker = builder.setOnDataSelectedListener(new YearPickerDialog.DateSelectionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;


                    @Override
                    public void onDataSelected(Date date) {
                        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 5782, new Class[]{Date.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (date != null) {

                            Toast.makeText(getApplicationContext(), "选择了：" + formatYear(date), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onRangeDataSelected(Date startDate, Date endDate) {

                        if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 5781, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Both ends must be non-null before formatYearRange runs, since it passes
                        // each one to Calendar.setTime.
                        if (startDate != null && endDate != null) {
                            Toast.makeText(getApplicationContext(), "选择了：" + formatYearRange(startDate,endDate), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).create(getWindowManager(), new CalendarConfig(), null,
                        null, YearCalendarPickerView.SelectionMode.RANGE, null);
                yearPicker.show();

            }
        });

    }

    /**
     * 季度
     *
     * @return
     */
    private static String formatQuarter(Date date) {
        // Static methods hand PatchProxy a null instance and true for the static flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 5762, new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar instance = Calendar.getInstance();
        // date must be non-null; the only caller checks for null before calling.
        instance.setTime(date);
        int i = instance.get(Calendar.YEAR);
        // Integer division maps zero-based months to quarters: 0–2 give 1, 3–5 give 2, 6–8 give 3
        // and 9–11 give 4. For month 7, 7 / 3 = 2 and plus 1 gives 3, so the text is the year
        // followed by 年3季度.
        int i2 = (instance.get(Calendar.MONTH) / 3) + 1;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(i);
        stringBuilder.append("年");
        stringBuilder.append(i2);
        stringBuilder.append("季度");
        return stringBuilder.toString();
    }

    /**
     * 季度
     *
     * @return
     */
    private static String formatQuarterRange(Date startDate, Date endDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{startDate, endDate}, null, changeQuickRedirect, true, 5761, new Class[]{Date.class, Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(startDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        int i_start =  instance.get(Calendar.YEAR);
        // Each end is converted on its own with the same month / 3 + 1 rule, and the order of the
        // ends is not checked. Start month 1 and end month 10 give quarter 1 and quarter 4, joined
        // by a hyphen.
        int i_start_qu = (instance.get(Calendar.MONTH) / 3) + 1;
        int i_end =  calendar.get(Calendar.YEAR);
        int i_end_qu = (calendar.get(Calendar.MONTH) / 3) + 1;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(i_start);
        stringBuilder.append("年");
        stringBuilder.append(i_start_qu);
        stringBuilder.append("季度");
        stringBuilder.append("-");
        stringBuilder.append(i_end);
        stringBuilder.append("年");
        stringBuilder.append(i_end_qu);
        stringBuilder.append("季度");
        return stringBuilder.toString();
    }

    private static String formatYear(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 5764, new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);

        // Only the year field is read, so any two dates in the same calendar year give identical
        // text.
        int i = instance.get(Calendar.YEAR);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(i);
        stringBuilder.append("年");
        return stringBuilder.toString();
    }

    /**
     * 年份
     *
     * @return
     */
    private static String formatYearRange(Date startDate, Date endDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{startDate, endDate}, null, changeQuickRedirect, true, 5763, new Class[]{Date.class, Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(startDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        // The two years are read independently and joined as start年-end年, so equal years still
        // print twice.
        int i_start =  instance.get(Calendar.YEAR);
        int i_end =  calendar.get(Calendar.YEAR);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(i_start);
        stringBuilder.append("年");
        stringBuilder.append("-");
        stringBuilder.append(i_end);
        stringBuilder.append("年");
        return stringBuilder.toString();
    }

    @Override public void onCreate(Bundle bundle) {
        // If a patch handles onCreate, the early return also skips super.onCreate and the layout.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5759, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // The layout must be set before setupPickers, which looks up its buttons in it.
        setContentView(ResourceIds.Layout.sample_calendar_picker);
        // maxCal is one year ahead of now and minCal one year back; they are passed as
        // setupPickers' nextYear and lastYear.
        Calendar maxCal = Calendar.getInstance();
        maxCal.add(Calendar.YEAR, 1);

        Calendar minCal = Calendar.getInstance();
        minCal.add(Calendar.YEAR, -1);
        setupPickers(maxCal, minCal);
    }
}
