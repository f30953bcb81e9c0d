/*
 * Lets a user set a new password with an SMS verification code, in one of two modes chosen by the
 * "from" extra. In "login" mode the new password and code go out as a login request. A successful
 * login then triggers a grant request, whose routes are stored before the main screen opens; grant
 * errors and empty results are retried every two seconds. In any other mode the logged-in user
 * changes the password through a modify request, after which the session is logged out and the
 * login screen reopened. Each network step uses a presenter created on first use, given this
 * activity as its view and a fresh request model before start; results return through the paired
 * success, empty and error callbacks.
 */
package cn.fenvonix.dc.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.MainActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.mine.GrantBean;
import cn.fenvonix.dc.bean.mine.LoginBean;
import cn.fenvonix.dc.bridge.app.DCBaseActivity;
import cn.fenvonix.dc.controller.base.PresenterContract2.Presenter;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.login.LoginManager;
import cn.fenvonix.dc.controller.mine.GrantContract;
import cn.fenvonix.dc.controller.mine.BaseOperationContract;
import cn.fenvonix.dc.controller.mine.LoginContract;
import cn.fenvonix.dc.controller.mine.BaseActionContract;
import cn.fenvonix.dc.request.mine.GrantRequest;
import cn.fenvonix.dc.request.mine.LoginRequest;
import cn.fenvonix.dc.request.mine.ModifyPasswordRequest;
import cn.fenvonix.dc.request.mine.SmsCodeRequest;
import cn.fenvonix.widget.ToastHelper;

/**
 * Implements several view contracts at once, so each overload of success, empty and error is
 * picked by the presenter type passed in: login, modify (base operation), SMS code (base action)
 * or grant.
 */
