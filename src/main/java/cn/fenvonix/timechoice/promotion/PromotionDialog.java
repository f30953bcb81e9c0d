/*
 * Builds a bottom-anchored dialog in which the user picks a single date or a date range tied to a
 * promotion on a PromotionPickerView, then reports the choice to an OnDataSelectedListener.
 * Builder.create settles the date bounds and the initial selection, initializes the picker, and
 * wires three listeners: picker callbacks update the labels and the Builder's selection fields,
 * scroll events update the month header, and the OK button hands the stored selection to the
 * listener. daysOfTwo gives the inclusive day count shown in the total label. Most methods first
 * call PatchProxy.proxy and, when its isSupported flag is true, return its result instead of
 * running their own body.
 */
package cn.fenvonix.timechoice.promotion;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.MonthDescriptor;
import cn.fenvonix.timechoice.PromotionData;
import cn.fenvonix.timechoice.ResourceIds;
import cn.fenvonix.timechoice.date.DateUtils2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressWarnings("ALL")
public class PromotionDialog extends Dialog {
    /**
     * Static redirect handle passed to each PatchProxy.proxy call in this class; the nested types
     * declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PromotionDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Set by Builder.create through setConfig just before the dialog is returned; it carries the
     * listener, the flags and the picker view.
     */
    private DialogConfig config;

    private void setConfig(DialogConfig config) {
        this.config = config;
    }


    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Context context;
        private final DialogConfig config;
        /**
         * Current selection, first set by create from the initial range, then overwritten by the
         * picker callbacks; the OK click reads it.
         */
        private Date startDate, endDate;
        private String pickedId, pickedName;
        /**
         * Written by onScroll as the first visible month row, read once scrolling becomes idle.
         */
        private int currentMonthIndex;
        private DateFormat dateFormat;
        private TextView rangeDateTv, allTv;
        private TextView firstDateTv, promotionNameTv;
        private RelativeLayout okLayout;

        public Builder(Context context) {
            this.context = context;
            this.config = new DialogConfig();
        }

