/*
 * Gathers the resource ids the pickers use into nested holder classes, one per resource kind, so
 * picker code refers to ResourceIds rather than the app's R class. Each constant just takes the
 * value of the matching R field; no logic lives here. A renamed or removed resource in the app
 * fails compilation in this class, where all the references are gathered.
 */
package cn.fenvonix.timechoice;

import cn.fenvonix.dc.R;

/**
 * Resource ids of the time-choice pickers, read from the app's R (the pickers' layouts, strings
 * and styles are merged into the app's resources).
 */
public final class ResourceIds {
    /**
     * No instances; only the nested constants are used.
     */
    private ResourceIds() {
    }

    public static final class Id {
        public static final int all_tv = R.id.all_tv;
        public static final int button_date = R.id.button_date;
        public static final int button_month = R.id.button_month;
        public static final int button_promotion = R.id.button_promotion;
        public static final int button_quarter = R.id.button_quarter;
        public static final int button_year = R.id.button_year;
        public static final int calendar_grid = R.id.calendar_grid;
        public static final int calendar_view = R.id.calendar_view;
        public static final int first_date_tv = R.id.first_date_tv;
        public static final int month_calendar_view = R.id.month_calendar_view;
        public static final int ok_rl = R.id.ok_rl;
        public static final int promotion_name_tv = R.id.promotion_name_tv;
        public static final int range_date_tv = R.id.range_date_tv;
        public static final int title = R.id.title;
    }

    public static final class Layout {
        public static final int dialog_calendar = R.layout.dialog_calendar;
        public static final int dialog_month = R.layout.dialog_month;
        public static final int dialog_promotion = R.layout.dialog_promotion;
        public static final int dialog_quarter = R.layout.dialog_quarter;
        public static final int dialog_year = R.layout.dialog_year;
        public static final int quarter = R.layout.quarter;
        public static final int sample_calendar_picker = R.layout.sample_calendar_picker;
    }

    /**
     * max_range_tip is a format string; the range picker passes the maximum day count as its one
     * argument.
     */
    public static final class Strings {
        public static final int date_name_format = R.string.date_name_format;
        public static final int month_name_format = R.string.month_name_format;
        public static final int total_day = R.string.total_day;
        public static final int total_month = R.string.total_month;
        public static final int total_quarter = R.string.total_quarter;
        public static final int total_year = R.string.total_year;
        public static final int max_range_tip = R.string.max_range_tip;
    }

    public static final class Style {
        public static final int Theme_Light_NoTitle_Dialog = R.style.Theme_Light_NoTitle_Dialog;
        public static final int Theme_Light_NoTitle_NoShadow_Dialog = R.style.Theme_Light_NoTitle_NoShadow_Dialog;
        public static final int Animation_Bottom_Rising = R.style.Animation_Bottom_Rising;
    }

    /**
     * The lower-case name is kept as is, so code refers to it as ResourceIds.color.
     */
    public static final class color {
        public static final int calendar_divider = R.color.calendar_divider;
    }
}
