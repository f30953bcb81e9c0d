/*
 * Drives the start of the main screen through Robolectric with a stub backend. On the first start
 * a storage prompt shows once, and the tab bar then holds one tab per route the signed-in user is
 * granted. Each test logs in through StubBackend.login before calling MainActivity.start. The
 * second test sets the stored flag that skips the prompt.
 */
package cn.fenvonix.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The storage prompt once, then one main tab per granted route. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Starts the stub server and resets its data before each test, then waits for leftover
     * requests after it.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Reads each tab's label from its custom view, in tab order; a tab without a custom view would
     * throw here.
     */
    private static List<String> tabs(MainActivity main) {
        TabLayout layout = (TabLayout) main.findViewById(R.id.tl_tab);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < layout.getTabCount(); i++) {
            names.add(((TextView) layout.getTabAt(i).getCustomView().findViewById(R.id.tv_tabName)).getText().toString());
        }
        return names;
    }

    @Test
    public void storagePromptOnceThenTabsOfTheCounterUsersGrant() throws Exception {
        StubBackend.login("lisi");
        Activity from = Robolectric.setupActivity(Activity.class);
        // start is called with a plain host activity, so the intents it starts are read from that
        // activity's shadow.
        MainActivity.start(from);
        Intent prompt = shadowOf(from).getNextStartedActivity();
        assertEquals(NeedStorageActivity.class.getName(), prompt.getComponent().getClassName());

        NeedStorageActivity need = Robolectric.buildActivity(NeedStorageActivity.class, prompt).setup().get();
        // Confirming asks for permissions; because Robolectric shows no system prompt, the answer
        // is fed back by hand below.
        need.findViewById(R.id.dc_confirm_tv).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(need).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains("android.permission.WRITE_EXTERNAL_STORAGE"));
        // Both requested permissions are denied, yet the prompt still moves on to the main screen
        // and finishes itself, so refusing does not block entry.
        need.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent main = shadowOf(need).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(need.isFinishing());

        // the prompt is not shown again
        MainActivity.start(from);
        // The second start opens MainActivity directly.
        assertEquals(MainActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        // lisi (counter staff, user type 2): shoppe home, shop, member; no KPI or data route; mine always
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(Arrays.asList("首页", "商城", "会员", "我的"), tabs(screen));
    }

    @Test
    public void storeStaffGetsTheKpiAndDataTabs() throws Exception {
        StubBackend.login("zhangsan");
        // Sets the flag under which the start skips the storage prompt, the same state the first
        // test reaches after its first start.
        new cn.fenvonix.common.cache.prefs.EncryptedSpStorage(DCApplication.getInstance()).setValue("hasShowNeed", true);
        Activity from = Robolectric.setupActivity(Activity.class);
        MainActivity.start(from);
        Intent main = shadowOf(from).getNextStartedActivity();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // zhangsan (store staff): KPI home, data, member, mine
        assertEquals(Arrays.asList("首页", "经营分析", "会员", "我的"), tabs(screen));
    }
}
