/*
 * Builder.create does all the wiring. It inflates the layout, initialises the CalendarPickerView
 * with limits, range limit, promotions, mode and preselected dates, and keeps two labels in step
 * with the pick through showPick. showPick also writes the pick into the builder's startDate and
 * endDate, which the OK handler reads, so those fields always hold the last pick shown. The window
 * spans the full width and five sevenths of the screen height, and it is anchored at the bottom.
 */
package cn.fenvonix.timechoice;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Bottom-anchored dialog for picking one day or a range of days, built through Builder. OK hands
 * the pick to the listener (a range to onRangeDataSelected, one day to onDataSelected) and closes
 * the dialog; with nothing picked it does nothing.
 */
public class CalendarDialog extends Dialog {
    /**
     * Set only by Builder.create; it stays null for a dialog made directly with the constructor.
     */
    private CalendarPickerView calendarView;

    public CalendarDialog(Context context, int theme) {
        super(context, theme);
    }

    public CalendarPickerView getCalendarView() {
        return calendarView;
    }

    public interface DataSelectedListener {
        void onDataSelected(Date date);

        void onRangeDataSelected(Date startDate, Date endDate);
    }

    public static class Builder {
        private final Context context;
        private DataSelectedListener listener;
        private Date startDate;
        /**
         * These fields belong to the builder, so two dialogs created from the same builder share
         * them.
         */
        private Date endDate;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDataSelectedListener(DataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public CalendarDialog create(WindowManager windowManager, CalendarConfig calendarConfig, Date minDate,
                                     Date maxDate, CalendarPickerView.SelectionMode mode, ArrayList<Date> selectedDates,
                                     List<? extends PromotionData> promotions) {
            // Same as the full create with maxRangeDays 0, so ranges have no length limit.
            return create(windowManager, calendarConfig, minDate, maxDate, mode, selectedDates, promotions, 0);
        }

        /**
         * A null minDate means 1 January 2016, a null maxDate today. maxRangeDays limits the length
         * of a range (0: no limit). Days covered by one of the promotions are highlighted.
         */
        public CalendarDialog create(WindowManager windowManager, CalendarConfig calendarConfig, Date minDate,
                                     Date maxDate, CalendarPickerView.SelectionMode mode, ArrayList<Date> selectedDates,
                                     List<? extends PromotionData> promotions, int maxRangeDays) {
            final CalendarDialog dialog = new CalendarDialog(context, ResourceIds.Style.Theme_Light_NoTitle_Dialog);
            View view = LayoutInflater.from(context).inflate(ResourceIds.Layout.dialog_calendar, null);
            final TextView rangeDateText = (TextView) view.findViewById(ResourceIds.Id.range_date_tv);
            final TextView totalText = (TextView) view.findViewById(ResourceIds.Id.all_tv);
            RelativeLayout okLayout = (RelativeLayout) view.findViewById(ResourceIds.Id.ok_rl);
            CalendarPickerView calendarView = (CalendarPickerView) view.findViewById(ResourceIds.Id.calendar_view);
            calendarView.setCustomDayView(calendarConfig);
            if (minDate == null) {
                Calendar calendar = Calendar.getInstance();
                // Only year, month and day are set on a fresh Calendar, so the time of day stays
                // that of the current moment.
                calendar.set(2016, Calendar.JANUARY, 1);
                minDate = calendar.getTime();
            }
            if (maxDate == null) {
                // The default upper limit is the current moment, time of day included.
                maxDate = Calendar.getInstance().getTime();
            }
            // The chain runs on the FluentInitializer that init returns. withMaxRange and
            // withPromotions are the day picker's own steps.
            calendarView.init(minDate, maxDate).withMaxRange(maxRangeDays).withPromotions(promotions).inMode(mode)
                    .withSelectedDates(selectedDates);
            // The pattern comes from a string resource, and the formatter uses the default locale.
            final DateFormat dateFormat = new SimpleDateFormat(context.getString(ResourceIds.Strings.date_name_format));
            // Shows any preselection at once: the first date is the start and the second the end.
            // One date shows as a single day, and none clears the labels.
            List<Date> picked = calendarView.getSelectedDates();
            showPick(picked.isEmpty() ? null : picked.get(0), picked.size() > 1 ? picked.get(1) : null,
                    rangeDateText, totalText, dateFormat);
            calendarView.setOnRangeDataSelectedListener(new CalendarPickerView.OnRangeDataSelectedListener() {
                @Override
                public void onDataSelected(Date start, Date end) {
                    showPick(start, end, rangeDateText, totalText, dateFormat);
                }

                @Override
                public void onDataCancel() {
                    // A cancelled pick clears startDate, so OK does nothing until a new day is
                    // picked.
                    showPick(null, null, rangeDateText, totalText, dateFormat);
                }
            });
            okLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (startDate == null) {
                        return;
                    }
                    if (listener != null) {
                        if (endDate != null) {
                            listener.onRangeDataSelected(startDate, endDate);
                        } else {
                            listener.onDataSelected(startDate);
                        }
                    }
                    // The dialog is dismissed even when no listener is set.
                    dialog.dismiss();
                }
            });
            Window window = dialog.getWindow();
            // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Integer arithmetic drops the fraction; for example, a display 1920 pixels high gives
            // 9600 / 7 = 1371 pixels.
            lp.height = windowManager.getDefaultDisplay().getHeight() * 5 / 7;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResourceIds.Style.Animation_Bottom_Rising);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // Set last, so getCalendarView returns the fully configured picker.
            dialog.calendarView = calendarView;
            return dialog;
        }

        /**
         * Stores the pick first, then formats it. A range total is daysBetween plus 1, counting
         * both ends, so if daysBetween gives 2 the label shows 3; a single day always shows 1.
         */
        private void showPick(Date start, Date end, TextView rangeDateText, TextView totalText, DateFormat dateFormat) {
            startDate = start;
            endDate = end;
            if (start == null) {
                rangeDateText.setText("");
                totalText.setText("");
            } else if (end == null) {
                rangeDateText.setText(dateFormat.format(start));
                totalText.setText(String.format(context.getString(ResourceIds.Strings.total_day), 1));
            } else {
                rangeDateText.setText(dateFormat.format(start) + "-" + dateFormat.format(end));
                totalText.setText(String.format(context.getString(ResourceIds.Strings.total_day),
                        PeriodPickerView.daysBetween(start, end) + 1));
            }
        }
    }
}
