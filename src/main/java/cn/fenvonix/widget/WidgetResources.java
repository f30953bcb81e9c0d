/*
 * Wraps the generated R ids of this library in named static constants. Each nested class is a
 * small holder that groups one resource kind, such as styleable attributes, strings, view ids,
 * layouts, drawables or styles, and the rest of the library can read them from there. Every field
 * is set once, when its holder class is first loaded, and nothing changes them afterwards. Some
 * ids are held in more than one holder with the same value.
 */
package cn.fenvonix.widget;

/**
 * Resource ids of the widget library, grouped the way its classes name them. Every value is the
 * generated cn.fenvonix.widget.R id of the same name.
 */
public final class WidgetResources {

    /**
     * The private constructor keeps the outer class from being instantiated, since it only groups
     * constants.
     */
    private WidgetResources() {
    }

    /**
     * Holds styleable sets for several views, not only the chart view. Each int[] is an attribute
     * set. Each int beside it is the index of one attribute inside that set, so it is only
     * meaningful together with the array of the same prefix.
     */
    public static final class ChartViewStyleable {
        /**
         * The same array object as the R field, passed to obtainStyledAttributes for pull-refresh
         * views.
         */
        public static final int[] WIDGET_PullRefresh = R.styleable.WIDGET_PullRefresh;
        public static final int WIDGET_PullRefresh_is_xmlcontainer = R.styleable.WIDGET_PullRefresh_is_xmlcontainer;
        public static final int WIDGET_PullRefresh_orientation = R.styleable.WIDGET_PullRefresh_orientation;

        /**
         * The chart view attribute set. Its seven indexes below read its colour, font sizes and
         * margins, line height and scale sizes from a TypedArray built from this array.
         */
        public static final int[] WIDGET_ChartView = R.styleable.WIDGET_ChartView;
        public static final int WIDGET_ChartView_cv_color = R.styleable.WIDGET_ChartView_cv_color;
        public static final int WIDGET_ChartView_cv_fontMarginTop = R.styleable.WIDGET_ChartView_cv_fontMarginTop;
        public static final int WIDGET_ChartView_cv_fontSize = R.styleable.WIDGET_ChartView_cv_fontSize;
        public static final int WIDGET_ChartView_cv_lineHeight = R.styleable.WIDGET_ChartView_cv_lineHeight;
        public static final int WIDGET_ChartView_cv_margin = R.styleable.WIDGET_ChartView_cv_margin;
        public static final int WIDGET_ChartView_cv_scaleHeight = R.styleable.WIDGET_ChartView_cv_scaleHeight;
        public static final int WIDGET_ChartView_cv_scaleWidth = R.styleable.WIDGET_ChartView_cv_scaleWidth;

        /**
         * The circle indicator attribute set. Its indexes below cover the auto, delay, indicator,
         * max and offset attributes.
         */
        public static final int[] WIDGET_CircleIndicator = R.styleable.WIDGET_CircleIndicator;
        public static final int WIDGET_CircleIndicator_ci_auto = R.styleable.WIDGET_CircleIndicator_ci_auto;
        public static final int WIDGET_CircleIndicator_ci_delay = R.styleable.WIDGET_CircleIndicator_ci_delay;
        public static final int WIDGET_CircleIndicator_ci_indicator = R.styleable.WIDGET_CircleIndicator_ci_indicator;
        public static final int WIDGET_CircleIndicator_ci_max = R.styleable.WIDGET_CircleIndicator_ci_max;
        public static final int WIDGET_CircleIndicator_ci_offset = R.styleable.WIDGET_CircleIndicator_ci_offset;

        /**
         * The text input layout attribute set, with two indexes for the clear drawable and whether
         * clearing is enabled.
         */
        public static final int[] WIDGET_THTextInputLayout = R.styleable.WIDGET_THTextInputLayout;
        public static final int WIDGET_THTextInputLayout_clearDrawable = R.styleable.WIDGET_THTextInputLayout_clearDrawable;
        public static final int WIDGET_THTextInputLayout_clearEnable = R.styleable.WIDGET_THTextInputLayout_clearEnable;

        /**
         * The banner layout attribute set, with indexes for the image id, item layout and data
         * type attributes.
         */
        public static final int[] BannerLayout = R.styleable.BannerLayout;
        public static final int BannerLayout_image_id = R.styleable.BannerLayout_image_id;
        public static final int BannerLayout_layout_item = R.styleable.BannerLayout_layout_item;
        public static final int BannerLayout_type_data = R.styleable.BannerLayout_type_data;

        public static final int[] ScrollAbleLayout = R.styleable.ScrollAbleLayout;
        public static final int ScrollAbleLayout_scrollId = R.styleable.ScrollAbleLayout_scrollId;

