/*
 * Exercises ShareManager on a device without the share apps. Each test shares through the manager,
 * checks which trampoline activity it started, builds that activity from the captured intent and
 * reads what the shared callback recorded. The callback appends one string per outcome to results,
 * so each assertion compares the whole ordered list and catches a second or a missing report.
 * setUp builds a fresh host and configures the manager before every test. The WeChat entry test
 * checks the broadcast that hands a WeChat answer back instead, and the copy test needs no
 * trampoline at all.
 */
package cn.fenvonix.share.core.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import cn.fenvonix.dc.wxapi.WXEntryActivity;
import cn.fenvonix.share.core.ShareConfiguration;
import cn.fenvonix.share.core.ShareManager;
import cn.fenvonix.share.core.ShareType;
import cn.fenvonix.share.core.api.ShareCallback;
import cn.fenvonix.share.core.shareparam.BaseShareParam;
import cn.fenvonix.share.core.shareparam.CopyShareParam;
import cn.fenvonix.share.core.shareparam.QqShareParam;
import cn.fenvonix.share.core.shareparam.SinaShareParam;
import cn.fenvonix.share.core.shareparam.WeChatParam;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share channels through their trampoline activities, on a phone without WeChat, QQ or
 * Weibo.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareChannelsTest {

    private static final String URL = "https://api.example/goods/share?product_id=1001";

    /**
     * Outcomes in arrival order, as success, cancel or error:<message>; each test gets a new
     * instance, so the list starts empty.
     */
    private final List<String> results = new ArrayList<>();
    private Activity host;

    private final ShareCallback callback = new ShareCallback() {
        @Override
        public void shareSuccess() {
            results.add("success");
        }

        @Override
        public void shareError(String error) {
            results.add("error:" + error);
        }

        @Override
        public void shareCancel() {
            results.add("cancel");
        }
    };

    @Before
    public void setUp() {
        host = Robolectric.setupActivity(Activity.class);
        // The configuration is set on the singleton again before every test, so no test depends on
        // another test's setup.
        ShareManager.getInstance().setConfiguration(new ShareConfiguration.Builder(host)
                .Qq("qq-app").sina("sina-app", "http://www.northwind.example").weChat("wx-app").build());
    }

    /** Shares through the manager and opens the trampoline it started. */
    private <T extends Activity> T share(int type, BaseShareParam param, Class<T> trampoline) {
        ShareManager.getInstance().share(host, type, param, callback);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(trampoline.getName(), started.getComponent().getClassName());
        // The trampoline is built from the exact intent the manager sent, so its extras are the
        // ones the manager put in.
        T activity = Robolectric.buildActivity(trampoline, started).setup().get();
        // Runs the work the trampoline posted during setup, so its result reaches the callback
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void weChatWithoutTheAppReportsItIsNotInstalled() {
        WxAssistActivity activity = share(ShareType.WECHAT,
                WeChatParam.createWebPageInfo(false, URL, "", "茅台酒", "53度 500ml"), WxAssistActivity.class);
        // With WeChat not installed, the share ends in exactly one error carrying the
        // not-installed message, and the trampoline finishes itself.
        assertEquals("[error:您还没有安装微信]", results.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatCallbackBroadcastsTheResultAndFinishes() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // onResp is called directly with a user-cancel answer.
        entry.onResp(resp);
        List<Intent> sent = shadowOf((Application) host.getApplicationContext()).getBroadcastIntents();
        // Only the last broadcast is checked, since that is the one onResp sent.
        Intent result = sent.get(sent.size() - 1);
        assertEquals(WxAssistActivity.ACTION_RESULT, result.getAction());
        // A user cancel is broadcast as status code 201; the default of -1 makes a missing extra
        // fail the test.
        assertEquals(201, result.getIntExtra(WxAssistActivity.BUNDLE_STATUS_CODE, -1));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void qqWithoutTheAppReportsItIsNotInstalled() {
        QQAssistActivity activity = share(ShareType.QQ,
                QqShareParam.createImageTextInfo("茅台酒", URL, "", "53度 500ml"), QQAssistActivity.class);
        assertEquals("[error:您还没有安装QQ]", results.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weiboWithoutTheClientFails() {
        ShareManager.getInstance().share(host, ShareType.SINA,
                SinaShareParam.createTextImageInfo("茅台酒", URL, ""), callback);
        ActivityController<SinaAssistActivity> controller =
                Robolectric.buildActivity(SinaAssistActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        Intent answer = shadowOf(controller.get()).getNextStartedActivity();
        // The intent the Weibo trampoline started is delivered back to it as a new intent, which
        // is how its answer arrives; with no client, the share has to end in a failure.
        controller.newIntent(answer);
        assertEquals("[error:分享失败]", results.toString());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void copyPutsTheLinkOnTheClipboard() {
        // Copy completes within the share call itself: the clipboard holds the URL and success is
        // recorded, with no trampoline involved.
        ShareManager.getInstance().share(host, ShareType.COPY, CopyShareParam.createTextInfo(URL), callback);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("[success]", results.toString());
    }
}