        /**
         * The OK click calls this listener directly, so it has to be set before the user confirms
         * a selection.
         */
        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5919, new Class[]{OnDataSelectedListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            } else {
                config.listener = listener;
                return this;
            }
        }
        /**
         * Chooses the theme from config.lightTheme, inflates the layout, settles the bounds and
         * initial selection, and wires the listeners before sizing the window.
         */
        public PromotionDialog create(final WindowManager windowManager, CalendarConfig calendarConfig, Date startCustomDate, Date endCustomDate,
                                      PromotionPickerView.SelectionMode mode, ArrayList<Date> selectedDateRange, List<? extends PromotionData> promotionDataArrayList, PromotionData selectedPromotionData) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{windowManager,calendarConfig,startCustomDate,endCustomDate,mode,selectedDateRange,promotionDataArrayList,selectedPromotionData}, this, changeQuickRedirect, false, 5920, new Class[]{WindowManager.class,CalendarConfig.class,Date.class,Date.class,PromotionPickerView.SelectionMode.class,ArrayList.class,List.class,PromotionData.class}, PromotionDialog.class);
            if (result.isSupported) {
                return (PromotionDialog) result.result;
            } else {
                final PromotionDialog dialog = new PromotionDialog(context,
                        config.lightTheme ? ResourceIds.Style.Theme_Light_NoTitle_Dialog : ResourceIds.Style.Theme_Light_NoTitle_NoShadow_Dialog);

                LayoutInflater inflater = LayoutInflater.from(context);
                View dialogView = inflater.inflate(ResourceIds.Layout.dialog_promotion, null);
                rangeDateTv = (TextView) dialogView.findViewById(ResourceIds.Id.range_date_tv);
                firstDateTv = (TextView) dialogView.findViewById(ResourceIds.Id.first_date_tv);
                promotionNameTv = (TextView) dialogView.findViewById(ResourceIds.Id.promotion_name_tv);
                okLayout = (RelativeLayout) dialogView.findViewById(ResourceIds.Id.ok_rl);
                allTv = (TextView) dialogView.findViewById(ResourceIds.Id.all_tv);

                // The header starts on the current year and month; the scroll listener replaces it
                // later.
                firstDateTv.setText(DateUtils2.getStringForDateYM(Calendar.getInstance().getTime()));

                final PromotionPickerView calendarView = (PromotionPickerView) dialogView.findViewById(ResourceIds.Id.calendar_view);
                calendarView.setCustomDayView(calendarConfig);
                Date minDate = startCustomDate;
                Date maxDate = endCustomDate;
                PromotionData defaultPromotionData = selectedPromotionData;
                if (startCustomDate == null) {
                    Calendar c = Calendar.getInstance();
                    // Only the date changes here; the time of day stays the current one.
                    c.set(2016, Calendar.JANUARY, 1);
                    minDate = c.getTime();
                }
                // With no end bound, the maximum becomes the last day of the current month, for
                // example the 30th in a 30-day month, at the current time of day.
                if (endCustomDate == null) {
                    Calendar c = Calendar.getInstance();
                    int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                    c.set(Calendar.DAY_OF_MONTH, max);
                    maxDate = c.getTime();
                }
                if (selectedDateRange != null && selectedDateRange.size() > 0) {
                    Date selectedDate = selectedDateRange.get(0);
                    int i = 0;
                    // pick the first promotion that has not ended before the first selected date
                    while (i < promotionDataArrayList.size()) {
                        PromotionData data = promotionDataArrayList.get(i);
                        Date endDate1 = data.getEndDate();
                        if (endDate1 == null) {
                            endDate1 = data.getStartDate();
                        }

                        if (endDate1.compareTo(selectedDate) >= 0) {
                            defaultPromotionData = data;
                            break;
                        }
                        i++;
                    }
                    // A first date on or before the minimum, or after the maximum, drops the whole
                    // selection and its promotion.
                    if (selectedDate.compareTo(minDate) <= 0 || selectedDate.compareTo(maxDate) > 0) {
                        selectedDateRange.clear();
                        defaultPromotionData = null;
                    }
                    // A range whose second date is past the maximum is dropped as well.
                    if (selectedDateRange.size() > 1 && selectedDateRange.get(1).compareTo(maxDate) > 0) {
                        selectedDateRange.clear();
                        defaultPromotionData = null;
                    }
                }

                // With no promotion at all, any remaining dates are cleared, so the branches below
                // only read a promotion name when one exists.
                if (defaultPromotionData == null && selectedDateRange != null) {
                    selectedDateRange.clear();
                }
                // Aliases read by the scroll and click listeners below.
                final PromotionPickerView calendarView1 = calendarView;
                final PromotionDialog dialog1 = dialog;
                calendarView.init(minDate,maxDate,promotionDataArrayList, mode, selectedDateRange, defaultPromotionData);
                // The pattern comes from a string resource and uses the default locale; the picker
                // callbacks reuse it.
                dateFormat = new SimpleDateFormat(context.getString(ResourceIds.Strings.date_name_format));
                // A range of two dates shows "start-end" and an inclusive count; daysOfTwo throws
                // if the first date is after the second.
                if (selectedDateRange != null && selectedDateRange.size() > 1) {
                    rangeDateTv.setText(dateFormat.format(selectedDateRange.get(0)) + "-" + dateFormat.format(selectedDateRange.get(1)));
                    allTv.setText(String.format(context.getString(ResourceIds.Strings.total_day), daysOfTwo(selectedDateRange.get(0), selectedDateRange.get(1))));
                    promotionNameTv.setText(defaultPromotionData.getPromotionName());

                    startDate = selectedDateRange.get(0);
                    endDate = selectedDateRange.get(1);
                } else {
                    // A single date counts as one day and leaves endDate null, which the OK click
                    // treats as a single selection.
                    if (selectedDateRange != null && selectedDateRange.size() == 1) {
                        rangeDateTv.setText(dateFormat.format(selectedDateRange.get(0)));
                        allTv.setText(String.format(context.getString(ResourceIds.Strings.total_day), 1));
                        promotionNameTv.setText(defaultPromotionData.getPromotionName());
                        startDate = selectedDateRange.get(0);
                        endDate = null;
                    } else {
                        rangeDateTv.setText("");
                        allTv.setText("");
                        promotionNameTv.setText("");
                        startDate = endDate = null;
                    }
                }

                // The callback parameters shadow the Builder fields, so the fields are written
                // through Builder.this.
                calendarView.setOnRangeDataSelectedListener(new PromotionPickerView.OnRangeDataSelectedListener() {

                    @Override
                    public void onDataCancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5922, new Class[0], Void.TYPE).isSupported) {
                            return;
                        } else {
                            rangeDateTv.setText("");
                            allTv.setText("");
                            promotionNameTv.setText("");
                            startDate = endDate = null;
                            // Cancelling sets the id and name to empty strings while the dates
                            // become null.
                            pickedId = "";
                            pickedName = "";
                        }
                    }

                    @Override
                    public void onDataSelected(Date startDate,Date endDate, String pickedId, String pickedName) {
                        if (PatchProxy.proxy(new Object[]{startDate, endDate, pickedId, pickedName}, this, changeQuickRedirect, false, 5921, new Class[]{Date.class, Date.class, String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // When both dates are null, the date and total labels keep their old text,
                        // but the name and all four fields are still overwritten.
                        if (startDate != null && endDate != null) {
                            rangeDateTv.setText(dateFormat.format(startDate) + "-" + dateFormat.format(endDate));
                            allTv.setText(String.format(context.getString(ResourceIds.Strings.total_day), daysOfTwo(startDate, endDate)));
                        }

                        if (startDate != null && endDate == null){
                            rangeDateTv.setText(dateFormat.format(startDate));
                            allTv.setText(String.format(context.getString(ResourceIds.Strings.total_day), 1));
                        }

                        promotionNameTv.setText(pickedName);

                        Builder.this.startDate = startDate;
                        Builder.this.endDate = endDate;
                        Builder.this.pickedId = pickedId;
                        Builder.this.pickedName = pickedName;
                    }
                });

                // onScroll records the first visible row on every scroll step. The header changes
                // only when the state returns to 0, the idle state, so it is not rewritten during
                // a fling.
                calendarView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                        if (PatchProxy.proxy(new Object[]{view,scrollState}, this, changeQuickRedirect, false, 5923, new Class[]{AbsListView.class,int.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            if (scrollState == 0) {
                                MonthDescriptor descriptor = calendarView1.getMonths().get(currentMonthIndex);
                                // The stored month is shown plus one, between the year and month
                                // characters.
                                firstDateTv.setText(descriptor.getYear() + "年" + (descriptor.getMonth() + 1) + "月");
                            }
                        }

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (PatchProxy.proxy(new Object[]{view,firstVisibleItem,visibleItemCount,totalItemCount}, this, changeQuickRedirect, false, 5924, new Class[]{AbsListView.class,int.class,int.class,int.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            currentMonthIndex = firstVisibleItem;
                        }
                    }
                });
                // A range goes to onRangeDataSelected and a single date to onDataSelected. With no
                // start date the click returns early, so the dialog stays open until something is
                // picked.
                okLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5925, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            if (startDate != null && endDate != null)
                                config.listener.onRangeDataSelected(startDate, endDate, pickedId, pickedName);
                            else if (startDate != null) {
                                config.listener.onDataSelected(startDate, pickedId, pickedName);
                            } else {
                                return;
                            }
                            dialog1.dismiss();
                        }

                    }
                });

                // Zero decor padding together with MATCH_PARENT width lets the dialog span the
                // full screen width at the bottom.
                Window window = dialog.getWindow();
                (window.getDecorView()).setPadding(0, 0, 0, 0);

                WindowManager.LayoutParams lp = window.getAttributes();
                // The height is 5/7 of the display height, multiplied before dividing. For example,
                // 1920 gives 9600 / 7 = 1371.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = windowManager.getDefaultDisplay().getHeight() * 5 / 7;
                window.setAttributes(lp);
                // Anchors the dialog to the bottom edge, where the rising animation starts.
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(ResourceIds.Style.Animation_Bottom_Rising);
                dialog.setContentView(dialogView);
                // Both cancel behaviours follow config.cancelable, which defaults to true.
                dialog.setCanceledOnTouchOutside(config.cancelable);
                dialog.setCancelable(config.cancelable);
                // The picker view is kept in the config before the config is attached to the
                // dialog.
                config.pickerView = calendarView;
                dialog.setConfig(config);
                return dialog;
            }
        }
    }

    /**
     * Per-builder settings; the defaults select the light no-title theme and a cancelable dialog.
     */
    private static final class DialogConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        private OnDataSelectedListener listener;
        private boolean lightTheme = true;
        private boolean cancelable = true;

        private PromotionPickerView pickerView;
    }


    /**
     * Counts the days from fDate to oDate, both ends included, from day-of-year values. For Dec 30
     * 2015 (day 364) to Jan 2 2016 (day 2): the sum starts at -364 + 2 = -362, one loop pass adds
     * 365 days for 2015 giving 3, and the result is 3 + 1 = 4. The same day gives 1, and fDate
     * after oDate throws IllegalArgumentException.
     */
    public static int daysOfTwo(Date fDate, Date oDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fDate, oDate}, null, changeQuickRedirect, true, 5918, new Class[]{Date.class, Date.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (fDate.after(oDate)) {
            throw new IllegalArgumentException("时间先后顺序不对!");
        } else {
            Calendar aCalendar = Calendar.getInstance();
            aCalendar.setTime(fDate);
            Calendar bCalendar = Calendar.getInstance();
            bCalendar.setTime(oDate);
            int d1 = aCalendar.get(Calendar.YEAR);
            int d2 = bCalendar.get(Calendar.YEAR);
            int sum = 0;
            int dayOfYear = aCalendar.get(Calendar.DAY_OF_YEAR);
            sum -= dayOfYear;
            int dayOfYear2 = bCalendar.get(Calendar.DAY_OF_YEAR);
            sum += dayOfYear2;
            // fDate is not after oDate here, so the year gap is never negative. Each pass adds the
            // length of aCalendar's current year, leap years included, then advances it one year.
            for (int i = 0; i < Math.abs(d2 - d1); i++) {
                int actualMaximum = aCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                sum += actualMaximum;
                aCalendar.add(Calendar.YEAR, 1);
            }
            return sum + 1;
        }
    }
    /**
     * Only the OK click calls these: a single date goes to onDataSelected and a two-date range to
     * onRangeDataSelected, along with the id and name from the last picker callback.
     */
    public interface OnDataSelectedListener {

        void onDataSelected(Date date, String pickedId, String pickedName);

        void onRangeDataSelected(Date startDate, Date endDate, String pickedId, String pickedName);
    }
}