        /**
         * The tag layout set has one attribute index, for its gravity.
         */
        public static final int[] TagLayout = R.styleable.TagLayout;
        public static final int TagLayout_widget_layout_gravity = R.styleable.TagLayout_widget_layout_gravity;
    }

    /**
     * Texts for the pull and refresh states, namely pull, release, refreshing and end.
     */
    public static final class Strings {
        public static final int widget_pull = R.string.widget_pull;
        public static final int widget_pull_end = R.string.widget_pull_end;
        public static final int widget_pull_pull = R.string.widget_pull_pull;
        public static final int widget_pull_refreshing = R.string.widget_pull_refreshing;
        public static final int widget_pull_release = R.string.widget_pull_release;
        public static final int widget_refresh = R.string.widget_refresh;
        public static final int widget_refresh_pull = R.string.widget_refresh_pull;
        public static final int widget_refresh_refreshing = R.string.widget_refresh_refreshing;
        public static final int widget_refresh_release = R.string.widget_refresh_release;
    }

    /**
     * The hour and minute labels of the time picker.
     */
    public static final class StringResources {
        public static final int timepicker_hour = R.string.timepicker_hour;
        public static final int timepicker_min = R.string.timepicker_min;
    }

    /**
     * Holds a single id, for the pull-refresh container.
     */
    public static final class Id {
        public static final int widget_pullrefresh_container_id = R.id.widget_pullrefresh_container_id;
    }

    /**
     * tv_cancel and tx_finish here hold the same ids as the fields of the same names in
     * IdResources.
     */
    public static final class Ids {
        public static final int imageView = R.id.imageView;
        public static final int message = R.id.message;
        public static final int loop_data = R.id.loop_data;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tx_finish = R.id.tx_finish;
        public static final int tv_title = R.id.tv_title;
    }

    /**
     * View ids of the banner layout and of the time picker's hour and minute loops, plus the
     * shared cancel and finish ids.
     */
    public static final class IdResources {
        public static final int iv_banner1 = R.id.iv_banner1;
        public static final int iv_banner2 = R.id.iv_banner2;
        public static final int iv_title = R.id.iv_title;
        public static final int ll_bannerl1 = R.id.ll_bannerl1;
        public static final int ll_bannerl2 = R.id.ll_bannerl2;
        public static final int tv_banner1 = R.id.tv_banner1;
        public static final int tv_banner2 = R.id.tv_banner2;
        public static final int tv_more = R.id.tv_more;
        public static final int loop_hour = R.id.loop_hour;
        public static final int loop_min = R.id.loop_min;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tx_finish = R.id.tx_finish;
    }

    /**
     * Layouts for the data and time pickers, the pull-refresh end view, the toast and the
     * scrolling banner.
     */
    public static final class LayoutResources {
        public static final int layout_picker_data = R.layout.layout_picker_data;
        public static final int layout_picker_time = R.layout.layout_picker_time;
        public static final int layout_pullrefresh_end = R.layout.layout_pullrefresh_end;
        public static final int toast = R.layout.toast;
        public static final int view_scroll_banner = R.layout.view_scroll_banner;
    }

    /**
     * Two loading animations and four toast icons.
     */
    public static final class Drawables {
        public static final int gray_loading_animation = R.drawable.gray_loading_animation;
        public static final int loading_animation = R.drawable.loading_animation;
        public static final int icon_toast_caveat = R.drawable.icon_toast_caveat;
        public static final int icon_toast_determine = R.drawable.icon_toast_determine;
        public static final int icon_toast_prompt = R.drawable.icon_toast_prompt;
        public static final int icon_toast_wrong = R.drawable.icon_toast_wrong;
    }

    public static final class Styles {
        public static final int Animation_Bottom_Rising = R.style.Animation_Bottom_Rising;
        public static final int Theme_Light_NoTitle_Dialog = R.style.Theme_Light_NoTitle_Dialog;
        public static final int Theme_Light_NoTitle_NoShadow_Dialog = R.style.Theme_Light_NoTitle_NoShadow_Dialog;
    }

    /**
     * Every field here has the same value as its namesake in Styles, so the two holders can be
     * used interchangeably.
     */
    public static final class StyleResources {
        public static final int Animation_Bottom_Rising = R.style.Animation_Bottom_Rising;
        public static final int Theme_Light_NoTitle_Dialog = R.style.Theme_Light_NoTitle_Dialog;
        public static final int Theme_Light_NoTitle_NoShadow_Dialog = R.style.Theme_Light_NoTitle_NoShadow_Dialog;
    }
}
