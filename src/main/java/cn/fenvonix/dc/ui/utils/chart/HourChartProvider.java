/*
 * Turns a list of HourBean records into axis and line data for a LineChartView, padding the list
 * in place so that year, season and month charts show a full period. setData builds the axis data
 * before the line data, and both paths call padDataByType on the same list, so the second call
 * finds it already padded. Building the axis data records the widest left and right label strings
 * and creates the date axis tool that getMaxHours reads, so the axis must be built before either
 * is needed. Subclasses supply the line count, each line and the axis count, while this class
 * builds only the date axis at index 0.
 */
package cn.fenvonix.dc.ui.utils.chart;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import cn.fenvonix.common.util.DateUtil;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.HourBean;
import cn.fenvonix.dc.ui.utils.DateRange;
import cn.fenvonix.dc.ui.utils.chart.tools.DateAxisTool;
import cn.fenvonix.widget.chart.LineChartView;
import cn.fenvonix.widget.chart.data.axis.AxisLineValue;
import cn.fenvonix.widget.chart.data.axis.AxisLineValueList;
import cn.fenvonix.widget.chart.data.line.LineValue;
import cn.fenvonix.widget.chart.data.line.LineValueList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class HourChartProvider<T extends HourBean> {
    public static final String TYPE_YEAR = "1";
    public static final String TYPE_SEASON = "2";
    public static final String TYPE_MONTH = "3";
    public static final String TYPE_DAY = "4";
    public static final String TYPE_SECTION = "5";
    public static final String TYPE_MONTH_SECTION = "6";
    /**
     * Type codes are compared case-insensitively in padDataByType, and codes other than year,
     * season and month leave the data unpadded.
     */
    protected String mType = TYPE_DAY;

    protected final int MAX_HOURS = 24;
    protected final int AXIS_DATE = 1;

    /**
     * Null until createDateAxisLine runs; until then getMaxHours falls back to MAX_HOURS.
     */
    protected DateAxisTool mDateAxisLine;
    private List<T> data;
    private LineChartView chartView;
    /**
     * This and rightMaxCharacter keep their default until createAxisLine builds an axis line of
     * type 1 or 3, and createDateAxisLine measures them to set its margins.
     */
    private String leftMaxCharacter = "3000";//左侧的y轴最大的字符串
    private String rightMaxCharacter = "3000";//右侧的y轴最大的字符串
    private boolean supportMinus = false;

    public HourChartProvider(LineChartView chartView, String type) {
        this(chartView, type, false);
    }

    public HourChartProvider(LineChartView chartView, String type, boolean supportMinus) {
        this.chartView = chartView;
        this.mType = type;
        this.supportMinus = supportMinus;
    }

    /**
     * With no chart view, setData, getAxisChartData and getLineChartData throw
     * IllegalArgumentException, but createChartData and createAxisData can still be called
     * directly.
     */
    public HourChartProvider(String type) {
        this(null, type);
    }

    public void setData(List<T> data) {
        if (chartView == null) {
            throw new IllegalArgumentException("line chart view is empty");
        }
        // Passing the same list instance again, even after changing its contents, returns without
        // rebuilding either chart part.
        if (data == this.data) {
            return;
        }
        this.data = data;
        if (chartView != null) {
            // Axis data is built first because it pads the list, records the widest label strings
            // and creates mDateAxisLine before the lines are built from the padded list.
            chartView.setAxisChartData(createAxisData(data));
        }
        if (chartView != null) {
            chartView.setLineChartData(createChartData(data));
        }
    }

    public int getMaxHours() {
        if (mDateAxisLine != null) {
            return mDateAxisLine.getMaxHours();
        }
        return MAX_HOURS;
    }

    private List<LineValue> createLines(List<T> data) {
        ArrayList<LineValue> lines = new ArrayList<>();
        // The list handed to createLine is the padded one, and a null result from createLine is
        // skipped rather than added.
        padDataByType(data, mType);
        for (int i = 0; i < lineSize(); i++) {
            LineValue line = createLine(i, data);
            if (line != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    public abstract LineValue createLine(int i, List<T> data);

    public abstract int lineSize();

    public LineValueList createChartData(List<T> data) {
        LineValueList chartData = new LineValueList();
        chartData.setValue(createLines(data));
        return chartData;
    }

    public AxisLineValueList createAxisData(List<T> data) {
        AxisLineValueList chartData = new AxisLineValueList();
        // Within setData this is the first padding pass, so the list the caller passed in grows
        // with fake entries.
        padDataByType(data, mType);
        chartData.setValue(createAxisLine(data));
        return chartData;
    }

    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    //get font height and width
    public float getFontSizeHeight(float fontSize) {
        // The height is descent minus ascent, measured on a new anti-aliased paint at the given
        // size.
        Paint paint = new Paint();
        paint.setTextSize(fontSize);//字体大小
        paint.setAntiAlias(true);

        return getFontHeight(paint);
    }

    public float getFontSizeWidth(float fontSize, String text) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);//字体大小
        paint.setAntiAlias(true);
        return getFontWidth(paint, text);
    }

    //文字宽度
    public float getFontWidth(Paint paint, String text) {
        // Uses the pixel bounds of the text, which can differ from its advance width, and returns
        // 0 for a null paint or empty text.
        float textWidth = 0f;
        if (paint != null && !TextUtils.isEmpty(text)) {
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            textWidth = rect.width();
        }
        return textWidth;
    }

    public abstract int axisLineSize();

    public List<AxisLineValue> createAxisLine(List<T> data) {
        List<AxisLineValue> lines = new ArrayList<>();
        // Counts down so that the date axis at index 0 is built last, after the left and right
        // axes have set the label strings its margins depend on.
        for (int i = axisLineSize() - 1; i >= 0; i--) {
            AxisLineValue line = createAxisLine(i, data);
            if (line != null) {
                // type 1: left axis, type 3: right axis
                if (line.getType() == 1) {
                    leftMaxCharacter = line.getMaxCharacter();
                } else if (line.getType() == 3) {
                    rightMaxCharacter = line.getMaxCharacter();
                }
            }
            if (line != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    public AxisLineValue createAxisLine(int i, List<T> data) {
        if (data != null) {
            // AXIS_DATE is 1, so only index 0 yields the date axis here; other indexes and null
            // data give null, which createAxisLine drops.
            if (i + 1 == AXIS_DATE) {
                return createDateAxisLine(data);
            }
        }
        return null;
    }

    public AxisLineValue createDateAxisLine(List<T> data) {
        AxisLineValue axisLine = new AxisLineValue();
        axisLine.setType(4);
        axisLine.setLineColor(DCApplication.getInstance().getResources().getColor(R.color.dc_weak_gray));
        axisLine.setTextMargin(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8));
        axisLine.setScaleWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        axisLine.setLineHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3));
        axisLine.setScaleHeight(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12));
        axisLine.setFontSize(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30));

        // Each margin adds the text margin, line height, scale height and the measured width of
        // the widest label at the axis font size, reusing the resource values set above, so the
        // plot leaves room for the y-axis labels.
        axisLine.setMarginLeft(
                DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                        + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                        + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                        + getFontSizeWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30),
                        leftMaxCharacter));
        axisLine.setMarginRight(DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_8)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dc_dimen_3x_3)
                + DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_12)
                + getFontSizeWidth(DCApplication.getInstance().getResources().getDimension(R.dimen.dimen_3x_30),
                rightMaxCharacter));
        // A new tool replaces any earlier one on every build, and getMaxHours reads from it
        // afterwards.
        mDateAxisLine = new DateAxisTool(this, mType);
        return mDateAxisLine.createLine(axisLine, (List) data);
    }

    private int getDaysInMonth(Date date) {
        Calendar a = Calendar.getInstance();
        // Day 1 keeps the result from rolling into the next month; Date.getYear counts from 1900
        // and getMonth from 0, which matches Calendar's month numbering.
        a.set(Calendar.DAY_OF_MONTH, 1);
        a.set(Calendar.YEAR, date.getYear() + 1900);
        a.set(Calendar.MONTH, date.getMonth());//设置当前时间,月份是从0月开始计算
        int number = a.getActualMaximum(Calendar.DAY_OF_MONTH);//获取月份的最大天数
        return number;
    }

    private List<T> createMonthBeans(int dayNum, Date nodeDate) {
        ArrayList<T> nodes = new ArrayList<>();
        Date tmp = new Date();
        // Setting day 1 before year and month stops setMonth from rolling over; for example, a
        // current day of 31 moved into a 30-day month would become the first of the following
        // month.
        tmp.setDate(1);
        tmp.setYear(nodeDate.getYear());
        tmp.setMonth(nodeDate.getMonth());
        for (int i = 0; i < dayNum; i++) {
            // Each bean is marked fake and dated day i+1 of the target month as yyyy-MM-dd, so a
            // 30-day month yields days 01 through 30.
            T dt = (T)new HourBean();
            dt.setFakeData(true);
            tmp.setDate(i + 1);
            dt.setDate(DateUtil.toDate(tmp.getTime(), "yyyy-MM-dd", false));
            nodes.add(dt);
        }
        return nodes;
    }

    private void copyBeanValue(T src, T dst) {
        if (src == null || dst == null) {
            return;
        }
        dst.copyValue(src);
    }

    private void padDataByType(List<T> data, String type) {
        // Month returns before the DateRange reset at the end, season and year fall through to it,
        // and other types return untouched.
        if (type.compareToIgnoreCase(TYPE_MONTH) == 0) {
            padMonthData(data);
            return;
        } else if (type.compareToIgnoreCase(TYPE_SEASON) == 0) {
            if(data == null || data.size() == 0) {//补充第一个点假数据
                T dt = (T)new HourBean();
                dt.setFakeData(true);
                // An empty list gets one fake month, taken from the DateRange start date
                // reformatted to yyyy-MM, or from the current quarter's first month when no start
                // date is set.
                dt.setDate(TextUtils.isEmpty(DateRange.getInstance().getStartDate()) ?
                        getCurQuarterFirstMonth("yyyy-MM") :
                        DateUtil.changeDateFormat(DateRange.getInstance().getStartDate(),
                                "yyyy-MM-dd", "yyyy-MM"));
                if (data != null) {
                    data.add(dt);
                }
            }
            // Fills up to three months counting from the first entry's month; for example, a
            // single entry for month 04 gains months 05 and 06 of the same year, and later
            // entries' months are not consulted. If the month part fails to parse, month stays 0.
            if(data.size() > 0 && data.size() < 3) {//补充假季度数据
                String[] dates = data.get(0).getDate().split("-");
                int index = data.size();
                for(int i = index; i < 3; i++) {
                    T dt = (T)new HourBean();
                    dt.setFakeData(true);
                    int month = 0;
                    try {
                        month = Integer.parseInt(dates[1]);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    dt.setDate(dates[0] + String.format("-%02d", (month + i)));
                    data.add(dt);
                }
            }
        } else if (type.compareToIgnoreCase(TYPE_YEAR) == 0) {
            if(data == null || data.size() == 0) {//补充第一个点假数据
                T dt = (T)new HourBean();
                dt.setFakeData(true);
                // Quarter dates are a four-digit year followed by the quarter digit, so an empty
                // list starts at quarter 1 of the DateRange start year or of the current year.
                dt.setDate(TextUtils.isEmpty(DateRange.getInstance().getStartDate()) ?
                        getCurYear() + "1" :
                        DateUtil.changeDateFormat(DateRange.getInstance().getStartDate(),
                                "yyyy-MM-dd", "yyyy")+ "1");
                if (data != null) {
                    data.add(dt);
                }
            }
            // Pads to four quarters using the year from the first entry; for example, one entry
            // gains quarters 2, 3 and 4.
            if(data.size() > 0 && data.size() < 4) {//补充假季度数据
                String year = data.get(0).getDate().substring(0, 4);
                int index = data.size();
                for(int i = index; i < 4; i++) {
                    T dt = (T)new HourBean();
                    dt.setFakeData(true);
                    dt.setDate(year + (i + 1));
                    data.add(dt);
                }
            }
        } else {
            return;
        }
        // Clears the shared date range after padding; the second pass from setData finds the list
        // non-empty and so does not read it.
        DateRange.getInstance().setDate("", "");
    }

    private void padMonthData(List<T> data) {
        if (data == null || data.size() == 0) {
            T dt = (T)new HourBean();
            dt.setDate(DateUtil.toDate(System.currentTimeMillis(), "yyyy-MM-dd", false));
            dt.setFakeData(true);
            if (data != null) {
                data.add(dt);
            }
        }
        // The month length comes from the first entry, and a list already holding at least that
        // many entries is left as it is.
        if (data.size() > 0) {
            Date firstItem = DateUtil.parse(data.get(0).getDate(), "yyyy-MM-dd");
            int dayNum = getDaysInMonth(firstItem);
            if (data.size() < dayNum) {
                // Each source's values are copied into the slot for its day of month; for example,
                // entries for days 1, 5 and 9 of a 30-day month fill slots 0, 4 and 8, and the
                // other 27 stay as created. The list contents are then replaced in place.
                List<T> extendedData = createMonthBeans(dayNum, firstItem);
                for(int i = 0, len = data.size(); i < len; i++) {
                    T src = data.get(i);
                    Date date = DateUtil.parse(src.getDate(), "yyyy-MM-dd");
                    int idx = date.getDate() - 1;
                    if (extendedData != null && idx < extendedData.size()) {
                        copyBeanValue(src, extendedData.get(idx));
                    }
                }
                data.clear();
                data.addAll(extendedData);
            }
        }
    }

    //获取当前季节的首月日期
    public static String getCurQuarterFirstMonth(String fmt) {
        // Integer division maps a month index to the first month of its quarter; for example,
        // index 7 gives n = 2 and month index 6, which is then set to day 1 and formatted with
        // fmt.
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int n = calendar.get(Calendar.MONTH) / 3;
        calendar.set(Calendar.MONTH, n * 3);
        calendar.set(Calendar.DATE, 1);
        return DateUtil.toDate(calendar.getTime().getTime(), fmt, false);
    }

    //获取当前年份
    public static String getCurYear() {
        Date date = new Date(System.currentTimeMillis());
        // Date.getYear() counts from 1900
        return (date.getYear() + 1900) + "";
    }

    public boolean isSupportMinus() {
        return supportMinus;
    }

    public LineChartView getChartView() {
        return chartView;
    }

    public AxisLineValueList getAxisChartData() {
        // Only a provider built without a chart view reaches this throw.
        if (chartView == null) {
            throw new IllegalArgumentException("line chart view is empty");
        }
        return chartView.getAxisChartData();
    }

    public LineValueList getLineChartData() {
        if (chartView == null) {
            throw new IllegalArgumentException("line chart view is empty");
        }
        return chartView.getLineChartData();
    }

    public String getLeftMaxCharacter() {
        return leftMaxCharacter;
    }

    public String getRightMaxCharacter() {
        return rightMaxCharacter;
    }
}
