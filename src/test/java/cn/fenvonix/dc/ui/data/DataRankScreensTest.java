/*
 * Opens the class ranking and category detail screens through their static start methods, builds
 * them from the recorded intents, and reads the stub's answers off the screen. ScreenText gives
 * the visible strings as one flat list. The assertions therefore find a header and read the
 * entries near it. Each test logs in before creating a plain host activity, and waits with
 * StubBackend.await until loaded rows appear before reading.
 */
package cn.fenvonix.dc.ui.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ScreenText;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;
import cn.fenvonix.dc.ui.data.fragment.DataCategFragment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Class ranking and category data detail as their callers open them, for
 * the store user zhangsan against the stub's data area.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRankScreensTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private Activity host;

    @Before
    public void login() throws Exception {
        // Logs in before the host exists, so every screen the host starts requests data with that
        // user's session.
        StubBackend.login("zhangsan");
        host = Robolectric.setupActivity(Activity.class);
    }

    private static List<String> shown(Activity activity) {
        return ScreenText.of(activity.getWindow().getDecorView());
    }

    /** The class ranking needs an id and both dates; it ranks the classes by paid and by gain, and "gain" opens on its page. */
    @Test
    public void classRankByPaidAndGain() {
        // The same promotion window DataScreensTest uses for P1: from 20 days ago to 6 days ago.
        String start = LocalDate.now().minusDays(20).toString(), end = LocalDate.now().minusDays(6).toString();
        // With an empty start date the start method launches nothing, so no intent is recorded.
        DataClassRankActivity.start(host, DataClassRankActivity.DATA_CLASS_SMALL, "", end, "P1", true);
        assertNull(shadowOf(host).getNextStartedActivity());

        // The trailing gain selects the opening page, which the pager shows as index 1 below.
        DataClassRankActivity.start(host, "inclass", start, end, "P1", true, "周年庆", "gain");
        Intent intent = shadowOf(host).getNextStartedActivity();
        DataClassRankActivity rank = Robolectric.buildActivity(DataClassRankActivity.class, intent).setup().get();
        // Waits until 生鲜 appears three times, once on each of the three ranking pages, before
        // anything is read.
        StubBackend.await(() -> java.util.Collections.frequency(shown(rank), "生鲜") == 3);
        ViewPager pager = rank.findViewById(R.id.vp_content);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        List<String> shown = shown(rank);
        assertTrue(shown.containsAll(java.util.Arrays.asList("实收", "毛利", "毛利率")));
        // paid: 食品 40%, 生鲜 35%, 日用 25%; gain: 食品 40% x 22%, 日用 25% x 30%, 生鲜 35% x 18%
        List<String> paid = page(shown, "本期实收");
        List<String> gain = page(shown, "本期毛利");
        assertTrue(paid.indexOf("食品") < paid.indexOf("生鲜") && paid.indexOf("生鲜") < paid.indexOf("日用"));
        // The gain order is share times margin: 食品 0.40 x 0.22 = 0.088, 日用 0.25 x 0.30 = 0.075, 生鲜
        // 0.35 x 0.18 = 0.063, so 日用 sits between the other two, unlike in the paid order.
        assertTrue(gain.indexOf("食品") < gain.indexOf("日用") && gain.indexOf("日用") < gain.indexOf("生鲜"));
        // gross margin: 日用 30%, 食品 22%, 生鲜 18%
        assertEquals(List.of("日用", "30", "%", "对比期毛利率", "30", "%", "0", "%"), page(shown, "本期毛利率").subList(3, 11));
        // Clicking the third title moves the pager to index 2.
        rank.onTitleClick(3);
        assertEquals(2, pager.getCurrentItem());
    }

    /** The rows of the ranking page whose header is label, up to its load-more footer. */
    private static List<String> page(List<String> shown, String label) {
        // A missing label gives -1, and the subList call below then throws.
        int from = shown.indexOf(label);
        // The footer is searched only from the header on, so the footer of an earlier page is
        // skipped; a missing footer makes the end fall below the start, and subList throws.
        return shown.subList(from, from + shown.subList(from, shown.size()).indexOf("上拉加载更多"));
    }

    /** The category detail of a month shows the category's figures; sendRequest reloads for a new range. */
    @Test
    public void categDetailOfAMonth() {
        CategBean categ = new CategBean();
        categ.setCateg_code("C02");
        categ.setCateg_name("食品");
        ArrayList<CategBean> categs = new ArrayList<>();
        categs.add(categ);
        String first = LocalDate.now().withDayOfMonth(1).toString();
        // as a tap on the day mode's chart opens it from the data tab: with no dates
        DataCategActivity.start(host, categs, true, null, null, "C02");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("data_month", false));

        DataCategActivity categActivity = Robolectric.buildActivity(DataCategActivity.class, intent).setup().get();
        // The activity is only a shell around the category fragment, which does the loading.
        assertTrue(categActivity.getSupportFragmentManager().findFragmentById(R.id.frag_data_categ) instanceof DataCategFragment);
        StubBackend.await(() -> shown(categActivity).contains("NO.1休闲零食"));
        List<String> shown = shown(categActivity);
        // 食品's leading counter (零食优选 45%) and small class (休闲零食 45%), one row a day of the month
        assertEquals(List.of("食品", "NO.1零食优选"), List.of(shown.get(0), shown.get(shown.indexOf(first.replace('-', '/')) + 2)));
        assertTrue(shown.contains(LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MM/dd"))));
        // sendRequest writes the new range back into the activity's own intent, so later reads of
        // the extras see it.
        categActivity.sendRequest("2024-04-01", "2024-04-30");
        assertEquals("2024-04-01", categActivity.getIntent().getStringExtra("start_date"));
        assertEquals("2024-04-30", categActivity.getIntent().getStringExtra("end_date"));
    }
}
