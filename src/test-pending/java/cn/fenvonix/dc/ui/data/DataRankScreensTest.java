package cn.fenvonix.dc.ui.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.kpi.nodes.CategBean;
import cn.fenvonix.dc.ui.data.fragment.DataCategFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Class ranking (job 4.12) and category data detail (job 4.14) as their callers open them.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRankScreensTest {

    /** Job 4.12: the class ranking needs an id and both dates, shows three pages, and "gain" opens on the gross-profit page. */
    @Test
    public void classRankOpensOnTheAskedPage() {
        Activity host = Robolectric.setupActivity(Activity.class);
        DataClassRankActivity.start(host, DataClassRankActivity.DATA_CLASS_SMALL, "", "2024-05-31", "P1", true);
        assertNull(shadowOf(host).getNextStartedActivity());

        DataClassRankActivity.start(host, "inclass", "2024-05-01", "2024-05-31", "P1", true, "五一大促", "gain");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("P1", intent.getStringExtra("categOrProm_id"));
        assertTrue(intent.getBooleanExtra("isProm", false));

        DataClassRankActivity rank = Robolectric.buildActivity(DataClassRankActivity.class, intent).setup().get();
        ViewPager pager = rank.findViewById(R.id.vp_content);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        rank.onTitleClick(3);
        assertEquals(2, pager.getCurrentItem());
    }

    /** Job 4.14: the category detail hosts its fragment, and sendRequest writes the new range into the intent it reads. */
    @Test
    public void categDetailReloadsForANewRange() {
        Activity host = Robolectric.setupActivity(Activity.class);
        CategBean categ = new CategBean();
        ArrayList<CategBean> categs = new ArrayList<>();
        categs.add(categ);
        DataCategActivity.start(host, categs, true, "2024-05-01", "2024-05-31", "C01");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("data_month", false));
        assertEquals("C01", intent.getStringExtra("categ_code"));

        DataCategActivity categActivity = Robolectric.buildActivity(DataCategActivity.class, intent).setup().get();
        assertTrue(categActivity.getSupportFragmentManager().findFragmentById(R.id.frag_data_categ) instanceof DataCategFragment);
        categActivity.sendRequest("2024-04-01", "2024-04-30");
        assertEquals("2024-04-01", categActivity.getIntent().getStringExtra("start_date"));
        assertEquals("2024-04-30", categActivity.getIntent().getStringExtra("end_date"));
    }
}
