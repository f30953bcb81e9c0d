/*
 * Runs the login, captcha, SMS verification, password change and logout screens against the stub
 * backend, with shared helpers doing the steps a user would. loginScreen fills in the form, and
 * clickLogin presses login and returns the started screen, or null after a refusal toast.
 * assertReachesMain checks the state a successful login leaves. Every test starts signed out, and
 * the stub's LoginArea supplies captcha answers and sent SMS codes so the tests can complete the
 * second steps.
 */
package cn.fenvonix.dc.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.NeedStorageActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.StubBackend;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.widget.captcha.SwipeCaptchaView;
import stubserver.area.LoginArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screens and logout, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Clears any stored login before each test, so a session left over from an earlier test cannot
     * let a screen skip the login.
     */
    @Before
    public void loggedOut() {
        LoginManager.getInstance().logout();
    }

    /**
     * Returns the text of the latest toast, or null when none was shown since the last reset.
     */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : firstText(toast.getView());
    }

    /**
     * Searches depth-first for the first TextView; returns null when the subtree has none.
     */
    static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The counter tab, the second switch, needs the counter code, which is taken from the stub's
     * record of the account. The agreement box is ticked on both paths.
     */
    static LoginActivity loginScreen(String account, String password, boolean counter) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (counter) {
            login.findViewById(R.id.dc_switch_tv2).performClick();
            type(login, R.id.dc_cabinet_edit, StubBackend.user(account).getString("shoppe_code"));
        }
        type(login, R.id.dc_user_name_edit, account);
        type(login, R.id.dc_password_edit, password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        return login;
    }

    /** Clicks login and waits for the screen it opens (or the toast of a refusal). */
    static Intent clickLogin(Activity login) {
        // The reset comes first so that a toast from an earlier step cannot end the wait early or
        // be read as this one.
        ShadowToast.reset();
        login.findViewById(R.id.dc_login_bt).performClick();
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the started intent: getNextStartedActivity
        // removes it from the queue, so it cannot be fetched a second time.
        StubBackend.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                || ShadowToast.getLatestToast() != null);
        // Null means the wait ended on a toast and no screen was started.
        return next[0];
    }

    static void assertReachesMain(Activity screen, Intent next, String route) {
        // A successful login goes on to NeedStorageActivity, stores the login with the account's
        // routes and finishes the screen it came from.
        assertEquals(NeedStorageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LoginManager.getInstance().isLogin());
        assertTrue(DCApplication.getInstance().hasRoutes(route));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rightPasswordLogsInAndGrantOpensMain() {
        LoginActivity login = loginScreen("lisi", "abc12345", true);
        Intent next = clickLogin(login);
        assertReachesMain(login, next, "dc.shopped.index");
        assertEquals("2", DCApplication.getInstance().getEntity().getUser().getUser_type());
    }

    @Test
    public void tappingTheOpenTabKeepsWhatWasTyped() {
        LoginActivity login = loginScreen("zhangsan", "abc12345", false);
        // Tapping the tab that is already open must not clear the fields, and login then still
        // goes through with them.
        login.findViewById(R.id.dc_switch_tv1).performClick();
        assertEquals("zhangsan", ((EditText) login.findViewById(R.id.dc_user_name_edit)).getText().toString());
        assertEquals("abc12345", ((EditText) login.findViewById(R.id.dc_password_edit)).getText().toString());
        assertReachesMain(login, clickLogin(login), "dc.kpi");
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = loginScreen("zhangsan", "nope1234", false);
        // A refusal starts nothing, so clickLogin returns null and the toast carries the message.
        assertNull(clickLogin(login));
        assertEquals("账号或密码错误", toastText());
        assertFalse(LoginManager.getInstance().isLogin());
    }

    /** Drags the slider to a fraction of the picture's width, as a finger would. */
    static void slide(CaptchaActivity slider, float fraction) {
        SwipeCaptchaView view = slider.findViewById(R.id.dc_swipeCaptchaView);
        SeekBar bar = slider.findViewById(R.id.dc_dragBar);
        // The picture's width and the bar's enabled state arrive only after the captcha loads.
        StubBackend.await(() -> view.getmWidth() > 0 && bar.isEnabled());
        // The max is raised to at least the width so the progress set below is not clamped: with a
        // width of 600, fraction 0.5 sets progress 300.
        bar.setMax(Math.max(bar.getMax(), view.getmWidth()));
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // The listener is called on both sides of setProgress, as it would be for a touch drag.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(Math.round(fraction * view.getmWidth()));
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void captchaDueOpensSliderAndSolvedSlideLetsLoginThrough() {
        LoginActivity login = loginScreen("wangwu", "abc12345", false);
        // This account is due a captcha, so login starts the slider with a vtoken instead of the
        // main screen.
        Intent captcha = clickLogin(login);
        assertEquals(CaptchaActivity.class.getName(), captcha.getComponent().getClassName());
        String vtoken = captcha.getStringExtra("vtoken");

        CaptchaActivity slider = Robolectric.buildActivity(CaptchaActivity.class, captcha).setup().get();
        // LoginArea.captchaAnswer gives the fraction that solves the picture for this vtoken.
        slide(slider, LoginArea.captchaAnswer(vtoken));
        StubBackend.await(slider::isFinishing);
        Intent result = shadowOf(slider).getResultIntent();
        assertEquals(vtoken, result.getStringExtra("vtoken"));

        // The slider's result, carrying the solved vtoken, is handed back to the login screen as a
        // finished startActivityForResult would hand it, and login is pressed again.
        shadowOf(login).receiveResult(captcha, shadowOf(slider).getResultCode(), result);
        assertReachesMain(login, clickLogin(login), "dc.kpi");
    }

    @Test
    public void wrongSlideIsRefusedAndTheNewPictureIsSolved() {
        Intent captcha = clickLogin(loginScreen("wangwu", "abc12345", false));
        String vtoken = captcha.getStringExtra("vtoken");
        CaptchaActivity slider = Robolectric.buildActivity(CaptchaActivity.class, captcha).setup().get();
        View hint = slider.findViewById(R.id.dc_captcha_error_hint);
        // A slide 0.2 short of the answer is a miss: the hint shows and the slider stays open.
        slide(slider, LoginArea.captchaAnswer(vtoken) - 0.2f);
        StubBackend.await(() -> hint.getVisibility() == View.VISIBLE);
        assertFalse(slider.isFinishing());

        // A new captcha is opened in the stub, and the slider is solved with its answer; the
        // slider's result then carries the new vtoken.
        String next = LoginArea.openCaptcha();
        assertNotEquals(vtoken, next);
        slide(slider, LoginArea.captchaAnswer(next));
        StubBackend.await(slider::isFinishing);
        assertEquals(next, shadowOf(slider).getResultIntent().getStringExtra("vtoken"));
    }

    @Test
    public void smsCodeConfirmsLogin() {
        LoginActivity login = loginScreen("zhaoliu", "abc12345", false);
        Intent sms = clickLogin(login);
        assertEquals(SmsVerificationAcitvity.class.getName(), sms.getComponent().getClassName());

        SmsVerificationAcitvity screen = Robolectric.buildActivity(SmsVerificationAcitvity.class, sms).setup().get();
        screen.findViewById(R.id.dc_get_verification_tv).performClick();
        // Waits until the stub has recorded a code for 10004, then types that code.
        StubBackend.await(() -> LoginArea.lastSmsCode("10004") != null);
        type(screen, R.id.dc_verification_et, LoginArea.lastSmsCode("10004"));
        assertReachesMain(screen, clickLogin(screen), "dc.kpi");
    }

    @Test
    public void newPasswordIsSetWithSmsCodeThenLogsIn() {
        LoginActivity login = loginScreen("sunqi", "abc12345", true);
        Intent modify = clickLogin(login);
        assertEquals(ModifyPasswordAcitvity.class.getName(), modify.getComponent().getClassName());
        // With from set to login, the finished change goes on to NeedStorageActivity, as checked
        // below, while the change started from settings returns to the login screen.
        assertEquals("login", modify.getStringExtra("from"));

        ModifyPasswordAcitvity screen = Robolectric.buildActivity(ModifyPasswordAcitvity.class, modify).setup().get();
        screen.findViewById(R.id.dc_get_verification_tv).performClick();
        StubBackend.await(() -> LoginArea.lastSmsCode("10005") != null);
        type(screen, R.id.dc_verification_et, LoginArea.lastSmsCode("10005"));
        type(screen, R.id.dc_new_password_et, "newpass99");
        type(screen, R.id.dc_confirm_password_et, "newpass99");
        // the field typed in last holds the focus, as on a device
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.dc_confirm_password_et));
        screen.findViewById(R.id.dc_confirm_modify_bt).performClick();
        final Intent[] next = new Intent[1];
        StubBackend.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(NeedStorageActivity.class.getName(), next[0].getComponent().getClassName());
        // The stub now holds the new password for the account.
        assertEquals("newpass99", StubBackend.user("sunqi").getString("password"));
    }

    @Test
    public void logoutEndsSessionAndOpensLogin() throws Exception {
        // login returns the session token, which is checked at the end to be no longer valid.
        String token = StubBackend.login("zhangsan");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.dc_sign_out_bt).performClick();
        // Logout asks for confirmation, and the dialog's OK button goes ahead with it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_dialog_btn_ok).performClick();
        final Intent[] next = new Intent[1];
        StubBackend.await(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertNull(StubBackend.server().sessions().valid(token));
        // the stored login is gone too, so the next start opens the login screen
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void passwordChangeFromSettingsEndsTheSession() throws Exception {
        String token = StubBackend.login("lisi");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.dc_modify_password_rl).performClick();
        Intent modify = shadowOf(settings).getNextStartedActivity();
        assertEquals(ModifyPasswordAcitvity.class.getName(), modify.getComponent().getClassName());

        ModifyPasswordAcitvity screen = Robolectric.buildActivity(ModifyPasswordAcitvity.class, modify).setup().get();
        screen.findViewById(R.id.dc_get_verification_tv).performClick();
        StubBackend.await(() -> LoginArea.lastSmsCode("10002") != null);
        // The new password is typed before the code, so only the code decides the outcome of the
        // first attempt.
        type(screen, R.id.dc_new_password_et, "newpass99");
        type(screen, R.id.dc_confirm_password_et, "newpass99");
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.dc_confirm_password_et));
        // a wrong code is refused and changes nothing
        type(screen, R.id.dc_verification_et, "000000".equals(LoginArea.lastSmsCode("10002")) ? "111111" : "000000");
        ShadowToast.reset();
        screen.findViewById(R.id.dc_confirm_modify_bt).performClick();
        StubBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("短信验证码错误，请重新输入", toastText());
        assertEquals("abc12345", StubBackend.user("lisi").getString("password"));

        // With the right code the change goes through, the screen returns to login and the old
        // session is closed.
        type(screen, R.id.dc_verification_et, LoginArea.lastSmsCode("10002"));
        screen.findViewById(R.id.dc_confirm_modify_bt).performClick();
        final Intent[] next = new Intent[1];
        StubBackend.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("newpass99", StubBackend.user("lisi").getString("password"));
        assertNull(StubBackend.server().sessions().valid(token));
        // the stored login is gone too, so the next start opens the login screen
        assertFalse(LoginManager.getInstance().isLogin());
    }
}
