/*
 * Builds a bottom-sheet dialog for choosing one quarter or a range of quarters.
 * QuarterRangeDialogBuilder.create inflates the dialog layout and sets up the
 * QuarterCalendarPickerView with its bounds, mode and preselected dates. It keeps the chosen start
 * and end dates in builder fields, which the picker's listener updates and the OK button reads.
 * The static helpers turn dates into quarter counts and "year年quarter季度" labels for the summary
 * text. On OK, the stored dates go to the OnRangeSelectedListener held in DialogConfig, which
 * setOnDataSelectedListener must fill before the user confirms.
 */
package cn.fenvonix.timechoice.quarter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.timechoice.CalendarConfig;
import cn.fenvonix.timechoice.ResourceIds.Id;
import cn.fenvonix.timechoice.ResourceIds.Layout;
import cn.fenvonix.timechoice.ResourceIds.Strings;
import cn.fenvonix.timechoice.ResourceIds.Style;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class QuarterRangeDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DialogConfig config;

    public QuarterRangeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Counts the quarters from startDate's to endDate's, inclusive, using only each date's year
     * and month in the default Calendar. Example: February 2020 (month 1, quarter index 0) to
     * November 2021 (month 10, index 3) gives 1*4 + 3 - 0 + 1 = 8. Two dates in the same quarter
     * give 1, and an end quarter before the start quarter gives 0 or less.
     */
    public static int quarterOfTwo(Date startDate, Date endDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startDate, endDate}, null, changeQuickRedirect, true, 6086, new Class[]{Date.class, Date.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        int startMonth = calendar.get(Calendar.MONTH);
        int startYear = calendar.get(Calendar.YEAR);
        calendar.setTime(endDate);
        int endMonth = calendar.get(Calendar.MONTH);
        int endYear = calendar.get(Calendar.YEAR);
        return (endYear - startYear) * 4 + endMonth / 3 - startMonth / 3 + 1;
    }

    /**
     * Joins both quarter labels with a hyphen; March 2020 to August 2021 gives
     * "2020年1季度-2021年3季度".
     */
    private static String formatQuarterRange(Date startDate, Date endDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startDate, endDate}, null, changeQuickRedirect, true, 6087, new Class[]{Date.class, Date.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(endDate);
        return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) / 3 + 1) + "季度" + "-" + +calendar2.get(Calendar.YEAR) + "年" + (calendar2.get(Calendar.MONTH) / 3 + 1) + "季度";
    }

    /**
     * Month / 3 + 1 maps the zero-based months to quarters 1 to 4, so May 2020 (month 4) gives
     * "2020年2季度".
     */
    private static String formatQuarter(Date startDate) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startDate}, null, changeQuickRedirect, true, 6088, new Class[]{Date.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) / 3 + 1) + "季度";
    }

    /**
     * Called by the builder so that the dialog keeps the config holding its listener and picker.
     */
    private void setConfig(DialogConfig config) {
        this.config = config;
    }

    /**
     * onDataSelected receives a single quarter's date, and onRangeDataSelected receives the first
     * and last dates of a range.
     */
    public interface OnRangeSelectedListener {
        void onDataSelected(Date selectDate);

        void onRangeDataSelected(Date firstDate, Date lastDate);
    }

    /**
     * create writes the view and date fields, and the picker and OK listeners then share them; a
     * second create call overwrites them.
     */
    public static class QuarterRangeDialogBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Context context;
        private final DialogConfig config;
        private TextView rangeDateView;
        private TextView totalView;
        private RelativeLayout okLayout;
        private DateFormat dateFormat;
        private Date startDate;
        private Date endDate;
        private int rangeCount;


        public QuarterRangeDialogBuilder(Context context) {
            this.context = context;
            config = new DialogConfig();
        }

        /**
         * Stores the listener in the shared config; it must be set before the OK button built by
         * create is pressed.
         */
        public QuarterRangeDialogBuilder setOnDataSelectedListener(OnRangeSelectedListener listener) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 6089, new Class[]{OnRangeSelectedListener.class}, QuarterRangeDialogBuilder.class);
            if (proxyResult.isSupported) {
                return (QuarterRangeDialogBuilder) proxyResult.result;
            }
            config.listener = listener;
            return this;
        }

        /**
         * A null maxDate defaults to now, and a null or empty defaultSelectedDates becomes a list
         * holding today. An empty list passed in by the caller gets today appended in place. Only
         * the first two selected dates feed the summary text.
         */
        public QuarterRangeDialog create(final WindowManager windowManager,
                                         CalendarConfig calendarConfig, Date minDate, Date maxDate, QuarterCalendarPickerView.SelectionMode selectionMode, ArrayList<Date> defaultSelectedDates) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{windowManager, calendarConfig, minDate, maxDate, selectionMode, defaultSelectedDates}, this, changeQuickRedirect, false, 6090, new Class[]{WindowManager.class, CalendarConfig.class, Date.class, Date.class, QuarterCalendarPickerView.SelectionMode.class, ArrayList.class}, QuarterRangeDialog.class);
            if (proxyResult.isSupported) {
                return (QuarterRangeDialog) proxyResult.result;
            }
            // lightTheme picks between the shadowed and the shadowless no-title dialog theme.
            final QuarterRangeDialog dialog = new QuarterRangeDialog(context,
                    config.lightTheme ? Style.Theme_Light_NoTitle_Dialog : Style.Theme_Light_NoTitle_NoShadow_Dialog);
            View view = LayoutInflater.from(context).inflate(Layout.dialog_quarter, null);
            rangeDateView = (TextView) view.findViewById(Id.range_date_tv);
            okLayout = (RelativeLayout) view.findViewById(Id.ok_rl);
            totalView = (TextView) view.findViewById(Id.all_tv);
            QuarterCalendarPickerView calendarPickerView = (QuarterCalendarPickerView) view.findViewById(Id.month_calendar_view);
            calendarPickerView.setCustomDayView(calendarConfig);

            Date mMinDate;
            Date mMaxDate;
            if (minDate == null) {
                Calendar instance = Calendar.getInstance();
                // Calendar.set changes only the date fields, so the default lower bound of January
                // 1, 2016 keeps the current time of day rather than midnight.
                instance.set(2016, Calendar.JANUARY, 1);
                mMinDate = instance.getTime();
            } else {
                mMinDate = minDate;
            }
            if (maxDate == null) {
                mMaxDate = Calendar.getInstance().getTime();
            } else {
                mMaxDate = maxDate;
            }
            ArrayList<Date> defaultDates;
            if (defaultSelectedDates == null) {
                defaultDates = new ArrayList<>();
            } else {
                defaultDates = defaultSelectedDates;
            }
            if (defaultDates.size() == 0) {
                Date defaultDate = Calendar.getInstance().getTime();
                defaultDates.add(defaultDate);
            }
            // Sets the bounds first, then the selection mode, then the dates to mark as selected.
            calendarPickerView
                    .init(mMinDate, mMaxDate)
                    .inMode(selectionMode)
                    .withSelectedDates(defaultDates);
            // A positive quarter count shows the range label, otherwise only the first date's
            // quarter; the total shows that same count, and both dates are stored for the OK
            // button.
            if (defaultDates.size() > 1) {
                if (quarterOfTwo(defaultDates.get(0), defaultDates.get(1)) > 0) {
                    rangeDateView.setText(formatQuarterRange(defaultDates.get(0), defaultDates.get(1)));
                } else {
                    rangeDateView.setText(formatQuarter(defaultDates.get(0)));
                }
                totalView.setText(String.format(context.getString(Strings.total_quarter), QuarterRangeDialog.quarterOfTwo(defaultDates.get(0), defaultDates.get(1))));
                startDate = defaultDates.get(0);
                endDate = defaultDates.get(1);
            } else if (defaultDates.size() == 1) {
                rangeDateView.setText(formatQuarter(defaultDates.get(0)));
                totalView.setText(String.format(context.getString(Strings.total_quarter), 1));
                startDate = defaultDates.get(0);
                endDate = null;
            } else {
                rangeDateView.setText("");
                totalView.setText("");
                startDate = null;
                endDate = null;
            }
            calendarPickerView
                    .setOnRangeDataSelectedListener(new QuarterCalendarPickerView.OnRangeDataSelectedListener() {
                        @Override
                        public void onDataCancel() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6092, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Clearing both dates makes OK do nothing until a new pick is made.
                            rangeDateView.setText("");
                            totalView.setText("");
                            startDate = null;
                            endDate = null;
                        }

                        @Override
                        public void onDataSelected(Date firstDate, Date lastDate) {
                            if (PatchProxy.proxy(new Object[]{firstDate, lastDate}, this, changeQuickRedirect, false, 6091, new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (firstDate != null && lastDate != null) {
                                if (QuarterRangeDialog.quarterOfTwo(firstDate, lastDate) > 0) {
                                    rangeDateView.setText(formatQuarterRange(firstDate, lastDate));
                                } else {
                                    rangeDateView.setText(formatQuarter(firstDate));
                                }
                                totalView.setText(String.format(context.getString(Strings.total_quarter), QuarterRangeDialog.quarterOfTwo(firstDate, lastDate)));
                            }
                            if (firstDate != null && lastDate == null) {
                                rangeDateView.setText(formatQuarter(firstDate));
                                totalView.setText(String.format(context.getString(Strings.total_quarter), 1));
                            }
                            startDate = firstDate;
                            endDate = lastDate;
                        }
                    });

            okLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6093, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A full range goes to onRangeDataSelected and a start date alone to
                    // onDataSelected; with no start date, the dialog stays open.
                    if (startDate == null || endDate == null) {
                        if (startDate != null) {
                            config.listener.onDataSelected(startDate);
                        } else {
                            return;
                        }
                    } else {
                        config.listener.onRangeDataSelected(startDate, endDate);
                    }
                    // Dismisses only after the listener has run.
                    dialog.dismiss();

                }
            });

            // Window Stuffs
            Window window = dialog.getWindow();
            // Removes the decor view's padding so the content can span the full window width.
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            // Uses the full width; the next line sets the height to 5/7 of the display,
            // multiplying before dividing, so a 1920-pixel display gives 9600 / 7 = 1371 pixels.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置为屏幕的高度的5/7
            lp.height = windowManager.getDefaultDisplay().getHeight() * 5 / 7;
            window.setAttributes(lp);
            // Anchoring to the bottom with a rising animation makes the dialog open as a bottom
            // sheet.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(Style.Animation_Bottom_Rising);

            dialog.setContentView(view);
            // Both outside taps and the back key follow config.cancelable, which starts as true.
            dialog.setCanceledOnTouchOutside(config.cancelable);
            dialog.setCancelable(config.cancelable);
            // The config handed to the dialog also keeps the picker view.
            config.calendarView = calendarPickerView;
            dialog.setConfig(config);

            return dialog;
        }
    }

    /**
     * Settings for each builder, handed to the dialog it creates; lightTheme and cancelable both
     * start as true.
     */
    private static final class DialogConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        private OnRangeSelectedListener listener;
        private QuarterCalendarPickerView calendarView;
        private boolean lightTheme = true;
        private boolean cancelable = true;
    }
}