public class ModifyPasswordAcitvity extends DCBaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
        GrantContract.GrantView, LoginContract.LoginView, BaseOperationContract.BaseOperationView, BaseActionContract.BaseActionView {

    private TextView titleTv;
    private ImageView backIv;

    private TextView topHintTv;

    private TextView bottomHintTv;

    private TextView phoneTv;
    private EditText verificationEt;
    private EditText newPasswordEt;
    private EditText confirmPasswordEt;
    private ImageView verificationClearIv;
    private ImageView newPasswordClearIv;
    private ImageView confirmPasswordClearIv;
    private TextView getCodeTv;
    private Button confirmBt;

    /**
     * Mode flag read from the intent; onClick, success, onKeyDown and initData compare it against
     * "login".
     */
    private String from = "";
    private String userId = "";
    /**
     * In modify mode this holds the masked form of the mobile number, used only for display.
     */
    private String phone = "";
    private String userName;
    /**
     * Counts grant failures so that only the first one shows a toast; it is never reset, so later
     * retries fail silently.
     */
    private int errorCount = 0;

    /**
     * Defaults to 1; in login mode it comes from the intent and is saved to the "loginUser"
     * preferences after a successful grant.
     */
    private int userType = 1;

    private Boolean enabled = false;
    private Presenter modifyPresenter = null;
    private Presenter getCodePresenter = null;
    /**
     * Holds the login presenter, used only in login mode.
     */
    private Presenter currentPresenter = null;

    /**
     * Created on the first successful login and reused for every grant retry.
     */
    private Presenter grantPresenter = null;

    /**
     * Runs the delayed grant retries; onDestroy removes all of its pending callbacks.
     */
    private Handler grantHandler = new Handler();

    /**
     * Counts down 60 seconds in one-second ticks. It starts only after a successful SMS code
     * request, and getCodeTv stays disabled until onFinish re-enables it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds, e.g. 42700 ms left shows "42" followed by the
            // resend text.
            getCodeTv.setText(millisUntilFinished / 1000 + getString(R.string.dc_get_sms_again));
        }

        @Override
        public void onFinish() {
            getCodeTv.setEnabled(true);
            getCodeTv.setText(getString(R.string.dc_login_get_sms));
        }
    };

    public static void start(Context context) {
        // Passes an empty "from", so the screen opens in modify mode for the currently logged-in
        // user.
        start(context, "", "", "", 1, "");
    }

    /**
     * initData reads the user id, phone, type and name back from these extras only when from is
     * "login".
     */
    public static void start(Context context, String from, String userId, String phone, int userType, String userName) {
        Intent intent = new Intent(context, ModifyPasswordAcitvity.class);
        intent.putExtra("from", from);
        intent.putExtra("user_id", userId);
        intent.putExtra("phone", phone);
        intent.putExtra("user_type", userType);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_modify_password;
    }

    @Override
    public void initData() {
        from = getIntent().getStringExtra("from");
        if ("login".equals(from)) {
            userId = getIntent().getStringExtra("user_id");
            phone = getIntent().getStringExtra("phone");
            userType = getIntent().getIntExtra("user_type", 1);
            userName = getIntent().getStringExtra("userName");
            topHintTv.setVisibility(View.VISIBLE);
            titleTv.setText(getString(R.string.dc_set_new_password));
            confirmBt.setText(R.string.dc_confirm_set_new_password);
        } else {
            // Modify mode takes the id and mobile from the application's current entity, so a
            // logged-in user must exist.
            userId = DCApplication.getInstance().getEntity().getUser().getUser_id();
            phone = DCApplication.getInstance().getEntity().getUser().getMobile();

            // Masks the middle digits for display, e.g. "12345678901" becomes "123 * * * * 8901";
            // numbers of eight characters or fewer are shown unchanged.
            if (phone.length() > 8) {
                phone = phone.substring(0, 3) + " * * * * " + phone.substring(7);
            }
            topHintTv.setVisibility(View.GONE);
            titleTv.setText(getString(R.string.dc_modify_password));
            confirmBt.setText(R.string.dc_confirm_modify_password);
        }
        phoneTv.setText(getString(R.string.dc_personal_mobile) + ":" + phone);
    }

    @Override
    public void initListener() {
        verificationClearIv.setOnClickListener(this);
        newPasswordClearIv.setOnClickListener(this);
        confirmPasswordClearIv.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        confirmBt.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void initView() {
        titleTv=findViewById(R.id.dc_title_tv);
        backIv=findViewById(R.id.dc_back_iv);
        phoneTv = (TextView) findViewById(R.id.dc_phone_tv);
        verificationEt = (EditText) findViewById(R.id.dc_verification_et);
        newPasswordEt = (EditText) findViewById(R.id.dc_new_password_et);
        confirmPasswordEt = (EditText) findViewById(R.id.dc_confirm_password_et);
        verificationClearIv = (ImageView) findViewById(R.id.dc_del_verification_code_iv);
        newPasswordClearIv = (ImageView) findViewById(R.id.dc_del_new_password_iv);
        confirmPasswordClearIv = (ImageView) findViewById(R.id.dc_del_confirm_password_iv);
        getCodeTv = (TextView) findViewById(R.id.dc_get_verification_tv);
        confirmBt = (Button) findViewById(R.id.dc_confirm_modify_bt);
        topHintTv = (TextView) findViewById(R.id.dc_top_hint_tv);
        bottomHintTv = (TextView) findViewById(R.id.dc_password_botton_hint_tv);

        // All three fields share one watcher and one focus listener, so any edit or focus change
        // reruns updateViews.
        verificationEt.addTextChangedListener(inputWatcher);
        newPasswordEt.addTextChangedListener(inputWatcher);
        confirmPasswordEt.addTextChangedListener(inputWatcher);
        verificationEt.setOnFocusChangeListener(this);
        newPasswordEt.setOnFocusChangeListener(this);
        confirmPasswordEt.setOnFocusChangeListener(this);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean isLoading) {
        // Shows or hides the shared loading indicator to match the presenter's loading state.
        showLoading(isLoading, "");
        return false;
    }

    @Override
    public void empty(LoginContract.LoginPresenter presenter, String message) {
        ToastHelper.showToast(this, message, ToastHelper.WRONG);
    }

    /**
     * Login result: a bean with the success code is stored as the application entity and a grant
     * request follows; any other code shows the server message.
     */
    @Override
    public void success(LoginContract.LoginPresenter presenter, LoginBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getCode() == BaseBean.REQ_SUCCESS) {

            DCApplication.getInstance().setEntity(bean);

            // The grant presenter is built once and reused by later login successes and retries.
            if (grantPresenter == null) {
                grantPresenter = new GrantContract.GrantPresenter();
                grantPresenter.setView(this);
                GrantRequest grantRequest = new GrantRequest();
                grantPresenter.setModel(grantRequest);
            }
            grantPresenter.start();
        } else {
            ToastHelper.showToast(this, bean.getMessage(), ToastHelper.WRONG);
        }
    }

    @Override
    public void error(LoginContract.LoginPresenter presenter, String error) {
        ToastHelper.showToast(this, error, ToastHelper.WRONG);
    }

    @Override
    public void empty(BaseOperationContract.BaseOperationPresenter presenter, String message) {
        ToastHelper.showToast(this, message, ToastHelper.WRONG);
    }

    /**
     * Modify result: on the success code, modify mode ends the session, notifies the registered
     * callbacks and opens the login screen before finishing; login mode only shows the message and
     * finishes.
     */
    @Override
    public void success(BaseOperationContract.BaseOperationPresenter presenter, BaseBean baseBean) {
        if (baseBean == null) {
            return;
        }
        if (baseBean.getCode() == BaseBean.REQ_SUCCESS) {
            if (!from.equals("login")) {
                LoginManager.getInstance().logout();
                DCApplication.getInstance().notifyCallbacks(this);
                LoginActivity.start(this, true, "");
            }
            ToastHelper.showToast(this, baseBean.getMessage(), ToastHelper.DETERMINE);
            this.finish();
        } else {
            ToastHelper.showToast(this, baseBean.getMessage(), ToastHelper.WRONG);
        }
    }

    @Override
    public void error(BaseOperationContract.BaseOperationPresenter presenter, String error) {
        ToastHelper.showToast(this, error, ToastHelper.WRONG);
    }

    /**
     * An empty SMS code response re-enables the get-code view so the user can ask again.
     */
    @Override
    public void empty(BaseActionContract.BaseActionPresenter presenter, String message) {
        ToastHelper.showToast(getApplicationContext(), message, ToastHelper.WRONG);
        getCodeTv.setEnabled(true);
    }

    /**
     * Only a success code starts the countdown and keeps the get-code view disabled. Any other
     * code, or a null bean, re-enables it at once.
     */
    @Override
    public void success(BaseActionContract.BaseActionPresenter presenter, BaseBean baseBean) {
        if (baseBean != null) {
            if (baseBean.getCode() == BaseBean.REQ_SUCCESS) {
                countDownTimer.start();
                return;
            }
            ToastHelper.showToast(getApplicationContext(), baseBean.getMessage(), ToastHelper.WRONG);
        }
        getCodeTv.setEnabled(true);
    }

    @Override
    public void error(BaseActionContract.BaseActionPresenter presenter, String error) {
        ToastHelper.showToast(getApplicationContext(), error, ToastHelper.WRONG);
        getCodeTv.setEnabled(true);
    }

    /**
     * Clear icons empty their field and refresh the views. Get-code disables itself and sends an
     * SMS request. Confirm validates, then sends a login or modify request depending on mode.
     * Handled cases break out to the shared presenter.start(), and all others return early.
     */
    @Override
    public void onClick(View v) {
        Presenter presenter = null;
        switch (v.getId()) {
            case R.id.dc_back_iv:
                // The on-screen back icon goes to the login screen in both modes, unlike the
                // hardware back key, which does so only in login mode.
                LoginActivity.start(this, false);
                finish();
                return;
            case R.id.dc_del_verification_code_iv:
                verificationEt.setText("");
                updateViews();
                return;
            case R.id.dc_del_new_password_iv:
                newPasswordEt.setText("");
                updateViews();
                return;
            case R.id.dc_del_confirm_password_iv:
                confirmPasswordEt.setText("");
                updateViews();
                return;
            case R.id.dc_get_verification_tv:
                // Disabled before the request goes out so repeated taps cannot send duplicate SMS
                // requests; the failure callbacks or the countdown's onFinish enable it again.
                getCodeTv.setEnabled(false);
                if (getCodePresenter == null) {
                    getCodePresenter = new BaseActionContract.BaseActionPresenter();
                    getCodePresenter.setView(this);
                }
                if (getCodePresenter != null) {
                    SmsCodeRequest smsCodeRequest = new SmsCodeRequest();
                    // The SMS code request is keyed only by the user id taken in initData.
                    smsCodeRequest.addParams(userId);
                    getCodePresenter.setModel(smsCodeRequest);
                    presenter = getCodePresenter;
                    break;
                } else {
                    return;
                }
            case R.id.dc_confirm_modify_bt:
                if (checkInputValid()) {
                    if (from.equals("login")) {
                        if (currentPresenter == null) {
                            currentPresenter = new LoginContract.LoginPresenter();
                            currentPresenter.setView(this);
                        }
                        // A new request model is built on every tap, so the parameters always
                        // reflect the current field contents.
                        LoginRequest loginRequest = new LoginRequest();
                        // Login mode sends the new password, the verification code and the user
                        // id; modify mode below omits the user id.
                        loginRequest.addParams(newPasswordEt.getText().toString(), verificationEt.getText().toString(), userId);
                        currentPresenter.setModel(loginRequest);
                        presenter = currentPresenter;
                        break;
                    } else {
                        if (modifyPresenter == null) {
                            modifyPresenter = new BaseOperationContract.BaseOperationPresenter();
                            modifyPresenter.setView(this);
                        }
                        ModifyPasswordRequest modifyPasswordRequest = new ModifyPasswordRequest();
                        modifyPasswordRequest.addParams(newPasswordEt.getText().toString(), verificationEt.getText().toString());
                        modifyPresenter.setModel(modifyPasswordRequest);
                        presenter = modifyPresenter;
                        break;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
        // Every case that breaks here has assigned presenter, so it is non-null at this point.
        presenter.start();
    }

    /**
     * Cancels every presenter, the countdown and any pending grant retry so no callback touches
     * views after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (modifyPresenter != null) {
            modifyPresenter.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (getCodePresenter != null) {
            getCodePresenter.cancel();
        }
        if (currentPresenter != null) {
            currentPresenter.cancel();
        }
        if (grantPresenter != null) {
            grantPresenter.cancel();
        }
        grantHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateViews();
    }

    /**
     * Hides the bottom hint first, then for whichever field has focus shows its clear icon only if
     * it has text and hides the other two. The password rule hint reappears only for the
     * new-password field. If no field has focus, the clear icons keep their previous state.
     */
    private void updateViews() {
        bottomHintTv.setVisibility(View.GONE);
        if (verificationEt.hasFocus()) {
            if (!TextUtils.isEmpty(verificationEt.getText())) {
                verificationClearIv.setVisibility(View.VISIBLE);
            } else {
                verificationClearIv.setVisibility(View.GONE);
            }
            newPasswordClearIv.setVisibility(View.GONE);
            confirmPasswordClearIv.setVisibility(View.GONE);
        } else if (newPasswordEt.hasFocus()) {
            if (!TextUtils.isEmpty(newPasswordEt.getText())) {
                newPasswordClearIv.setVisibility(View.VISIBLE);
            } else {
                newPasswordClearIv.setVisibility(View.GONE);
            }
            verificationClearIv.setVisibility(View.GONE);
            confirmPasswordClearIv.setVisibility(View.GONE);
            bottomHintTv.setVisibility(View.VISIBLE);
        } else if (confirmPasswordEt.hasFocus()) {
            if (!TextUtils.isEmpty(confirmPasswordEt.getText())) {
                confirmPasswordClearIv.setVisibility(View.VISIBLE);
            } else {
                confirmPasswordClearIv.setVisibility(View.GONE);
            }
            newPasswordClearIv.setVisibility(View.GONE);
            verificationClearIv.setVisibility(View.GONE);
        }
        // Checks only emptiness and a minimum length of six, e.g. code "1234", new "abc12",
        // confirm "abc123" leaves the button disabled because the new password has five
        // characters. Matching and strength are checked later in checkInputValid.
        if (TextUtils.isEmpty(verificationEt.getText()) ||
                TextUtils.isEmpty(newPasswordEt.getText()) ||
                TextUtils.isEmpty(confirmPasswordEt.getText()) ||
                newPasswordEt.getText().length() < 6 ||
                confirmPasswordEt.length() < 6) {
            confirmBt.setEnabled(false);
            confirmBt.setBackgroundResource(R.drawable.dc_button_gray_bg);
            confirmBt.setTextColor(Color.parseColor("#ffffff"));
        } else {
            confirmBt.setEnabled(true);
            confirmBt.setBackgroundResource(R.drawable.dc_button_bg);
            confirmBt.setTextColor(Color.parseColor("#323232"));
        }
    }

    /**
     * Hides the soft keyboard before validating. Empty or mismatched passwords give the re-enter
     * toast, and a password failing the strength regex gives the rule toast; both return false.
     */
    private boolean checkInputValid() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(confirmPasswordEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        if (TextUtils.isEmpty(newPasswordEt.getText().toString()) || TextUtils.isEmpty(confirmPasswordEt.getText().toString()) ||
                !(newPasswordEt.getText().toString().equals(confirmPasswordEt.getText().toString()))) {
            ToastHelper.showToast(getApplicationContext(), getString(R.string.dc_again_in_password), ToastHelper.WRONG);
            return false;
        }

        if (isLetterDigitOrChinese(newPasswordEt.getText().toString())) {
            return true;
        } else {
            ToastHelper.showToast(getApplicationContext(), getString(R.string.dc_password_error_hit), ToastHelper.WRONG);
            return false;
        }
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateViews();
        }
    };

    /**
     * 6-20位非空白字符，不能全是大写字母、全是小写字母、全是数字或全是符号
     */
    public static boolean isLetterDigitOrChinese(String strLetterDigitOrChinese) {
        // Each lookahead rejects a string made only of one class, e.g. "abcdef", "ABCDEF",
        // "123456" or "!!!!!!" fail, while "abc123" and "abcDEF" pass. Java's \W without Unicode
        // flags treats Chinese characters as symbols, so an all-Chinese password is rejected.
        String regex = "^(?![A-Z]+$)(?![a-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,20}$";

        return strLetterDigitOrChinese.matches(regex);
    }

    /**
     * Grant result: it requires both the success code and non-null routes. Routes and grant are
     * stored, then user type and name are saved with a synchronous commit before the main screen
     * opens. A failing bean only shows its message and is not retried.
     */
    @Override
    public void success(GrantContract.GrantPresenter presenter, GrantBean grantBean) {

        if (grantBean == null) {
            return;
        }
        if (grantBean.getCode() == BaseBean.REQ_SUCCESS && grantBean.getRoutes() != null) {
            DCApplication.getInstance().setRoutes(grantBean.getRoutes());
            DCApplication.getInstance().setGrant(grantBean);
            SharedPreferences share = getSharedPreferences("loginUser", MODE_PRIVATE);
            SharedPreferences.Editor editor = share.edit();
            editor.putInt("user_type", userType);
            editor.putString("userName", userName);
            editor.commit();
            MainActivity.start(this);
            finish();

        } else {
            ToastHelper.showToast(this, grantBean.getMessage(), ToastHelper.WRONG);
        }

    }

    @Override
    public void error(GrantContract.GrantPresenter presenter, String s) {
        if (errorCount == 0) {
            ToastHelper.showToast(this, s, ToastHelper.WRONG);
            errorCount++;
        }
        // Every error or empty result schedules another attempt with no retry limit. The loop
        // stops only when a success callback arrives or onDestroy clears the handler.
        startGrantDelayed();
    }

    @Override
    public void empty(GrantContract.GrantPresenter presenter, String s) {
        if (errorCount == 0) {
            ToastHelper.showToast(this, s, ToastHelper.WRONG);
            errorCount++;
        }
        startGrantDelayed();
    }

    private void startGrantDelayed() {
        // Waits two seconds before retrying, reusing the existing grant presenter or building one
        // if none exists yet.
        grantHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (grantPresenter == null) {
                    grantPresenter = new GrantContract.GrantPresenter();
                    grantPresenter.setView(ModifyPasswordAcitvity.this);
                    GrantRequest grantRequest = new GrantRequest();
                    grantPresenter.setModel(grantRequest);
                }
                grantPresenter.start();
            }
        }, 2000L);
    }

    /**
     * 从登录页进入时，返回键回到登录页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In login mode the hardware back key reopens the login screen and consumes the event; in
        // modify mode the default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && "login".equals(from)) {
            LoginActivity.start(this, false);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
