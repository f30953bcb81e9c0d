/*
 * Builds and shows a full-width date picker at the bottom of the screen, made of three non-cyclic
 * LoopView wheels. The Builder setters record the listener, the first selection and the maximum
 * date. create inflates the layout and fills the year wheel from 1900 to maxYear, the month wheel
 * with 01 to 12 and the day wheel always with 01 to 31, then wires the two buttons. Finish parses
 * the three wheel strings and passes them through fitDate before onDateSelected, so a 31st in a
 * shorter month is corrected only then. The click handlers read the Builder's listener and
 * maximums at click time, but the wheel contents are fixed once create has run.
 */
package cn.fenvonix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Full-width year, month and day picker anchored to the bottom of the screen, built through
 * Builder like TimePickerDialog. The listener receives {year, month, day}; a chosen date after
 * the maximum date, or a day past the end of its month, is brought back within them.
 */
public class DatePickerDialog extends Dialog {
    /**
     * Lowest year on the year wheel, and the base of its index: a year sits at index year minus
     * 1900, so 1950 is index 50.
     */
    private static final int MIN_YEAR = 1900;

    public DatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnDateSelectedListener {
        /**
         * Receives {year, month 1-12, day 1-31} after fitDate has corrected them.
         */
        void onDateSelected(int[] date);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        /**
         * -1 means no year was chosen, and create then starts the year wheel on maxYear, as it
         * does for any value below 1900.
         */
        private int selectYear = -1;
        private int selectMonth = 0;
        private int selectDay = 0;
        /**
         * Read once, when the Builder is constructed. Like maxMonth and maxDay it is 1-based and
         * is compared with the parsed wheel values.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        private int maxMonth = 12;
        private int maxDay = 31;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /** @param year the year minus one */
        public Builder setSelectYear(int year) {
            // Adds one to the argument, so the stored value is the real year that create compares
            // with 1900 and maxYear.
            this.selectYear = year + 1;
            return this;
        }

        /** @param month the month minus one (0 = January) */
        public Builder setSelectMonth(int month) {
            // Used directly as the month wheel's index, so 0 selects 01.
            this.selectMonth = month;
            return this;
        }

        /** @param day the day minus one */
        public Builder setSelectDay(int day) {
            // Used as the day wheel's index; setCurrentItem clamps it to 0..30.
            this.selectDay = day;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMaxDay(int maxDay) {
            this.maxDay = maxDay;
            return this;
        }

        /**
         * Inclusive range, with a leading zero below 10: numbers(8, 11) gives 08, 09, 10, 11. The
         * list is empty when from is greater than to.
         */
        private static List<String> numbers(int from, int to) {
            List<String> list = new ArrayList<>();
            for (int i = from; i <= to; i++) {
                list.add((i < 10 ? "0" : "") + i);
            }
            return list;
        }

        /**
         * The chosen date, brought within its month and within the maximum date.
         */
        int[] fitDate(int year, int month, int day) {
            // Compares year first, then month, then day. Anything later than the maximum is
            // replaced by the maximum itself: in the max year with maxMonth 6 and maxDay 15, month
            // 6 day 20 becomes 6/15, while month 5 day 31 is kept.
            if (year > maxYear || (year == maxYear && (month > maxMonth || (month == maxMonth && day > maxDay)))) {
                year = maxYear;
                month = maxMonth;
                day = maxDay;
            }
            // clear() drops the current time fields, month - 1 converts to Calendar's 0-based
            // months, and day 1 keeps set from rolling into the next month. getActualMaximum then
            // gives the length of the chosen month, leap years included, so February 31 in a
            // non-leap year becomes 28.
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, 1);
            day = Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            return new int[]{year, month, day};
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context, WidgetResources.Styles.Theme_Light_NoTitle_Dialog);
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_picker_date, (ViewGroup) null);
            final LoopView yearView = (LoopView) contentView.findViewById(R.id.loop_year);
            final LoopView monthView = (LoopView) contentView.findViewById(R.id.loop_month);
            final LoopView dayView = (LoopView) contentView.findViewById(R.id.loop_day);
            yearView.setNotLoop();
            yearView.setArrayList(numbers(MIN_YEAR, maxYear), "年");
            // An unset year, or one below 1900, starts on maxYear; a year after maxYear is lowered
            // to it.
            int year = selectYear < MIN_YEAR ? maxYear : Math.min(selectYear, maxYear);
            yearView.setCurrentItem(year - MIN_YEAR);
            monthView.setNotLoop();
            monthView.setArrayList(numbers(1, 12), "月");
            monthView.setCurrentItem(selectMonth);
            dayView.setNotLoop();
            dayView.setArrayList(numbers(1, 31), "日");
            // The day wheel always holds 31 entries whatever the month. Only fitDate, on finish,
            // applies the month's real length.
            dayView.setCurrentItem(selectDay);

            contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons dismiss before they notify the listener; cancel reports no
                    // date.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            contentView.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        // Wheel values are zero-padded strings such as 09, which parseInt reads as
                        // 9. The unit is only drawn and is not part of the value.
                        listener.onDateSelected(fitDate(Integer.parseInt(yearView.getCurrentItemValue()),
                                Integer.parseInt(monthView.getCurrentItemValue()),
                                Integer.parseInt(dayView.getCurrentItemValue())));
                    }
                }
            });

            Window window = dialog.getWindow();
            // Removing the decor padding and using a MATCH_PARENT width lets the content span the
            // screen. Gravity BOTTOM places the dialog at the lower edge, with the
            // Animation_Bottom_Rising window animation.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(WidgetResources.Styles.Animation_Bottom_Rising);
            dialog.setContentView(contentView);
            return dialog;
        }
    }
}
