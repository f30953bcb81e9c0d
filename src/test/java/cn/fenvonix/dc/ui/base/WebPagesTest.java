/*
 * Drives the in-app web screen through Robolectric against a stub backend. For each linked page it
 * checks that the given URL is loaded and the passed title is shown. It also checks that, when no
 * title is passed, the title the page reports takes over. It then checks that a download from a
 * page starts a view intent for the file's URL, and that the web fragment loads the URL and title
 * from its host's intent extras. Pages are opened by recording the intent that start sends and
 * building the activity from it.
 */
package cn.fenvonix.dc.ui.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.ui.base.web.WebClientsTest;

/** The linked pages with their titles, downloads, the web fragment. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The stub backend rule is in force for every test, and it is what pageTitle reads pages from.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /** The pages the app links to, with the titles its screens pass (consent, privacy, login, about, scan). */
    private static final String[][] LINKS = {
            {"https://uat-static-h5.example/terms/app_privacy.html", "《隐私政策》"},
            {"https://uat-static-h5.example/terms/privacy.html", "《隐私政策》"},
            {"https://uat-static-h5.example/hlj/terms/xiaodangjia.html", "《使用条款》"},
            {"https://uat-static-h5.example/hlj/terms/xiaodangjia_privacy.html", "《隐私政策》"},
            {"https://rm.example/help/login_rainbow.html", "彩虹平台登录说明"},
            {"https://rm.example/help/login_counter.html", "柜台平台登录说明"},
            {"https://portal.example/about.html", "关于我们"},
            {"http://api.shop.example/v2.1/scan/scan_payment.html", "帮助"},
    };

    /** The page's own title, as the stub serves it (over HTTPS, the stub's one scheme). */
    private static String pageTitle(String url) throws Exception {
        try (InputStream in = new URL(url.replace("http://", "https://")).openStream()) {
            // Without DOTALL the title must sit on one line. The greedy group runs to the last
            // closing title tag on that line.
            Matcher m = Pattern.compile("<title>(.*)</title>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // If find fails, the group call below throws IllegalStateException, which fails the
            // test.
            m.find();
            return m.group(1);
        }
    }

    /**
     * Builds the screen from the intent that start recorded on the calling activity.
     * getNextStartedActivity takes that intent, and setup runs the activity through create, start
     * and resume.
     */
    private static WebViewActivity open(Activity from, String url, String title) {
        WebViewActivity.start(from, url, title);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.dc_title_tv)).getText().toString();
    }

    @Test
    public void eachLinkedPageOpensWithItsTitleAndDownloadsGoToTheViewer() throws Exception {
        DCApplication.getInstance().initThird();
        Activity from = Robolectric.setupActivity(Activity.class);
        // Each link is opened twice: once with its title and once with none.
        for (String[] link : LINKS) {
            WebViewActivity page = open(from, link[0], link[1]);
            WebView web = (WebView) page.findViewById(R.id.wv_web);
            assertEquals(link[0], shadowOf(web).getLastLoadedUrl());
            assertEquals(link[1], title(page));

            // opened without a title, the page's own title shows
            page = open(from, link[0], null);
            web = (WebView) page.findViewById(R.id.wv_web);
            // Sends the page's real title, fetched from the stub, as the page would report it once
            // loaded.
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, pageTitle(link[0]));
            assertEquals(pageTitle(link[0]), title(page));
        }

        // Uses the about page, the seventh link, to host the download.
        WebViewActivity page = open(from, LINKS[6][0], LINKS[6][1]);
        WebView web = (WebView) page.findViewById(R.id.wv_web);
        // The arguments are the URL, user agent, content disposition, MIME type and a content
        // length of 1024.
        shadowOf(web).getDownloadListener().onDownloadStart("https://portal.example/app/dc-latest.apk",
                "Mozilla/5.0", "attachment", "application/vnd.android.package-archive", 1024);
        // The view intent is started from the web page itself, not from the original activity.
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://portal.example/app/dc-latest.apk", view.getDataString());
    }

    @Test
    public void fragmentShowsTheHostsPageAndThenThePagesTitle() throws Exception {
        // The fragment takes its URL and title from these host intent extras.
        Intent intent = new Intent().putExtra("url", LINKS[6][0]).putExtra("title", LINKS[6][1]);
        WebClientsTest.Host host = Robolectric.buildActivity(WebClientsTest.Host.class, intent).setup().get();
        WebViewFragment fragment = new WebViewFragment();
        // commitNow adds the fragment synchronously, so its view exists before the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs any tasks posted to the main looper, so the load and title are in place before the
        // asserts.
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) fragment.getView().findViewById(R.id.wv_web);
        TextView title = (TextView) fragment.getView().findViewById(R.id.dc_title_tv);
        assertEquals(LINKS[6][0], shadowOf(web).getLastLoadedUrl());
        assertEquals("关于我们", title.getText().toString());
        // A title reported by the page replaces the one passed in the extras.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "门店经营助手");
        assertEquals("门店经营助手", title.getText().toString());
    }

    @Test
    public void fragmentStartOpensThePageWithItsTitle() {
        Activity from = Robolectric.setupActivity(Activity.class);
        // The fragment's start opens WebViewActivity, so the result is checked the same way as for
        // the activity.
        WebViewFragment.start(from, LINKS[6][0], LINKS[6][1]);
        Intent intent = shadowOf(from).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(LINKS[6][0], shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl());
        assertEquals(LINKS[6][1], title(page));
    }
}
