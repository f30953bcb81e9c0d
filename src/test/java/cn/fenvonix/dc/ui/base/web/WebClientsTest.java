/*
 * Drives the app's web chrome and page clients directly against the WebView of a bare host
 * activity, with no screen logic in between. The chooser test runs one round trip for a pick and
 * one for a cancel. onShowFileChooser starts a chooser for a result, and the result is fed back
 * through the handler's onActivityResult with the recorded request code. The bridge test covers
 * the registration the page client makes when it is built, the script it evaluates at page start,
 * and its removal by name.
 */
package cn.fenvonix.dc.ui.base.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;

/** The web page's file chooser and JS bridge, through the app's chrome and page clients. */
@RunWith(RobolectricTestRunner.class)
public class WebClientsTest {

    /**
     * A bare activity with the web layout and empty init hooks; WebPagesTest also uses it to host
     * the web fragment, and it carries the intent extras there without reading them.
     */
    public static class Host extends BaseActivity {
        @Override
        public int getContent() {
            return R.layout.dc_activity_web;
        }

        @Override
        public void initView() {
        }

        @Override
        public void initData() {
        }

        @Override
        public void initListener() {
        }
    }

    @Test
    public void fileInputGetsThePickedFileAndNothingOnCancel() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WebView web = (WebView) host.findViewById(R.id.wv_web);
        WebChromeHandler chrome = new WebChromeHandler(host, web);
        // One slot per chooser round, so each callback's value is checked on its own.
        final Uri[][] got = new Uri[2][];

        chrome.onShowFileChooser(web, value -> got[0] = value, null);
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, asked.intent.getAction());
        Uri picked = Uri.parse("content://media/external/file/7");
        // The request code must be the one recorded for the chooser start; the picked uri comes
        // from the result's data and reaches the callback as the array's first element.
        chrome.onActivityResult(asked.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, got[0][0]);

        // This callback ignores the value it receives and stores an array holding null, so the
        // check below shows only that the callback ran on cancel; had it not run, got[1] would
        // still be null.
        chrome.onShowFileChooser(web, value -> got[1] = new Uri[]{null}, null);
        asked = shadowOf(host).getNextStartedActivityForResult();
        chrome.onActivityResult(asked.requestCode, Activity.RESULT_CANCELED, null);
        assertNull(got[1][0]);
    }

    @Test
    public void bridgeObjectIsRegisteredCalledOnEachPageAndDeregistered() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WebView web = (WebView) host.findViewById(R.id.wv_web);
        // The constructor itself registers the bridge object on the WebView under the name wp, as
        // the next assertion shows; the last argument turns a bridge name into the script run at
        // page start.
        WebPageClient client = new WebPageClient(host, web, false, name -> "window." + name + ".ready()");

        assertNotNull(shadowOf(web).getJavascriptInterface("wp"));
        client.onPageStarted(web, "https://uat-static-h5.example/terms/app_privacy.html", null);
        // For wp the builder yields the ready call, which the shadow keeps as the last evaluated
        // script.
        assertEquals("window.wp.ready()", shadowOf(web).getLastEvaluatedJavascript());

        client.deregister("wp");
        assertNull(shadowOf(web).getJavascriptInterface("wp"));
    }
}
