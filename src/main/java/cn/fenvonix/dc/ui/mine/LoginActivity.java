/*
 * Drives the login screen for two kinds of account, type 1 and type 2, where type 2 adds a
 * cabinet-code field. Each tab keeps its own typed values, which are restored when the user
 * switches back. A login tap checks the input through the login presenter and sends a
 * LoginRequest. A successful login starts the grant presenter, and a successful grant stores
 * routes and grant on the application, saves type, user name and cabinet to encrypted preferences,
 * and opens the main screen. Some login result codes lead instead to the captcha, SMS or
 * password-change screens. Grant failures retry every two seconds. initData reads views that
 * initView assigns, so initView must run first.
 */
package cn.fenvonix.dc.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.common.cache.prefs.EncryptedSpStorage;
import cn.fenvonix.common.log.Logger;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.MainActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.mine.GrantBean;
import cn.fenvonix.dc.bean.mine.LoginBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.bridge.core.network.SodiumConfig;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.mine.GrantContract;
import cn.fenvonix.dc.controller.mine.LoginFormContract;
import cn.fenvonix.dc.request.mine.GrantRequest;
import cn.fenvonix.dc.request.mine.LoginRequest;
import cn.fenvonix.dc.ui.base.WebViewActivity;
import cn.fenvonix.widget.ToastHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 登录页
 */
