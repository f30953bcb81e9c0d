package cn.fenvonix.dc.ui.kpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.kpi.viewholder.CalendarViewHolder;
import cn.fenvonix.timechoice.CalendarCellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KpiScreensTest {
    private static View cell(View view, String text) {
        if (view instanceof CalendarCellView && view.getTag() != null
                && text.equals(((CalendarCellView) view).getDayOfMonthTextView().getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cell(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Job 3.8: the period header opens the month picker and hands the picked month to the list. */
    @Test
    public void periodHeaderHandsThePickedMonthToTheList() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View header = LayoutInflater.from(activity).inflate(R.layout.dc_kpi_item_calendar, null);
        CalendarViewHolder holder = new CalendarViewHolder(activity, header);
        final List<String> chosen = new ArrayList<>();
        holder.setOnCalendarChooseListener(new CalendarViewHolder.OnCalendarChoose() {
            @Override
            public void onCalendarChoose(TYPE_CALENDAR_CHOOSE type, String calendarChoose) {
                chosen.add(type + " " + calendarChoose);
            }
        });
        holder.setDate(new Date());
        holder.showType(CalendarViewHolder.OnCalendarChoose.TYPE_CALENDAR_CHOOSE.ENUM_MONTH);
        holder.showMonthPicker();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView picker = (ListView) dialog.findViewById(R.id.month_calendar_view);
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            View block = picker.getAdapter().getView(i, null, picker);
            if (((TextView) ((ViewGroup) block).getChildAt(0)).getText().toString().equals("2019年")) {
                cell(block, "3月").performClick();
            }
        }
        dialog.findViewById(R.id.ok_rl).performClick();
        assertEquals("[ENUM_MONTH 2019-03]", chosen.toString());
        assertEquals("2019年03月", ((TextView) header.findViewById(R.id.tv_date)).getText().toString());
    }

    /** Job 3.3: the detail title switches between the KPI detail and the KPI rank pages. */
    @Test
    public void detailTitleSwitchesBetweenDetailAndRank() {
        KpiDetailActivity activity = Robolectric.buildActivity(KpiDetailActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_content);
        activity.findViewById(R.id.bt_kpi_detail_right).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.bt_kpi_detail_left).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    /** Job 3.7: the category picker opens with its title. */
    @Test
    public void categoryPickerOpens() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.dc_title_tv)).getText().toString().contains("全部品类"));
    }
}
