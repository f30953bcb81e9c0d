/*
 * For a user logged in on SettingActivity, sends GrantRequest and checks what LoginInterceptor
 * does with each kind of data in the answer. An expired token must log out, open LoginActivity
 * with a toast extra, and finish the screen. A release must show the update dialog; a forced one
 * hides cancel, and its OK opens the download URL while the dialog stays up. A patch entry must
 * leave the downloaded file in the cache with the MD5 the answer names. The @Before method
 * prepares the app, login and screen; grant() is the shared way to send the request.
 */
package cn.fenvonix.dc.controller.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import cn.fenvonix.core.ErrorException;
import cn.fenvonix.core.http.HttpHandler;
import cn.fenvonix.core.http.HttpResponse;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.bean.mine.GrantBean;
import cn.fenvonix.dc.request.mine.GrantRequest;
import cn.fenvonix.dc.third.hotfix.HotfixManager;
import cn.fenvonix.dc.ui.mine.LoginActivity;
import cn.fenvonix.dc.ui.mine.SettingActivity;
import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every answer may carry, seen by LoginInterceptor on a logged-in screen:
 * an expired session, an update prompt (forced: download only), a hot-fix patch.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Kept so the expiry test can invalidate exactly this session on the server.
     */
    private String token;
    /**
     * The screen that must finish on expiry; its cache directory is also where the patch file is
     * looked for.
     */
    private Activity screen;

    @Before
    public void loggedInOnAScreen() throws Exception {
        // the app after the user's consent: activity tracking and the third-party set-up
        DCApplication.getInstance().initThird();
        token = StubBackend.login("zhangsan");
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Sends the grant request as the screens do and waits for its answer. */
    private GrantBean grant() {
        // answer stays null when onFailure runs; done is set on both paths so the wait always
        // ends, and a caller reading fields of a null answer throws.
        final GrantBean[] answer = new GrantBean[1];
        final boolean[] done = new boolean[1];
        GrantRequest request = new GrantRequest();
        request.setCallback(new HttpHandler<GrantRequest, GrantBean>() {
            @Override
            public void onResponse(GrantRequest r, HttpResponse<GrantBean> response) {
                answer[0] = response.getEntity();
                done[0] = true;
            }

            @Override
            public void onFailure(GrantRequest r, ErrorException e) {
                done[0] = true;
            }
        });
        request.start();
        StubBackend.await(() -> done[0]);
        return answer[0];
    }

    @Test
    public void expiredTokenLogsOutAndOpensLogin() {
        // Invalidates the token on the server, so the next grant answer carries 10003.
        StubBackend.server().sessions().expire(token);
        assertEquals(10003, grant().getCode());
        assertFalse(LoginManager.getInstance().isLogin());
        // The login screen is read from the application's shadow, not the screen's, so the started
        // intent is looked up there.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录已过期，请重新登录", next.getStringExtra("needToast"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void releaseDataShowsTheUpdatePrompt() {
        JSONObject release = Data.get("login").getJSONObject("release");
        // Type 1 is set here and type 2 in the next test; this test checks only the message text.
        release.put("update_type", 1);
        assertEquals(200, grant().getCode());
        StubBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_common_content);
        assertEquals(release.getString("message"), content.getText().toString());
    }

    @Test
    public void forcedUpdateOffersOnlyTheDownload() {
        JSONObject release = Data.get("login").getJSONObject("release");
        release.put("update_type", 2);
        Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse(release.getString("android_app_url")));
        // Registers one handler for exactly this VIEW intent, so resolving the download URL finds
        // an activity.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "a.browser";
        browser.activityInfo.name = "a.browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(download, browser);
        assertEquals(200, grant().getCode());
        StubBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, prompt.findViewById(R.id.dc_dialog_btn_cancel).getVisibility());
        // OK must start the view intent for the URL; the dialog still showing afterwards is what
        // makes the update forced.
        prompt.findViewById(R.id.dc_dialog_btn_ok).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(release.getString("android_app_url"), opened.getDataString());
        assertTrue(prompt.isShowing());
    }

    @Test
    public void patchIsDownloadedAndChecked() throws Exception {
        // The patch number "7" is what the wait below expects in parchFailVersion.
        Data.get("login").put("patch", JSONObject.parseObject("{\"patchNo\":\"7\",\"versionNo\":\"1.5.7\"}"));
        // Both static fields are cleared first, so neither a fix still marked running nor an
        // earlier failure value affects the wait that follows.
        HotfixManager.isFixing = false;
        HotfixManager.parchFailVersion = null;
        GrantBean answer = grant();
        String md5 = answer.getVersion().getApp_patch().getPackMd5();
        // the stand-in runtime loads no patch code, so the checked patch ends as "not applied"
        StubBackend.await(() -> "7".equals(HotfixManager.parchFailVersion));
        File copied = new File(screen.getCacheDir(), "robust/patch_temp.jar");
        StringBuilder hex = new StringBuilder();
        // Hex-encodes the MD5 of the copied file; "%02x" gives two lowercase digits per byte, for
        // example byte 0x0a becomes "0a", so the comparison with packMd5 is case-sensitive.
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(copied.toPath()))) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(md5, hex.toString());
    }
}
