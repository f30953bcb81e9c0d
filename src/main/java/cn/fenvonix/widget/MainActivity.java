/*
 * Sets up a demo screen of custom widgets and shows picker dialogs whose chosen values are written
 * into one text view. onCreate finds each view, fills the banner with month names from a string
 * array, and gives the arc progress, spring progress and fan chart fixed values. The click
 * handlers at the end open a list picker, a date picker or a time picker. Each picker's listener
 * writes its result into displayText.
 */
package cn.fenvonix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    private TextView displayText;
    private ScrollBanner scrollBanner;

    private Dialog dataDialog;
    private Dialog dateDialog;
    private Dialog timeDialog;

    /**
     * Both lists get one entry per string in the month array in the onCreate loop, so index i
     * refers to the same month in each.
     */
    private List<ScrollBanner.BannerItem> bannerItems = new ArrayList<ScrollBanner.BannerItem>();
    private List<String> monthNames = new ArrayList<String>();

    private ArcProgress arcProgress;
    /**
     * These two values feed both the arc view and the spring view.
     */
    private int target = 100;
    private int doneNo = 40;

    private SpringProgressView springProgress;
    private PercentageFanChart fanChart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        displayText = (TextView) findViewById(R.id.textView);
        scrollBanner = (ScrollBanner) findViewById(R.id.scrollBanner);
        scrollBanner.getIv_title().setImageResource(R.drawable.image_lotterydraw_04);
        // The list handed over here is still empty; the loop below adds to this same list object.
        scrollBanner.setList(bannerItems);
        scrollBanner.startScroll();
        String[] months = getResources().getStringArray(R.array.month_list);
        for (int i = 0; i < months.length; i++) {
            ScrollBanner.BannerItem banner = scrollBanner.new BannerItem();
            banner.bannerText = months[i];
            int imagePos = i / 2;
            bannerItems.add(banner);
            monthNames.add(months[i]);
        }

        Drawable drawable = getResources().getDrawable(R.drawable.image_lotterydraw_04);
        // A Drawable draws only within its bounds, so they are set to its natural size before the
        // progress views use it.
        drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));

        arcProgress = (ArcProgress) findViewById(R.id.myProgress01);
        // The percentage uses integer division: 40 * 100 / 100 gives 40. A target of zero would
        // throw ArithmeticException here.
        arcProgress.setOnCenterDraw(new ArcProgressLabel(Color.GRAY, doneNo * 100 / target, doneNo, "万", "已完成"));
        arcProgress.setProgressIndicator(drawable);
        arcProgress.setTarget(target);
        arcProgress.setDoneNo(doneNo);
        arcProgress.start();

        springProgress = (SpringProgressView) findViewById(R.id.springProgressView);
        springProgress.setProgressIndicator(drawable);
        springProgress.setData(target,doneNo);

        initFanChart();
    }



    private void initFanChart() {
        fanChart = (PercentageFanChart) findViewById(R.id.arc);
        Drawable drawable = getResources().getDrawable(R.drawable.image_lotterydraw_04);
        drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        List<PercentageFanChart.Segment> segments = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PercentageFanChart.Segment segment = new PercentageFanChart.Segment();
            // The segments get 0, 10 and 20 percent, and only the middle one, at index 1, gets an
            // image.
            segment.setPercent(i * 10);
            segment.setText("部分" + i);
            if (i == 1)
                segment.setDrawable(drawable);
            segments.add(segment);
        }
        fanChart.setData(segments);
    }



    private void showDataDialog(List<String> data) {
        // A new dialog is built on every call, unlike the time dialog, which is kept and reused.
        dataDialog = new PickerDialog.Builder(this)
                .setData(data)
                .setSelection(1)
                .setOnDataSelectedListener(new PickerDialog.OnDataSelectedListener() {

                    @Override
                    public void onDataSelected(String data, int which) {
                        displayText.setText(data);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).create();

        dataDialog.show();
    }

    private void showDateDialog(List<Integer> dateList) {

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Months and days below 10 get a leading zero, so 1990, 3, 7 shows as 1990-03-07.
                // The year is not padded.
                displayText.setText(date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1])
                        + "-" + (date[2] > 9 ? date[2] : "0" + date[2]));
            }

            @Override
            public void onCancel() {
            }
        })
                .setSelectYear(dateList.get(0) - 1)
                .setSelectMonth(dateList.get(1) - 1)
                .setSelectDay(dateList.get(2) - 1);

        builder.setMaxYear(DateUtils.getYear());
        // The maximum month and day come from parsing today's date string, which is done once for
        // each field.
        builder.setMaxMonth(DateUtils.getDateForString(DateUtils.getToday()).get(1));
        builder.setMaxDay(DateUtils.getDateForString(DateUtils.getToday()).get(2));

        dateDialog = builder.create();
        dateDialog.show();
    }

    /**
     * 时间选择
     */
    private void showTimeDialog() {
        // The dialog is created only on the first call; later calls show the same instance again.
        if (timeDialog == null) {
            timeDialog = new TimePickerDialog.Builder(this).setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(int[] date) {
                    // Neither part is padded, so 9 and 5 show as 9:5.
                    displayText.setText(date[0] + ":" + date[1]);
                }

                @Override
                public void onCancel() {
                }
            }).create();
        }
        timeDialog.show();
    }

    /**
     * The View parameter gives the signature Android needs for click handlers named in an XML
     * layout.
     */
    public void zidingyi(View view) {
        showDataDialog(monthNames);
    }

    public void date(View view) {
        // The date picker always starts from 1990-01-01, whatever was chosen before.
        showDateDialog(DateUtils.getDateForString("1990-01-01"));
    }

    public void time(View view) {
        showTimeDialog();
    }

}
