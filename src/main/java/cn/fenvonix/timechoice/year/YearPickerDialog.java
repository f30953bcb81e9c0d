/*
 * Builds a bottom-anchored dialog around a YearCalendarPickerView for choosing one year or a span
 * of years, and reports the choice through DateSelectionListener. YearPickerBuilder.create
 * inflates the layout, fills in default bounds and selections, and mirrors the current selection
 * into two TextViews and into the builder's startDate and endDate fields. The calendar's range
 * callback keeps those fields current, and the confirm layout reads them to decide which listener
 * method to call. Most methods first ask PatchProxy whether the call is handled elsewhere, and
 * return that result if it is.
 */
package cn.fenvonix.timechoice.year;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A Dialog whose only state beyond the base class is the parameter bundle that the builder hands
 * over at the end of create.
 */
public class YearPickerDialog extends Dialog {
  private BuilderParams params;

  public YearPickerDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  private void setParams(BuilderParams params) {
    this.params = params;
  }

  /**
   * Settings shared between the builder and the dialog it creates; the dialog receives this same
   * instance, so the listener and the calendar view are reachable from both.
   */
  private static final class BuilderParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    private YearCalendarPickerView calendarView;
    private boolean enabled = true;
    private boolean cancelable = true;
    private DateSelectionListener listener;
  }

  /**
   * Collects a listener, then creates a configured dialog; the text views and startDate/endDate
   * are reassigned on every create call and read by the callbacks installed there.
   */
  public static class YearPickerBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context context;
    private final BuilderParams params;
    private TextView rangeDateText;
    private RelativeLayout okLayout;
    private TextView totalYearText;
    private int pendingYear;
    private DateFormat dateFormat;
    private Date startDate;
    private Date endDate;

    /**
     * Stores the listener that the confirm handler calls directly, so it must be set before the
     * user confirms a selection.
     */
    public YearPickerDialog.YearPickerBuilder setOnDataSelectedListener(
      DateSelectionListener listener) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 6190,
        new Class[]{DateSelectionListener.class}, YearPickerBuilder.class);
      if (result.isSupported) {
        return (YearPickerBuilder) result.result;
      }
      this.params.listener = listener;
      return this;
    }

    public YearPickerBuilder(Context context) {
      this.context = context;
      this.params = new BuilderParams();
    }

    /**
     * Works in this order: inflate the views, configure the calendar, show the initial selection,
     * install the selection and confirm callbacks, then size and place the window. A null minDate,
     * maxDate or selectedDates each gets a default before the calendar is initialised.
     */
    public YearPickerDialog create(WindowManager windowManager, CalendarConfig cfg, Date minDate,
      Date maxDate, YearCalendarPickerView.SelectionMode mode, ArrayList<Date> selectedDates) {
      PatchProxyResult result = PatchProxy.proxy(
        new Object[]{windowManager, cfg, minDate, maxDate, mode, selectedDates}, this,
        changeQuickRedirect, false, 6191,
        new Class[]{WindowManager.class, CalendarConfig.class, Date.class, Date.class,
          YearCalendarPickerView.SelectionMode.class, ArrayList.class}, YearPickerDialog.class);
      if (result.isSupported) {
        return (YearPickerDialog) result.result;
      }
      // The theme depends on params.enabled, which starts out true.
      YearPickerDialog dialog = new YearPickerDialog(context,
        params.enabled ? ResourceIds.Style.Theme_Light_NoTitle_Dialog
          : ResourceIds.Style.Theme_Light_NoTitle_NoShadow_Dialog);
      View v = LayoutInflater.from(context).inflate(ResourceIds.Layout.dialog_year, null);
      rangeDateText = (TextView) v.findViewById(ResourceIds.Id.range_date_tv);
      okLayout = (RelativeLayout) v.findViewById(ResourceIds.Id.ok_rl);
      totalYearText = (TextView) v.findViewById(ResourceIds.Id.all_tv);
      YearCalendarPickerView calendar = v.findViewById(ResourceIds.Id.month_calendar_view);
      calendar.setCustomDayView(cfg);
      Date defaultMinData = minDate;
      // This is January 1, 2016, keeping the current time of day.
      if (minDate == null) {
        java.util.Calendar calendar1 = java.util.Calendar.getInstance();
        calendar1.set(2016, Calendar.JANUARY, 1);
        defaultMinData = calendar1.getTime();
      }
      Date defaultMaxData = maxDate;
      // A missing upper bound becomes the current moment.
      if (maxDate == null) {
        defaultMaxData = java.util.Calendar.getInstance().getTime();
      }
      ArrayList<Date> defaultSelectedDates = selectedDates;
      if (selectedDates == null) {
        defaultSelectedDates = new ArrayList<Date>();
      }
      // A null or empty selection becomes a list holding only now, so the calendar always starts
      // with at least one date; if the caller passed an empty list, that same list object gains
      // the date.
      if (defaultSelectedDates.size() == 0) {
        defaultSelectedDates.add(java.util.Calendar.getInstance().getTime());
      }

      calendar.init(defaultMinData, defaultMaxData).inMode(mode)
        .withSelectedDates(defaultSelectedDates);

      // With two or more dates only the first two are used. Example: 2018 and 2020 give yearOfTwo
      // 3, so the label reads "2018年-2020年" and the total uses 3; equal years give 1, still
      // positive, so they also show as a range; only an end year earlier than the start uses the
      // single-year label.
      if (defaultSelectedDates.size() > 1) {
        if (yearOfTwo(defaultSelectedDates.get(0), defaultSelectedDates.get(1)) > 0) {
          rangeDateText.setText(formatYearRange(defaultSelectedDates.get(0),
            defaultSelectedDates.get(1)));
        } else {
          rangeDateText.setText(formatYear(defaultSelectedDates.get(0)));
        }

        totalYearText.setText(String.format(context.getString(ResourceIds.Strings.total_year),
          yearOfTwo(defaultSelectedDates.get(0), defaultSelectedDates.get(1))));
        startDate = defaultSelectedDates.get(0);
        endDate = defaultSelectedDates.get(1);
      } else if (defaultSelectedDates.size() == 1) {
        rangeDateText.setText(formatYear(defaultSelectedDates.get(0)));
        totalYearText.setText(String.format(context.getString(ResourceIds.Strings.total_year), 1));
        startDate = defaultSelectedDates.get(0);
        endDate = null;
      } else {
        rangeDateText.setText("");
        totalYearText.setText("");
        startDate = null;
        endDate = null;
      }

      // Keeps the labels and the builder's start and end fields in step with what the calendar
      // reports.
      calendar.setOnRangeDataSelectedListener(new YearCalendarPickerView.OnRangeDataSelectedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override public void onDataSelected(Date startDate, Date endDate) {
          if (PatchProxy.proxy(new Object[]{startDate, endDate}, this, changeQuickRedirect, false, 6192,
            new Class[]{Date.class, Date.class}, void.class).isSupported) {
            return;
          }

          // A complete pair updates both labels the same way as the initial two-date case.
          if (startDate != null && endDate != null) {
            if (yearOfTwo(startDate, endDate) > 0) {
              rangeDateText.setText(formatYearRange(startDate, endDate));
            } else {
              rangeDateText.setText(formatYear(startDate));
            }

            totalYearText.setText(String.format(context.getString(ResourceIds.Strings.total_year),
              yearOfTwo(startDate, endDate)));
          }
          // A start alone means a single year with a total of 1. When both are null the labels
          // keep their old text, but the fields below are still cleared.
          if (startDate != null && endDate == null) {
            rangeDateText.setText(formatYear(startDate));
            totalYearText.setText(String.format(context.getString(ResourceIds.Strings.total_year),
              1));
          }
          // Qualified with YearPickerBuilder.this because the parameters shadow the builder
          // fields; these assignments are what the confirm handler reads.
          YearPickerBuilder.this.startDate = startDate;
          YearPickerBuilder.this.endDate = endDate;
        }

        @Override public void onDataCancel() {
          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6193, new Class[0],
            void.class).isSupported) {
            return;
          }
          // Here startDate and endDate are the builder's fields, since this method has no
          // parameters of those names; clearing them makes the confirm button ignore clicks.
          rangeDateText.setText("");
          totalYearText.setText("");
          startDate = null;
          endDate = null;
        }
      });
      okLayout.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override public void onClick(View v) {
          if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6194,
            new Class[]{View.class}, void.class).isSupported) {
            return;
          }
          // A full range goes to onRangeDataSelected and a start alone to onDataSelected; with no
          // start the click is ignored and the dialog stays open.
          if (startDate != null && endDate != null) {
            params.listener.onRangeDataSelected(startDate, endDate);
          } else {
            if (startDate != null) {
              params.listener.onDataSelected(startDate);
            } else {
              return;
            }
          }
          dialog.dismiss();
        }
      });
      final Window window = dialog.getWindow();
      // Zeroing the decor padding lets the MATCH_PARENT width below reach both screen edges.
      window.getDecorView().setPadding(0, 0, 0, 0);
      final WindowManager.LayoutParams lp = window.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      // Integer arithmetic: a display 1920 pixels high gives 1920 * 5 / 7 = 1371 pixels.
      lp.height = windowManager.getDefaultDisplay().getHeight() * 5 / 7;

      window.setAttributes(lp);
      window.setGravity(Gravity.BOTTOM);
      window.setWindowAnimations(ResourceIds.Style.Animation_Bottom_Rising);

      dialog.setContentView(v);
      // Both outside-touch and back-button cancellation follow params.cancelable.
      dialog.setCanceledOnTouchOutside(params.cancelable);
      dialog.setCancelable(params.cancelable);
      // The calendar view is stored in the shared params before they are handed to the dialog.
      params.calendarView = calendar;
      dialog.setParams(params);
      return dialog;
    }
  }

  /**
   * 日期选择监听
   */
  public interface DateSelectionListener {

    /**
     * Receives the chosen date when only a start is set.
     */
    public void onDataSelected(Date data);

    /**
     * Receives both ends of a chosen span.
     */
    public void onRangeDataSelected(Date startDate, Date endDate);
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Returns the date's year in the default time zone followed by "年"; a date in 2019 gives
   * "2019年".
   */
  private static String formatYear(Date date){
    PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 6189, new Class[]{Date.class}, String.class);
    if(result.isSupported){
      return (String)result.result;
    }else {
        Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      return calendar.get(Calendar.YEAR)+"年";
    }
  }

  /**
   * Joins both years with a hyphen in the order given, so 2016 and 2019 give "2016年-2019年".
   */
  private static String formatYearRange(Date startD, Date endData) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{startD, endData}, null, changeQuickRedirect, true, 6188, new Class[]{Date.class, Date.class}, String.class);
    if(result.isSupported){
      return (String)result.result;
    }else {
      Calendar startCalendar = Calendar.getInstance();
      startCalendar.setTime(startD);

      Calendar endCalendar = Calendar.getInstance();
      endCalendar.setTime(endData);
      return startCalendar.get(Calendar.YEAR) + "年" + "-" + endCalendar.get(Calendar.YEAR) + "年";
    }
  }

  /**
   * Counts calendar years inclusively from a to b, ignoring month and day: 2016 and 2019 give 4,
   * equal years give 1, and an earlier b gives zero or less, as 2019 then 2018 gives 0.
   */
  public static int yearOfTwo(Date a, Date b) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{a, b}, null, changeQuickRedirect, true, 6187, new Class[]{Date.class, Date.class}, Integer.TYPE);
    if(result.isSupported){
      return (Integer) result.result;
    }else {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(a);
      int aYear = calendar.get(Calendar.YEAR);
      calendar.setTime(b);
      int bYear = calendar.get(Calendar.YEAR);
      return bYear - aYear + 1;
    }

  }
}
