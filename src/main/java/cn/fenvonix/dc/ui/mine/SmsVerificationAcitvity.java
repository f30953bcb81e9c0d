/*
 * Runs the second step of a login that needs an SMS code. It takes the account details passed in
 * through the Intent, lets the user request a code, and then submits that code together with those
 * details. Three presenters do the network work, and each reports back through the matching
 * overloaded success, empty or error callback on this activity. A successful login starts a grant
 * request; only a grant with REQ_SUCCESS and routes saves the session data and opens the main
 * screen, while every other grant outcome is retried two seconds later. The code button stays
 * disabled while a code request or its sixty-second countdown runs, and onDestroy stops the timer,
 * every presenter and any pending retry.
 */
package cn.fenvonix.dc.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.MainActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.mine.GrantBean;
import cn.fenvonix.dc.bean.mine.LoginBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.base.PresenterContract2;
import cn.fenvonix.dc.controller.mine.BaseActionContract;
import cn.fenvonix.dc.controller.mine.GrantContract;
import cn.fenvonix.dc.controller.mine.LoginFormContract;
import cn.fenvonix.dc.request.mine.GrantRequest;
import cn.fenvonix.dc.request.mine.LoginRequest;
import cn.fenvonix.dc.request.mine.SmsCodeRequest;
import cn.fenvonix.widget.ToastHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 短信验证页面
 */
public class SmsVerificationAcitvity extends DCBaseActivity implements GrantContract.GrantView, LoginFormContract.LoginFormView, BaseActionContract.BaseActionView {

    /**
     * Every method here first passes its arguments to PatchProxy with this field; when the result
     * reports isSupported, a patch has handled the call and the method returns at once without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;//热修复标识

    /**
     * Stays null until SmsPresenter() creates it on the first tap of the code button, so
     * getSmsPresenter() can return null before that.
     */
    private PresenterContract2.Presenter smsPresenter = null;//短信请求、业务
    /**
     * Stays null until LoginPresenter() creates it on the first tap of the login button.
     */
    private PresenterContract2.Presenter loginPresenter = null;//登录请求、业务
    /**
     * Created once in initData and reused for every grant attempt, including the delayed retries;
     * each attempt sets a new GrantRequest model first.
     */
    private GrantContract.GrantPresenter grantPresenter;//授权请求、业务

    /**
     * 登录参数
     */
    private String phone;
    /**
     * Sent as the login name in LoginRequest and, after a successful grant, saved as userName in
     * the loginUser preferences.
     */
    private String login;
    private String pwd;
    /**
     * Falls back to 1 when the Intent carries no user_type extra.
     */
    private int userType;
    private String shoppeCode;
    /**
     * Shown unchanged in the message_tv view.
     */
    private String message;
    /**
     * Sent alone in SmsCodeRequest; the phone value is only displayed and never sent.
     */
    private String userId;//用于短信验证码请求的用户标识

    private TextView titleView;
    private LinearLayout smsLayout;
    private TextView phoneView;
    private EditText codeEdit;
    private TextView sendCodeView;
    private Button loginButton;
    private ImageView backView;
    private TextView changePhoneHintView;
    /**
     * 软键盘遮挡的处理
     */
    private Boolean layoutShown = false;

    /**
     * Bound to the looper of the thread that builds the activity; onDestroy removes all of its
     * pending retries so that none runs after the screen is gone.
     */
    private Handler grantHandler = new Handler();

