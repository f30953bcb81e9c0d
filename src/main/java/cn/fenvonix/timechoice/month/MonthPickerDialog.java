/*
 * Builds a bottom-anchored month picker dialog around a MonthlyCalendarPickerView and reports the
 * chosen month or month range to a caller's listener. The Builder stores the listener in a Config,
 * then create inflates the layout, seeds the calendar with bounds and preselected dates, and keeps
 * the live selection in the builder's own startDate and endDate fields. The calendar's range
 * listener updates those fields and the summary texts as the user picks; the OK container reads
 * them to choose which callback to fire. monthsOfTwo supplies the inclusive month count behind
 * both the label choice and the total text. The builder methods, callbacks and monthsOfTwo first
 * hand the call to PatchProxy and return its result when it is reported as supported.
 */
package cn.fenvonix.timechoice.month;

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
import cn.fenvonix.timechoice.ResourceIds;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthPickerDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled in by Builder.create just before the dialog is returned, with the listener, flags and
     * the calendar view built for it.
     */
    private Config config;

    public MonthPickerDialog(Context context, int theme) {
        super(context, theme);
    }

    private void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Per-dialog settings gathered by the Builder; both flags start as true and are only read in
     * create.
     */
    private static final class Config {
        public static ChangeQuickRedirect changeQuickRedirect;
        private OnDataSelectedListener listener;
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        private MonthlyCalendarPickerView calendarView;
    }

    /**
     * onDataSelected receives a single month when only a start is chosen; onRangeDataSelected
     * receives both ends when the selection has an end.
     */
    public interface OnDataSelectedListener {
        public void onDataSelected(Date selectedData);

        public void onRangeDataSelected(Date startData, Date endData);
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final Context context;
        private final Config config;
        private TextView rangeDateText;
        private RelativeLayout okContainer;
        private TextView totalText;
        /**
         * Current selection shared between the calendar listener, which writes it, and the OK
         * handler, which reads it; create's parameters of the same names shadow these, hence the
         * explicit this.
         */
        private Date startDate, endDate;
        private DateFormat dateFormat;
        private int selectedCount;

        public Builder(Context context) {
            this.context = context;
            config = new Config();
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5877,
                    new Class[]{OnDataSelectedListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Stored without a check, but the OK handler calls it unguarded, so this must be set
            // before the user can tap OK.
            config.listener = listener;
            return this;
        }

        public MonthPickerDialog create(WindowManager windowManager, CalendarConfig calendarConfig,
                                        Date startDate, Date endDate, MonthlyCalendarPickerView.SelectionMode modeType, ArrayList<Date> selectedDates) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{windowManager, calendarConfig, startDate, endDate, modeType, selectedDates}, this, changeQuickRedirect, false,
                    5878, new Class[]{WindowManager.class, CalendarConfig.class, Date.class, Date.class, MonthlyCalendarPickerView.SelectionMode.class, ArrayList.class}, MonthPickerDialog.class);
            if (result.isSupported) {
                return (MonthPickerDialog) result.result;
            }
            Window window;
            View view;
            MonthlyCalendarPickerView calendarView;
            // The theme depends on canceledOnTouchOutside, while the touch-outside and back-key
            // behaviour set further down follow cancelable.
            final MonthPickerDialog dialog = new MonthPickerDialog(context,
                    config.canceledOnTouchOutside ? ResourceIds.Style.Theme_Light_NoTitle_Dialog :
                            ResourceIds.Style.Theme_Light_NoTitle_NoShadow_Dialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(ResourceIds.Layout.dialog_month, null);
            rangeDateText = (TextView) view.findViewById(ResourceIds.Id.range_date_tv);
            okContainer = (RelativeLayout) view.findViewById(ResourceIds.Id.ok_rl);
            totalText = (TextView) view.findViewById(ResourceIds.Id.all_tv);

            calendarView = (MonthlyCalendarPickerView) view.findViewById(ResourceIds.Id.month_calendar_view);
            calendarView.setCustomDayView(calendarConfig);
            // The caller's list is modified in place: a null list is replaced and an empty one
            // gets today's date, so the calendar always opens with one selected day.
            if (selectedDates == null) {
                selectedDates = new ArrayList<>();
            }
            if (selectedDates.size() == 0) {
                selectedDates.add(Calendar.getInstance().getTime());
            }
            // Without a start date the calendar begins at January 1, 2016
            if (startDate == null) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(2016, Calendar.JANUARY, 1);
                startDate = calendar.getTime();
            }
            // A missing end bound defaults to the current moment, so the calendar cannot scroll
            // past this month.
            endDate = endDate == null ? Calendar.getInstance().getTime() : endDate;
            calendarView.init(startDate, endDate)
                    .inMode(modeType).withSelectedDates(selectedDates);
            // The pattern comes from a string resource; the same formatter is reused by the
            // selection listener below.
            dateFormat = new SimpleDateFormat(context.getString(ResourceIds.Strings.month_name_format));
            if (selectedDates.size() > 1) {
                // monthsOfTwo is inclusive, so two dates in the same month give 1 and still take
                // the range branch; only a second date in an earlier month shows the first date
                // alone.
                if (monthsOfTwo(selectedDates.get(0), (selectedDates.get(1))) > 0) {
                    rangeDateText.setText(dateFormat.format(selectedDates.get(0)) + "-" + dateFormat.format(selectedDates.get(1)));
                } else {
                    rangeDateText.setText(dateFormat.format(selectedDates.get(0)));
                }
                // Traced with November 2019 and February 2020: (2020-2019)*12 + 1 - 10 + 1 = 4
                // months.
                totalText.setText(String.format(context.getString(ResourceIds.Strings.total_month), monthsOfTwo(selectedDates.get(0), (selectedDates.get(1)))));
                this.startDate = selectedDates.get(0);
                this.endDate = selectedDates.get(1);
            } else if (selectedDates.size() == 1) {
                rangeDateText.setText(dateFormat.format(selectedDates.get(0)));
                // A single selected date always counts as one month.
                totalText.setText(String.format(context.getString(ResourceIds.Strings.total_month), 1));
                this.startDate = selectedDates.get(0);
                this.endDate = null;
            } else {
                rangeDateText.setText("");
                totalText.setText("");
                this.startDate = null;
                this.endDate = null;
            }
            calendarView.setOnRangeDataSelectedListener(new MonthlyCalendarPickerView.RangeDataSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5880,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Clearing both fields here makes the OK handler return without firing or
                    // dismissing.
                    MonthPickerDialog.Builder.this.rangeDateText.setText("");
                    MonthPickerDialog.Builder.this.totalText.setText("");
                    MonthPickerDialog.Builder.this.startDate = null;
                    MonthPickerDialog.Builder.this.endDate = null;
                }

                @Override
                public void onDataSelected(Date startData, Date endData) {
                    String text;
                    TextView textView;
                    if (PatchProxy.proxy(new Object[]{startData, endData}, this, changeQuickRedirect, false, 5879,
                            new Class[]{Date.class, Date.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Both ends known: show a range label and the inclusive month count, as in the
                    // preselection branch above.
                    if (startData != null && endData != null) {
                        if (monthsOfTwo(startData, endData) > 0) {
                            text = dateFormat.format(startData) + "-" + dateFormat.format(endData);
                            textView = MonthPickerDialog.Builder.this.rangeDateText;
                        } else {
                            text = dateFormat.format(startData);
                            textView = rangeDateText;
                        }
                        textView.setText(text);
                        MonthPickerDialog.Builder.this.totalText.setText(String.format(context.getString(ResourceIds.Strings.total_month), monthsOfTwo(startData, endData)));
                    }
                    // Only a start known: show that month and a count of 1.
                    if (startData != null && endData == null) {
                        rangeDateText.setText(dateFormat.format(startData));
                        totalText.setText(String.format(context.getString(ResourceIds.Strings.total_month), 1));
                    }
                    // Assigned unconditionally, so a null startData clears the selection even
                    // though the labels keep their previous text.
                    MonthPickerDialog.Builder.this.startDate = startData;
                    MonthPickerDialog.Builder.this.endDate = endData;
                }
            });
            okContainer.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5881,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A start plus end is a range, a start alone a single month; with no start the
                    // dialog stays open.
                    if (MonthPickerDialog.Builder.this.startDate != null && MonthPickerDialog.Builder.this.endDate != null) {
                        config.listener.onRangeDataSelected(MonthPickerDialog.Builder.this.startDate, MonthPickerDialog.Builder.this.endDate);
                    } else if (MonthPickerDialog.Builder.this.startDate != null) {
                        config.listener.onDataSelected(MonthPickerDialog.Builder.this.startDate);
                    } else {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            window = dialog.getWindow();
            // Zero decor padding lets the MATCH_PARENT width reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Multiplying before dividing keeps precision; a 1920-pixel display gives 9600 / 7 =
            // 1371 pixels.
            lp.height = windowManager.getDefaultDisplay().getHeight() * 5 / 7;
            window.setAttributes(lp);
            // Anchored to the bottom so the rising animation slides it up from the screen edge.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResourceIds.Style.Animation_Bottom_Rising);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(config.cancelable);
            dialog.setCancelable(config.cancelable);
            config.calendarView = calendarView;
            // The config is attached only now, after the calendar view has been stored in it.
            dialog.setConfig(config);
            return dialog;
        }

    }

    /**
     * Counts calendar months from date1 to date2 inclusively, ignoring days, in the default time
     * zone; a later date1 yields zero or a negative number, for example March to January of the
     * same year gives 0 - 2 + 1 = -1.
     */
    public static int monthsOfTwo(Date date1, Date date2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date1, date2}, null, changeQuickRedirect, true, 5876,
                new Class[]{Date.class, Date.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        cal1.setTime(date1);
        cal2.setTime(date2);

        // Calendar.MONTH is zero-based, but only the difference is used, so the offset cancels and
        // the trailing +1 makes the count inclusive.
        return (cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)) * 12
                + cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH) + 1;
    }
}