public class LoginActivity extends DCBaseActivity implements
        View.OnClickListener, View.OnFocusChangeListener, GrantContract.GrantView,
        LoginFormContract.LoginFormView {
    /**
     * Static redirect handed to every PatchProxy.proxy guard in this class and in its inner
     * classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in initData and keyed with the client secret. It holds "user_type", "userName" and
     * "cabinet", which are read when the screen opens and written only after a full grant success
     * or just before leaving for the SMS or password screens.
     */
    private EncryptedSpStorage preferences; // 本地存值和取值的类

    private RelativeLayout loginLayout; // 登录页的布局

    /**
     * The active tab gets the "selected" background and black text, and the other tab gets the
     * default background and orange text. initData and onClick swap these together.
     */
    private TextView rainbowTab, cabinetTab;
    // 彩虹平台 柜台平台 切换按钮
    private EditText userNameEdit, cabinetEdit, passwordEdit;
    // 账号输入框 所属柜台输入框 密码输入框
    private Button loginButton; // 登录按钮
    private TextView explainText; // 温馨提示: 彩虹平台登录说明 柜台平台登录说明

    /**
     * Visibility is set by two things: the text watchers (shown while the field has text) and
     * onFocusChange (only the focused field's icon may show).
     */
    private ImageView clearUserNameIcon, clearCabinetIcon, clearPasswordIcon;
    // 清空 账号输入框 所属柜台输入框 密码输入框 按钮

    private RelativeLayout cabinetLayout; // 所属柜台布局

    /**
     * Only 1 or 2 is ever assigned here. It controls whether the cabinet row shows and which
     * explanation page opens, and it is sent with the login request and saved on success.
     */
    private int userType = 1;
    // 1 彩虹平台 2 柜台平台
    private String account, password, cabinetCode;
    // 账号 密码 柜台号
    private String captchaCode = "";
    // 图形验证码页面返回的 captcha
    private int errorCount = 0;
    // 授权失败时已提示的次数

    private String verifyToken = "";
    // 图形验证码 token

    private CheckBox agreeBox; // 同意以下条款与协议  勾选框
    /**
     * Its text is replaced in initData by a spannable whose two bracketed titles are clickable.
     */
    private TextView clausesText; // 使用条款 隐私政策 这两处做超链接

    /**
     * Set to true by the layout listener when it shifts the form up for the keyboard.
     */
    private Boolean scrolledUp = false; // 键盘弹起后布局已上移
    /**
     * Measured once in initView. It is subtracted so that a permanent gap, such as a navigation
     * bar, is not mistaken for an open keyboard.
     */
    private int keyboardHeight = 0; // 屏幕实际高度与可用高度之差

    /**
     * Built in initData. Its model is replaced with a fresh LoginRequest on every login tap.
     */
    private LoginFormContract.LoginFormPresenter loginPresenter; // 登录 presenter
    /**
     * Created lazily, either by the first login success or by the first delayed retry, and then
     * reused by both paths.
     */
    private GrantContract.GrantPresenter grantPresenter; // 授权 presenter
    /**
     * Only ever given grant retry runnables; onDestroy removes them all.
     */
    private Handler grantHandler = new Handler();

    /**
     * Loaded in initData before any tab swap uses them.
     */
    private ColorStateList orangeColors, blackColors; // 橙色 黑色
    /**
     * Filled when switching to tab 2 and put back into the fields when switching to tab 1; null
     * until the first switch, which the restore code turns into "".
     */
    private String savedAccount, savedPassword; // 切换到柜台平台前 彩虹平台的账号 密码
    /**
     * Filled when switching to tab 1 and put back when switching to tab 2. The cabinet code is
     * kept only here, because tab 1 hides the cabinet row without clearing it.
     */
    private String tab1Account, tab1Password, tab1Cabinet; // 切换到彩虹平台前 柜台平台的账号 密码 柜台号

    private void initHeader() {
    }

    /**
     * 2000 ms 后发起授权请求
     */
    private void startPresenterDelayed() {
        // When the redirect reports the call as handled, the method returns without running its
        // own body. Every other guard in this class follows the same pattern.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Handler is bound to the looper of the thread that created the activity. The grant
        // presenter is created on first use and reused on every retry.
        grantHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3677, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Whichever of this runnable and the login-success callback runs first builds the
                // presenter. Both then share the same instance and its GrantRequest model.
                if (grantPresenter == null) {
                    grantPresenter = new GrantContract.GrantPresenter();
                    grantPresenter.setView(LoginActivity.this);
                    grantPresenter.setModel(new GrantRequest());
                }
                // Each retry restarts the same presenter. The result comes back through the grant
                // success, empty or error callbacks.
                grantPresenter.start();
            }
        }, 2000);
    }

    /**
     * 打开主Activity
     */
    private void openMain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called only after a full grant success; the caller then finishes this screen.
        MainActivity.start(LoginActivity.this);
    }

    /**
     * 获取屏幕实际高度与可用显示高度之差
     *
     * @return 高度差，没有则为 0
     */
    private int getKeyboardHeight() {
        // Compares the usable display height with the full physical height. For example, a real
        // height of 2340 and a usable height of 2208 gives 132.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3673, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        display.getRealMetrics(displayMetrics);
        int realHeight = displayMetrics.heightPixels;
        // Guards against a negative result; if both heights are equal or the real height is
        // smaller, 0 is returned.
        if (realHeight > height) {
            return realHeight - height;
        }
        return 0;
    }

    /**
     * Passes an empty toast. initData skips empty text, so no toast appears.
     */
    public static void start(Context context, boolean newTask) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(newTask ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3676, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        start(context, newTask, "");
    }

    public static void start(Context context, boolean newTask, String toast) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(newTask ? (byte) 1 : (byte) 0), toast}, null, changeQuickRedirect, true, 3675, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without newTask the intent carries no "needToast" extra. initData then reads null, and
        // TextUtils.isEmpty skips the toast.
        Intent intent = new Intent(context, LoginActivity.class);
        if (newTask) {
            // The login screen starts in a fresh task with the existing back stack cleared. The
            // toast text is attached only in this branch.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("needToast", toast);
        }
        context.startActivity(intent);
    }

    /**
     * Registers a listener that stays on the view and runs on every global layout pass. It shifts
     * the view's content so the anchor stays above the visible frame's bottom edge.
     */
    public void addLayoutListener(final View view, final View anchor) {
        if (PatchProxy.proxy(new Object[]{view, anchor}, this, changeQuickRedirect, false, 3672, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3681, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Resets the scroll first, so each pass measures from the unshifted layout. When
                // the keyboard closes and the test below fails, the form stays at 0.
                view.scrollTo(0, 0);
                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);
                // 键盘弹起且遮挡了 anchor 时，把布局上移
                if ((view.getRootView().getHeight() - rect.bottom) - LoginActivity.this.keyboardHeight > 100) {
                    int[] location = new int[2];
                    anchor.getLocationInWindow(location);
                    // Example: anchor top 1500 plus height 120 plus a 10-pixel margin is 1630.
                    // That is more than the bottom of 1400, so the view scrolls by 230.
                    if ((location[1] + anchor.getHeight()) + 10 > rect.bottom) {
                        view.scrollTo(0, ((location[1] + anchor.getHeight()) + 10) - rect.bottom);
                        LoginActivity.this.scrolledUp = true;
                    }
                }
            }
        });
    }

    /**
     * Handles an empty grant result the same way as a grant error. It hides loading, shows the
     * first message only, and schedules another grant attempt after two seconds.
     */
    public void empty(GrantContract.GrantPresenter grantPresenter, String message) {
        if (PatchProxy.proxy(new Object[]{grantPresenter, message}, this, changeQuickRedirect, false, 3668, new Class[]{GrantContract.GrantPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(false, "");
        // errorCount only moves from 0 to 1 and is never reset in this class, so only the first
        // grant failure on this screen shows a toast.
        if (this.errorCount == 0) {
            ToastHelper.showToast(this, message, ToastHelper.WRONG);
            this.errorCount++;
        }
        startPresenterDelayed();
    }

    /**
     * A login with an empty result hides loading and shows the message on every failure. The form
     * stays usable for another try.
     */
    public void empty(LoginFormContract.LoginFormPresenter loginFormPresenter, String message) {
        if (PatchProxy.proxy(new Object[]{loginFormPresenter, message}, this, changeQuickRedirect, false, 3665, new Class[]{LoginFormContract.LoginFormPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.verbose(getClass().getName(), "empty");
        showLoading(false, "");
        ToastHelper.showToast(this, message, ToastHelper.WRONG);
    }

    public void error(GrantContract.GrantPresenter grantPresenter, String message) {
        if (PatchProxy.proxy(new Object[]{grantPresenter, message}, this, changeQuickRedirect, false, 3667, new Class[]{GrantContract.GrantPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(false, "");
        if (this.errorCount == 0) {
            ToastHelper.showToast(this, message, ToastHelper.WRONG);
            this.errorCount++;
        }
        startPresenterDelayed();
    }

    public void error(LoginFormContract.LoginFormPresenter loginFormPresenter, String message) {
        if (PatchProxy.proxy(new Object[]{loginFormPresenter, message}, this, changeQuickRedirect, false, 3664, new Class[]{LoginFormContract.LoginFormPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.verbose(getClass().getName(), "error");
        showLoading(false, "");
        ToastHelper.showToast(this, message, ToastHelper.WRONG);
    }

    /**
     * Layout resource the base activity inflates for this screen.
     */
    public int getContent() {
        return R.layout.dc_fragment_login;
    }

    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must be ready before the "user_type", "cabinet" and "userName" reads below.
        this.preferences = new EncryptedSpStorage(DCApplication.getInstance());
        // The key is set before any getValue, so stored values can be decoded.
        this.preferences.setPassword(SodiumConfig.getClientSecretKey());
        // Present only when start was called with newTask, and shown only when non-empty.
        String stringExtra = getIntent().getStringExtra("needToast");
        if (!TextUtils.isEmpty(stringExtra)) {
            ToastHelper.showToast(this, stringExtra, ToastHelper.WRONG);
        }
        // The activity is passed both as constructor argument and as view. The model is set later,
        // per login tap.
        this.loginPresenter = new LoginFormContract.LoginFormPresenter(this);
        this.loginPresenter.setView(this);
        this.orangeColors = getResources().getColorStateList(R.color.dc_colorOrange);
        this.blackColors = getResources().getColorStateList(R.color.dc_colorBlack);
        // Defaults to 1 when nothing has been saved yet.
        this.userType = ((Integer) this.preferences.getValue("user_type", Integer.valueOf(1))).intValue();
        // Only type 2 needs changes here. For type 1 the views keep what the layout and initView
        // gave them, with the cabinet row hidden.
        if (this.userType != 1) {
            this.cabinetLayout.setVisibility(View.VISIBLE);
            this.rainbowTab.setBackgroundResource(R.drawable.dc_tab_bt_left_default);
            this.cabinetTab.setBackgroundResource(R.drawable.dc_tab_bt_right_selected);
            this.rainbowTab.setTextColor(this.orangeColors);
            this.cabinetTab.setTextColor(this.blackColors);
            this.cabinetEdit.setText((CharSequence) this.preferences.getValue("cabinet", ""));
        }
        // The saved user name is restored for either type. The password is never stored, so it
        // always starts empty.
        this.userNameEdit.setText((CharSequence) this.preferences.getValue("userName", ""));
        // Anchoring to the login button keeps it above the keyboard while typing.
        addLayoutListener(this.loginLayout, this.loginButton);
        this.clausesText.setText("查看并同意《使用条款》 《隐私政策》");
        // A transparent highlight keeps a tapped span from being painted with a highlight block.
        this.clausesText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("查看并同意《使用条款》 《隐私政策》");
        // Span ranges come from prefix lengths: "查看并同意" is 5 characters, so the terms span is [5,
        // 11). The privacy span runs from 11 to the full length of 18.
        spannableStringBuilder.setSpan(new TermsSpan(), "查看并同意".length(), "查看并同意《使用条款》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new PrivacySpan(), "查看并同意《使用条款》".length(), "查看并同意《使用条款》 《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on a ClickableSpan in a TextView do not reach its
        // onClick.
        this.clausesText.setMovementMethod(LinkMovementMethod.getInstance());
        this.clausesText.setText(spannableStringBuilder);
    }

    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every click target goes to the shared onClick, which branches on view id.
        this.rainbowTab.setOnClickListener(this);
        this.cabinetTab.setOnClickListener(this);
        this.clearUserNameIcon.setOnClickListener(this);
        this.clearCabinetIcon.setOnClickListener(this);
        this.clearPasswordIcon.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.explainText.setOnClickListener(this);

        this.userNameEdit.setOnFocusChangeListener(this);
        this.cabinetEdit.setOnFocusChangeListener(this);
        this.passwordEdit.setOnFocusChangeListener(this);

        // The watcher fields are set by field initializers, so they already exist when this runs.
        this.userNameEdit.addTextChangedListener(this.userNameWatcher);
        this.cabinetEdit.addTextChangedListener(this.cabinetWatcher);
        this.passwordEdit.addTextChangedListener(this.passwordWatcher);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.loginLayout = findViewById(R.id.activity_login);
        this.rainbowTab = findViewById(R.id.dc_switch_tv1);
        this.cabinetTab = findViewById(R.id.dc_switch_tv2);
        this.userNameEdit = (EditText) findViewById(R.id.dc_user_name_edit);

        this.clearUserNameIcon = (ImageView) findViewById(R.id.dc_del_user_name_iv);
        this.clearCabinetIcon = (ImageView) findViewById(R.id.dc_del_cabinet_iv);
        this.clearPasswordIcon = (ImageView) findViewById(R.id.dc_del_password_iv);

        this.cabinetEdit = (EditText) findViewById(R.id.dc_cabinet_edit);
        this.passwordEdit = (EditText) findViewById(R.id.dc_password_edit);
        this.loginButton = findViewById(R.id.dc_login_bt);
        this.explainText = findViewById(R.id.dc_explain_tv);
        this.cabinetLayout = (RelativeLayout) findViewById(R.id.dc_cabinet_rl);
        // Hidden by default; initData shows it again when the saved type is not 1.
        this.cabinetLayout.setVisibility(View.GONE);

        // Measured once, before the layout listener is added in initData.
        keyboardHeight = getKeyboardHeight();

        // Both views are looked up inside the included clauses container, not from the activity
        // root.
        this.agreeBox = findViewById(R.id.quick_login_and_use_privacy_clauses).findViewById(R.id.cb_agree);
        this.clausesText = findViewById(R.id.quick_login_and_use_privacy_clauses).findViewById(R.id.tv_clauses);
    }

    /**
     * Returns false for any presenter. This screen toggles its spinner itself through showLoading.
     */
    public boolean loading(PresenterContract.Presenter presenter, boolean show) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for any other request code are ignored.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 3674, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported || requestCode != 789) {
            return;
        }
        if (intent != null) {
            // Both fields are overwritten from the result. getStringExtra gives null for a missing
            // extra.
            this.verifyToken = intent.getStringExtra("vtoken");
            this.captchaCode = intent.getStringExtra("captcha");
        }
    }

    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3662, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.dc_del_cabinet_iv:
                this.cabinetEdit.setText("");
                return;
            case R.id.dc_del_password_iv:
                this.passwordEdit.setText("");
                return;
            case R.id.dc_del_user_name_iv:
                this.userNameEdit.setText("");
                return;
            case R.id.dc_explain_tv:
                String url;
                int titleRes;
                if (this.userType == 1) {
                    // The page path comes from a string resource and is appended to a fixed host
                    // prefix. A userType other than 1 or 2 opens nothing.
                    url = "https://rm.example" + getString(R.string.dc_login_rainbow_explain_url);
                    titleRes = R.string.dc_login_explain;
                } else if (this.userType == 2) {
                    url = "https://rm.example" + getString(R.string.dc_login_bs_explain_url);
                    titleRes = R.string.dc_login_bs_explain;
                } else {
                    return;
                }
                WebViewActivity.start(this, url, getString(titleRes));
                return;
            case R.id.dc_login_bt:
                String message;
                // The agreement check runs before any field is read, so an unchecked box stops the
                // login before validation.
                if (!agreeBox.isChecked()) {
                    message = "您必须同意使用条款和隐私政策后，\n才能登录";
                    ToastHelper.showToast(this, message, ToastHelper.PROMPT);
                    return;
                }
                this.account = this.userNameEdit.getText().toString();
                this.password = this.passwordEdit.getText().toString();
                this.cabinetCode = this.cabinetEdit.getText().toString();
                // An empty string means the input passed. Any other text is the prompt shown
                // instead of sending.
                message = this.loginPresenter.checkLoginRequest(this.account, this.password, this.userType, this.cabinetCode);
                if (message.equals("")) {
                    LoginRequest loginRequest = new LoginRequest();
                    // Sends the captcha answer and token from the last captcha round, plus a
                    // trailing empty argument.
                    loginRequest.addParams(this.account, this.password, this.userType, this.cabinetCode, this.captchaCode, this.verifyToken, "");

                    this.loginPresenter.setModel(loginRequest);
                    this.loginPresenter.start();
                    // Loading stays visible until a login callback hides it. On login success it
                    // stays up through the grant request.
                    this.showLoading(true, "");
                    // The token is cleared after each send, so it goes with one request only;
                    // captchaCode is not cleared.
                    this.verifyToken = "";
                    return;
                }
                ToastHelper.showToast(this, message, ToastHelper.PROMPT);
                return;
            case R.id.dc_switch_tv1:
                // Tapping the tab that is already active does nothing, so the saved values are not
                // overwritten with the same form.
                if (this.userType == 1) {
                    return;
                }
                this.cabinetLayout.setVisibility(View.GONE);
                this.rainbowTab.setBackgroundResource(R.drawable.dc_tab_bt_left_selected);
                this.cabinetTab.setBackgroundResource(R.drawable.dc_tab_bt_right_default);
                this.rainbowTab.setTextColor(this.blackColors);
                this.cabinetTab.setTextColor(this.orangeColors);
                // Example: on tab 2 the user has "a", "p" and "c". These go into the tab1 fields,
                // and the fields are refilled from savedAccount and savedPassword, or "" if those
                // are unset.
                this.tab1Account = this.userNameEdit.getText().toString();
                this.tab1Password = this.passwordEdit.getText().toString();
                this.tab1Cabinet = this.cabinetEdit.getText().toString();
                EditText editText = this.userNameEdit;
                String currentStringValue = this.savedAccount != null ? this.savedAccount : "";
                editText.setText(currentStringValue);
                currentStringValue = this.savedPassword != null ? this.savedPassword : "";
                this.passwordEdit.setText(currentStringValue);
                this.userType = 1;
                return;
            case R.id.dc_switch_tv2:
                if (this.userType == 2) {
                    return;
                }
                this.cabinetLayout.setVisibility(View.VISIBLE);
                this.rainbowTab.setBackgroundResource(R.drawable.dc_tab_bt_left_default);
                this.cabinetTab.setBackgroundResource(R.drawable.dc_tab_bt_right_selected);
                this.rainbowTab.setTextColor(this.orangeColors);
                this.cabinetTab.setTextColor(this.blackColors);
                // The mirror of the tab 1 switch: tab 1 values are saved, and the last tab 2
                // values, including the cabinet code, are written back.
                this.savedAccount = this.userNameEdit.getText().toString();
                this.savedPassword = this.passwordEdit.getText().toString();
                this.userNameEdit.setText(this.tab1Account != null ? this.tab1Account : "");
                this.passwordEdit.setText(this.tab1Password != null ? this.tab1Password : "");
                this.cabinetEdit.setText(this.tab1Cabinet != null ? this.tab1Cabinet : "");
                this.userType = 2;
                return;
            default:
                return;
        }
    }

    /**
     * Cancels both presenters and removes pending retry posts, so no grant attempt starts after
     * the screen is gone.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (this.loginPresenter != null) {
            this.loginPresenter.cancel();
        }
        if (this.grantPresenter != null) {
            this.grantPresenter.cancel();
        }
        grantHandler.removeCallbacksAndMessages(null);
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3661, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only gaining focus changes icons. Losing focus leaves them to the next focused field.
        if (!hasFocus) {
            return;
        }
        switch (view.getId()) {
            case R.id.dc_cabinet_edit:
                this.clearUserNameIcon.setVisibility(View.GONE);
                // The focused field's icon follows its text length, and the icons of the other
                // fields are hidden.
                this.clearCabinetIcon.setVisibility(this.cabinetEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
                break;
            case R.id.dc_password_edit:
                this.clearUserNameIcon.setVisibility(View.GONE);
                this.clearCabinetIcon.setVisibility(View.GONE);
                // Returning early keeps the password icon visible by skipping the final hide. An
                // empty password falls through and is hidden.
                if (this.passwordEdit.getText().length() > 0) {
                    this.clearPasswordIcon.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            case R.id.dc_user_name_edit:
                if (this.userNameEdit.getText().length() > 0) {
                    this.clearUserNameIcon.setVisibility(View.VISIBLE);
                } else {
                    this.clearUserNameIcon.setVisibility(View.GONE);
                }
                this.clearCabinetIcon.setVisibility(View.GONE);
                break;
            default:
                return;
        }
        // Reached by the cabinet field, the user-name field and an empty password field.
        this.clearPasswordIcon.setVisibility(View.GONE);
    }

    public void success(GrantContract.GrantPresenter grantPresenter, GrantBean grantBean) {
        if (PatchProxy.proxy(new Object[]{grantPresenter, grantBean}, this, changeQuickRedirect, false, 3669, new Class[]{GrantContract.GrantPresenter.class, GrantBean.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(false, "");
        // Re-enables the controls that login success disabled. A null bean hides loading without
        // any toast.
        if (grantBean == null || grantBean.getCode() != BaseBean.REQ_SUCCESS || grantBean.getRoutes() == null) {
            this.loginButton.setEnabled(true);
            this.explainText.setEnabled(true);
            if (grantBean != null) {
                ToastHelper.showToast(this, grantBean.getMessage(), ToastHelper.WRONG);
                return;
            }
            return;
        }
        // Routes and grant are stored on the application before the main screen opens.
        DCApplication.getInstance().setRoutes(grantBean.getRoutes());
        DCApplication.getInstance().setGrant(grantBean);
        // Saves the values the user typed for the login, which initData restores next time.
        this.preferences.setValue("user_type", Integer.valueOf(this.userType));
        this.preferences.setValue("userName", this.account);
        this.preferences.setValue("cabinet", this.cabinetCode);
        openMain();
        finish();
    }

    public void success(LoginFormContract.LoginFormPresenter loginFormPresenter, LoginBean loginBean) {
        if (PatchProxy.proxy(new Object[]{loginFormPresenter, loginBean}, this, changeQuickRedirect, false, 3666, new Class[]{LoginFormContract.LoginFormPresenter.class, LoginBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loading is kept up because the grant request follows. The login button and explain link
        // stay disabled until a grant success or grant failure callback.
        if (loginBean != null && loginBean.getCode() == BaseBean.REQ_SUCCESS) {
            DCApplication.getInstance().setEntity(loginBean);
            if (this.grantPresenter == null) {
                this.grantPresenter = new GrantContract.GrantPresenter();
                this.grantPresenter.setView(this);
                this.grantPresenter.setModel(new GrantRequest());
            }
            this.grantPresenter.start();
            this.loginButton.setEnabled(false);
            this.explainText.setEnabled(false);
            return;
        }
        // For 40002 or 40006, a non-empty vtoken is kept and passed to the captcha screen, and its
        // answer arrives in onActivityResult. A non-empty message then falls through to the toast
        // below.
        if (loginBean != null && (loginBean.getCode() == 40002 || loginBean.getCode() == 40006)) {
            // 需要图形验证码
            showLoading(false, "");
            if (loginBean.getVtoken() != null && loginBean.getVtoken().length() > 0) {
                this.verifyToken = loginBean.getVtoken();
                CaptchaActivity.start(this, this.verifyToken);
            }
            if (TextUtils.isEmpty(loginBean.getMessage())) {
                return;
            }
        } else {
            // Needs a mobile number. The SMS screen gets the full login input, and this screen
            // finishes after saving type, name and cabinet.
            if (loginBean != null && (loginBean.getCode() == 40005 || loginBean.getCode() == 40004) && loginBean.getMobile() != null) {
                showLoading(false, "");
                SmsVerificationAcitvity.start(this, loginBean.getMobile(), this.account, this.password, this.userType, this.cabinetCode, loginBean.getMessage(), loginBean.getUser_id());
                finish();
                this.preferences.setValue("user_type", Integer.valueOf(this.userType));
                this.preferences.setValue("userName", this.account);
                this.preferences.setValue("cabinet", this.cabinetCode);
                return;
            }
            // For 40007 with a mobile number, it hands over to the password-change screen with
            // source "login", saves the same three values and finishes.
            if (loginBean != null && loginBean.getCode() == 40007 && loginBean.getMobile() != null) {
                showLoading(false, "");
                ModifyPasswordAcitvity.start(this, "login", loginBean.getUser_id(), loginBean.getMobile(), this.userType, this.account);
                this.preferences.setValue("user_type", Integer.valueOf(this.userType));
                this.preferences.setValue("userName", this.account);
                this.preferences.setValue("cabinet", this.cabinetCode);
                finish();
                return;
            }
            // A null bean only hides loading, because the toast below would read its message.
            if (loginBean == null) {
                showLoading(false, "");
                return;
            }
            showLoading(false, "");
        }
        // Reached by the captcha case when it has a message, and by every other code not handled
        // above.
        ToastHelper.showToast(this, loginBean.getMessage(), ToastHelper.WRONG);
    }

    /**
     * userNameWatcher 账号输入框的监听器
     */
    private TextWatcher userNameWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Runs after each edit, including the programmatic setText calls from tab switches and
        // clear icons.
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 3678, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // The clear icon is shown (VISIBLE) while the field has text and removed (GONE) when
            // the field is empty.
            if (editable.length() > 0) {
                LoginActivity.this.clearUserNameIcon.setVisibility(View.VISIBLE);
            } else {
                LoginActivity.this.clearUserNameIcon.setVisibility(View.GONE);
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };

    /**
     * cabinetWatcher 所属柜台 输入框的监听器
     */
    private TextWatcher cabinetWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 当文本值发生改变之后，如果所属柜台输入框中有值，则展示清除按钮，如果没有值，则隐藏清除按钮
         */
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 3679, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            if (editable.length() > 0) {
                LoginActivity.this.clearCabinetIcon.setVisibility(View.VISIBLE);
            } else {
                LoginActivity.this.clearCabinetIcon.setVisibility(View.GONE);
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };

    /**
     * passwordWatcher 密码输入框监听器
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         *  当文本值发生改变之后，如果密码输入框中有值，则展示清除按钮，如果没有值，则隐藏清除按钮
         */
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 3680, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            if (editable.length() > 0) {
                LoginActivity.this.clearPasswordIcon.setVisibility(View.VISIBLE);
            } else {
                LoginActivity.this.clearPasswordIcon.setVisibility(View.GONE);
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };

    /**
     * Clickable "《隐私政策》" title; a tap opens the privacy page in WebViewActivity with that title.
     */
    private class PrivacySpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PrivacySpan() {
        }

        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3682, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            WebViewActivity.start(LoginActivity.this, "https://uat-static-h5.example/hlj/terms/xiaodangjia_privacy.html", "《隐私政策》");
        }

        /**
         * Sets only the text color and does not call super, so the default link color and
         * underline are not applied.
         */
        public void updateDrawState(TextPaint textPaint) {
            if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 3683, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            textPaint.setColor(Color.parseColor("#fe473c"));
        }
    }

    /**
     * Clickable "《使用条款》" title; a tap opens the terms page in WebViewActivity.
     */
    private class TermsSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TermsSpan() {
        }

        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3684, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            WebViewActivity.start(LoginActivity.this, "https://uat-static-h5.example/hlj/terms/xiaodangjia.html", "《使用条款》");
        }

        /**
         * Uses the same color as the privacy span and, like it, skips the default underline.
         */
        public void updateDrawState(TextPaint textPaint) {
            if (PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 3685, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            textPaint.setColor(Color.parseColor("#fe473c"));
        }
    }
}