    /**
     * 倒计时
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {

        public static ChangeQuickRedirect changeQuickRedirect;//热修复标识

        /**
         * 执行倒计时
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 3827, new Class[]{long.class}, Void.TYPE).isSupported) {
                return;
            }
            // Shows whole seconds left, rounded down: 59,400 ms becomes "59s". The timer runs for
            // 60 s and ticks every 1 s.
            sendCodeView.setText(millisUntilFinished / 1000 + "s");
        }

        /**
         * 倒计时结束
         */
        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3828, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // This is the only place that re-enables the button after a successful code request,
            // so the user can ask for a new code at most once per countdown.
            sendCodeView.setEnabled(true);
            sendCodeView.setText(getString(R.string.dc_login_get_sms));
        }
    };

    /**
     * 授权重新请求
     */
    private void retryGrant() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3824, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Each failed, empty or unusable grant response schedules another attempt, and there is no
        // counter. The loop ends only when a grant succeeds or when onDestroy clears the handler.
        grantHandler.postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;//热修复标识

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3832, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // Guards against the field not yet having been assigned by initData.
                if (grantPresenter != null) {
                    grantPresenter.setModel(new GrantRequest());
                    grantPresenter.start();
                }
            }
        }, 2000);//二秒后再次请求
    }

    /**
     * 进入主页
     */
    private void gotoMain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3825, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The only caller, the grant success callback, finishes this activity right after this
        // call.
        MainActivity.start(this);
    }

    /**
     * 进入短信验证页面，传入登录参数
     */
    public static void start(Context context, String phone, String login, String pwd, int userType, String shoppeCode, String message, String userId) {

        if (PatchProxy.proxy(new Object[]{context, phone, login, pwd, new Integer(userType), shoppeCode, message, userId}, null, changeQuickRedirect, true, 3805, new Class[]{Context.class, String.class, String.class, String.class, int.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // These extra keys must match the ones initData reads; user_type travels as an int and all
        // the others as strings.
        Intent intent = new Intent(context, SmsVerificationAcitvity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("login", login);
        intent.putExtra("pwd", pwd);
        intent.putExtra("user_type", userType);
        intent.putExtra("shoppe_code", shoppeCode);
        intent.putExtra("message", message);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * 获取登录网络请求、逻辑
     *
     * @return PresenterContract2.Presenter
     */
    public PresenterContract2.Presenter LoginPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3810, new Class[0], PresenterContract2.Presenter.class);
        if (result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        }

        // Creates the presenter and binds it to this view only once; later taps reuse the same
        // instance.
        if (loginPresenter == null) {
            loginPresenter = new LoginFormContract.LoginFormPresenter(this);
            loginPresenter.setView(this);
        }
        return loginPresenter;
    }

    /**
     * 获取短信验证码网络请求、逻辑
     *
     * @return PresenterContract2.Presenter
     */
    public PresenterContract2.Presenter SmsPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3808, new Class[0], PresenterContract2.Presenter.class);
        if (result.isSupported) {
            return (PresenterContract2.Presenter) result.result;
        }

        // Created and bound once, in the same way as the login presenter; later code requests
        // reuse it.
        if (smsPresenter == null) {
            smsPresenter = new BaseActionContract.BaseActionPresenter();
            smsPresenter.setView(this);
        }

        return smsPresenter;
    }

    /**
     * 监听键盘弹起
     *
     * @param root   跟节点
     * @param target 目标view
     */
    public void addLayoutListener(final View root, final View target) {

        if (PatchProxy.proxy(new Object[]{root, target}, this, changeQuickRedirect, false, 3826, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The listener stays registered for the life of the activity and runs on every layout
        // pass, so layoutShown stops it from scrolling again while the keyboard stays open.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public static ChangeQuickRedirect changeQuickRedirect;//热修复标识

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3833, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int screenHeight = root.getRootView().getHeight();
                // This is the height hidden below the visible frame. More than 100 px is taken to
                // mean the soft keyboard is open; for example, a root height of 1920 and a visible
                // bottom of 1100 give 820.
                int heightDifference = screenHeight - (rect.bottom);

                if (heightDifference > 100 && !layoutShown) {
                    int[] location = new int[2];
                    target.getLocationInWindow(location);
                    // Scrolls just far enough to bring the target's bottom, plus a 10 px margin,
                    // up to the visible bottom. A target top of 1000 and height of 150 against a
                    // bottom of 1100 gives 1000 + 150 + 10 - 1100 = 60.
                    if (location[1] + target.getHeight() + 10 > rect.bottom) {
                        int s = (location[1] + target.getHeight() + 10 - rect.bottom);
                        root.scrollTo(0, s);
                    }
                    layoutShown = true;
                } else if (heightDifference <= 100) {
                    root.scrollTo(0, 0);
                    layoutShown = false;
                }
            }
        });
    }

    /**
     * 授权数据为空
     */
    @Override
    public void empty(GrantContract.GrantPresenter grantPresenter, String message) {
        if (PatchProxy.proxy(new Object[]{grantPresenter, message}, this, changeQuickRedirect, false, 3821, new Class[]{GrantContract.GrantPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The user stays on this screen, with the controls already disabled by the login success,
        // while the grant keeps retrying.
        ToastHelper.showToast(getApplicationContext(), message, ToastHelper.WRONG);
        retryGrant();
    }

    /**
     * 登录数据为空
     */
    @Override
    public void empty(LoginFormContract.LoginFormPresenter loginFormPresenter, String message) {
        if (PatchProxy.proxy(new Object[]{loginFormPresenter, message}, this, changeQuickRedirect, false, 3818, new Class[]{LoginFormContract.LoginFormPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The buttons stay enabled, so the user can fix the code and tap login again.
        ToastHelper.showToast(getApplicationContext(), message, ToastHelper.WRONG);
    }

    /**
     * 短信验证码数据为空
     */
    @Override
    public void empty(BaseActionContract.BaseActionPresenter smsPresenter, String message) {

        if (PatchProxy.proxy(new Object[]{smsPresenter, message}, this, changeQuickRedirect, false, 3815, new Class[]{BaseActionContract.BaseActionPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        ToastHelper.showToast(getApplicationContext(), message, ToastHelper.WRONG);
        // Re-enables the button that the click disabled, because no countdown was started.
        sendCodeView.setEnabled(true);
    }

    /**
     * 授权错误
     */
    @Override
    public void error(GrantContract.GrantPresenter grantPresenter, String message) {
        if (PatchProxy.proxy(new Object[]{grantPresenter, message}, this, changeQuickRedirect, false, 3820, new Class[]{GrantContract.GrantPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Handled the same way as an empty grant: a toast is shown, then another attempt is made
        // after two seconds.
        ToastHelper.showToast(getApplicationContext(), message, ToastHelper.WRONG);
        retryGrant();
    }

    /**
     * 登录错误
     */
    @Override
    public void error(LoginFormContract.LoginFormPresenter loginFormPresenter, String message) {
        if (PatchProxy.proxy(new Object[]{loginFormPresenter, message}, this, changeQuickRedirect, false, 3817, new Class[]{LoginFormContract.LoginFormPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The login controls remain usable, so the user can retry.
        ToastHelper.showToast(getApplicationContext(), message, ToastHelper.WRONG);
    }

    /**
     * 短信验证码错误
     */
    @Override
    public void error(BaseActionContract.BaseActionPresenter smsPresenter, String message) {
        if (PatchProxy.proxy(new Object[]{smsPresenter, message}, this, changeQuickRedirect, false, 3814, new Class[]{BaseActionContract.BaseActionPresenter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        ToastHelper.showToast(getApplicationContext(), message, ToastHelper.WRONG);
        // No countdown runs after an error, so the button is re-enabled here.
        sendCodeView.setEnabled(true);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_sms_verification;
    }

    /**
     * Returns null until LoginPresenter() has run; sendLoginRequest depends on that call coming
     * first.
     */
    public PresenterContract2.Presenter getLoginPresenter() {
        return loginPresenter;
    }

    /**
     * Returns null until SmsPresenter() has run.
     */
    public PresenterContract2.Presenter getSmsPresenter() {
        return smsPresenter;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3806, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Uses the view fields assigned in initView, so initView must already have run.
        titleView.setText(getString(R.string.dc_login_sms));///标题
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        login = intent.getStringExtra("login");
        pwd = intent.getStringExtra("pwd");
        shoppeCode = intent.getStringExtra("shoppe_code");
        userType = intent.getIntExtra("user_type", 1);
        message = intent.getStringExtra("message");
        phoneView.setText(getString(R.string.dc_login_phone) + phone);
        userId = intent.getStringExtra("user_id");

        // Created eagerly, unlike the other two presenters, because the login success callback
        // starts it without a null check.
        grantPresenter = new GrantContract.GrantPresenter();
        grantPresenter.setView(SmsVerificationAcitvity.this);

        // Colors characters 29 through 36 of the hint text that comes from the layout. That text
        // must be at least 37 characters long, or setSpan throws.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(changePhoneHintView.getText().toString());
        ForegroundColorSpan colorCustom = new ForegroundColorSpan(getResources().getColor(R.color.dc_light_red));
        spannableString.setSpan(colorCustom, 29, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        changePhoneHintView.setText(spannableString);

        TextView context = (TextView) findViewById(R.id.message_tv);
        context.setText(message);

        // Keeps the login button scrolled into view above the soft keyboard.
        addLayoutListener(smsLayout, loginButton);
    }

    /**
     * 监听
     */
    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3813, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        backView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;//热修复标识

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3829, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The back icon and the back key behave the same way: both reopen LoginActivity
                // with false and close this screen.
                LoginActivity.start(SmsVerificationAcitvity.this, false);
                finish();
            }
        });

        sendCodeView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;//热修复标识

            @Override
            public void onClick(final View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3830, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                sendCodeView.setEnabled(false);//发送短信验证码，置灰，避免用户重复点击
                // This must run before sendSmsRequest, which reads the presenter through
                // getSmsPresenter and returns silently when it is null, leaving the button
                // disabled.
                SmsPresenter();
                sendSmsRequest();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;//热修复标识

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3831, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // This must run before sendLoginRequest, which returns silently when
                // getLoginPresenter() is null.
                LoginPresenter();
                sendLoginRequest();
            }
        });

    }

    /**
     * 初始化组件
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3807, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        titleView = (TextView) findViewById(R.id.dc_title_tv);
        phoneView = (TextView) findViewById(R.id.dc_phone_tv);
        sendCodeView = (TextView) findViewById(R.id.dc_get_verification_tv);
        codeEdit = (EditText) findViewById(R.id.dc_verification_et);
        loginButton = (Button) findViewById(R.id.dc_login_bt);
        smsLayout = (LinearLayout) findViewById(R.id.dc_sms_ll);

        backView = (ImageView) findViewById(R.id.dc_back_iv);
        changePhoneHintView = (TextView) findViewById(R.id.dc_change_phone_hit_tv);

        // Replaces the layout's back image with the close icon.
        backView.setImageResource(R.mipmap.dc_icon_nav_close);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean b) {
        return false;
    }

    /**
     * 记得及时销毁资源
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3812, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Stops the countdown, any in-flight requests and any queued grant retries, so none of
        // them touches this activity's views after destruction.
        super.onDestroy();
        countDownTimer.cancel();

        if (smsPresenter != null) {
            smsPresenter.cancel();
        }
        if (loginPresenter != null) {
            loginPresenter.cancel();
        }
        if (grantPresenter != null) {
            grantPresenter.cancel();
        }
        // A null token removes every callback and message on this handler, including a pending
        // grant retry.
        grantHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3823, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                LoginActivity.start(SmsVerificationAcitvity.this, false);
                finish();
                return true;
            }

            // Other keys are reported as unhandled without calling super.onKeyDown.
            return false;
        }
    }

    /**
     * 登录网络请求
     */
    public void sendLoginRequest() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3811, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // This local shadows the field; it is null if LoginPresenter() has not run.
        PresenterContract2.Presenter loginPresenter = getLoginPresenter();
        if (loginPresenter == null) {
            return;
        }

        String code = codeEdit.getText().toString();
        // Empty input shows a prompt and sends nothing. A code made only of spaces still passes
        // this check.
        if (code == null || code.length() <= 0) {
            ToastHelper.showToast(getApplicationContext(), getString(R.string.dc_login_in_sms), ToastHelper.PROMPT);
            return;
        }

        LoginRequest loginRequest = new LoginRequest();
        // The argument order must match what addParams expects; the two empty strings sit between
        // the shop code and the SMS code.
        loginRequest.addParams(login, pwd, userType, shoppeCode, "", "", code);

        loginPresenter.setModel(loginRequest);
        loginPresenter.start();
    }

    /**
     * 短信验证码网络请求
     */
    public void sendSmsRequest() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3809, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        PresenterContract2.Presenter smsPresenter = getSmsPresenter();
        if (smsPresenter == null) {
            return;
        }
        SmsCodeRequest smsRequest = new SmsCodeRequest();
        // Only the user id from the Intent identifies who receives the code.
        smsRequest.addParams(userId);

        smsPresenter.setModel(smsRequest);
        smsPresenter.start();
    }

    /**
     * 授权请求成功
     */
    @Override
    public void success(GrantContract.GrantPresenter grantPresenter, GrantBean grantBean) {
        if (PatchProxy.proxy(new Object[]{grantPresenter, grantBean}, this, changeQuickRedirect, false, 3822, new Class[]{GrantContract.GrantPresenter.class, GrantBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // A grant counts as successful only with REQ_SUCCESS and a non-null routes value. Anything
        // else, including a null bean, leads to a retry, with a toast only when a bean exists.
        if (grantBean != null && grantBean.getCode() == BaseBean.REQ_SUCCESS && grantBean.getRoutes() != null) {//请求成功 并且当前人员有路由权限

            DCApplication.getInstance().setRoutes(grantBean.getRoutes());//设置当前人员路由权限
            DCApplication.getInstance().setGrant(grantBean);//设置授权数据

            // commit writes synchronously before the app leaves for the main screen, so the saved
            // user type and name are in place when it opens.
            SharedPreferences sharedPreferences = getSharedPreferences("loginUser", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("user_type", userType);
            editor.putString("userName", login);//更新登录初始化数据
            editor.commit();

            // Opens the main screen first, then closes this one so that back does not return here.
            gotoMain();
            finish();
        } else {
            if (grantBean != null) {
                ToastHelper.showToast(getApplicationContext(), grantBean.getMessage(), ToastHelper.WRONG);
            }
            retryGrant();
        }
    }

    /**
     * 登录请求成功
     */
    @Override
    public void success(LoginFormContract.LoginFormPresenter loginFormPresenter, LoginBean loginBean) {

        if (PatchProxy.proxy(new Object[]{loginFormPresenter, loginBean}, this, changeQuickRedirect, false, 3819, new Class[]{LoginFormContract.LoginFormPresenter.class, LoginBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Stores the bean app-wide and starts the first grant attempt straight away.
        if (loginBean != null && loginBean.getCode() == BaseBean.REQ_SUCCESS) {//短信验证登录成功，继续授权请求，将LoginBean的所有数据缓存到app下
            DCApplication.getInstance().setEntity(loginBean);
            grantPresenter.setModel(new GrantRequest());
            grantPresenter.start();

            // All three controls stay disabled from here on, because grant failures only retry and
            // nothing on this screen re-enables them.
            sendCodeView.setEnabled(false);//置灰，防止重复点击
            loginButton.setEnabled(false);
            backView.setEnabled(false);
            return;
        }
        // A non-success code shows the server message, while a null bean shows nothing. In both
        // cases the buttons stay enabled for another try.
        if (loginBean != null) {
            ToastHelper.showToast(getApplicationContext(), loginBean.getMessage(), ToastHelper.WRONG);
        }
    }

    /**
     * 短信验证码请求成功
     */
    @Override
    public void success(BaseActionContract.BaseActionPresenter smsPresenter, BaseBean smsMessage) {
        if (PatchProxy.proxy(new Object[]{smsPresenter, smsMessage}, this, changeQuickRedirect, false, 3816, new Class[]{BaseActionContract.BaseActionPresenter.class, BaseBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only REQ_SUCCESS keeps the button disabled, until the countdown's onFinish. A null or
        // non-success response re-enables it immediately.
        if (smsMessage != null) {
            if (smsMessage.getCode() == BaseBean.REQ_SUCCESS) {
                countDownTimer.start();//发送短信验证码成功，倒计时
            } else {
                ToastHelper.showToast(getApplicationContext(), smsMessage.getMessage(), ToastHelper.WRONG);
                sendCodeView.setEnabled(true);
            }
        } else {
            sendCodeView.setEnabled(true);
        }
    }
}
