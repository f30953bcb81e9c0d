/*
 * Lets the user pick a stamp term and, for terms of item type 3, enter a signed stamp count, then
 * submits an award or deduction for the write-off token in the launching intent's MiniData. Terms
 * are fetched once in initData. They are fetched again on demand when the selector is tapped
 * before any have arrived, and successStampTerm stores them and opens the picker if a tap is
 * waiting. Confirm validates the input, shows a confirmation prompt for type 3, then calls
 * submitVerification. A successful answer opens the stamp detail screen with the returned id and
 * clears the selection. The title bar's right text opens the record list for the same MiniData.
 */
package cn.fenvonix.dc.ui.mini.stamp.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.base.BaseBean;
import cn.fenvonix.dc.bean.mini.MiniData;
import cn.fenvonix.dc.bean.mini.MiniStampTermBean;
import cn.fenvonix.dc.bean.mini.MiniStampVerificationBean;
import cn.fenvonix.dc.controller.base.PresenterContract;
import cn.fenvonix.dc.controller.ministamp.MiniStampController;
import cn.fenvonix.dc.ui.mini.dialog.MiniStampPromptDialog;
import cn.fenvonix.dc.ui.mini.dialog.MiniStampTermDialog;
import cn.fenvonix.dc.ui.mini.stamp.detail.MiniStampDetailActivity;
import cn.fenvonix.dc.ui.mini.stamp.record.MiniStampRecordActivity;
import cn.fenvonix.dc.ui.titlebar.TextTitleBar;
import cn.fenvonix.widget.ToastHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 小程序核销确认 -- 印章 奖励扣减界面
 */
public class MiniStampVerificationActivity extends BaseActivity implements MiniStampController.MiniStampView {

    /**
     * Intent extra key shared by start and getMiniData.
     */
    public static final String MINI_DATA = "miniData";

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextTitleBar titleBar;
    private View stampSelectLayout;
    private TextView stampSelectValue;
    private View stampNumLayout;
    private EditText stampNumInput;
    private View confirmLayout;

    /**
     * Stays false until the first term response, success or error, has been handled. As a result
     * the automatic load in initData fails silently, and only later requests show toasts.
     */
    private boolean termRequested = false;
    /**
     * Set when the user taps the selector before any terms are loaded, so successStampTerm opens
     * the picker when they arrive. Once set it stays true, so every later successful term load
     * also opens the picker.
     */
    private boolean waitingForTerms = false;

    private MiniStampController.MiniStampVerificationPresenter verificationPresenter;
    private MiniStampController.MiniStampTermPresenter termPresenter;

    private MiniStampTermDialog termDialog;
    private MiniStampPromptDialog promptDialog;

    /**
     * Cached terms for the picker. It is null until a successful response with a non-empty list
     * arrives.
     */
    private List<MiniStampTermBean.MiniStampTermEntity> termList;
    /**
     * The current choice, where null means nothing is selected. Item type 3 turns on the count
     * field, the confirmation prompt and sending the count.
     */
    private MiniStampTermBean.MiniStampTermEntity selectedTerm;

    /**
     * Handler created with the activity and used to delay focusing the count field. onDestroy
     * removes any task still pending.
     */
    private Handler handler = new Handler();

    public static void start(Context context, MiniData data) {
        if (PatchProxy.proxy(new Object[]{context, data},
                null, changeQuickRedirect, true, 4074, new Class[]{Context.class, MiniData.class},
                Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, MiniStampVerificationActivity.class);
        intent.putExtra(MINI_DATA, data);
        context.startActivity(intent);
    }

    @Override
    public int getContent() {
        return R.layout.dc_activity_mini_stamp_verification;
    }

    @Override
    public void initView() {

        if (PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 4075, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        /** title */
        titleBar = new TextTitleBar(this, findViewById(R.id.dc_title_bar));
        titleBar.setTitle("印章奖励/扣减");
        // initListener wires this right-hand text to openRecord.
        titleBar.setRightText("印章记录");

        stampSelectLayout = findViewById(R.id.rl_stamp_select);
        stampSelectValue = (TextView) findViewById(R.id.tv_stamp_select_value);

        stampNumLayout = findViewById(R.id.rl_stamp_num);
        stampNumInput = (EditText) findViewById(R.id.et_stamp_num);

        confirmLayout = findViewById(R.id.ll_confirm);

        /** 初始化网络请求 */
        termPresenter = new MiniStampController.MiniStampTermPresenter();

        // Both presenters are created here and bound in initListener. initData's requestTerms uses
        // termPresenter, so initView must run first.
        verificationPresenter = new MiniStampController.MiniStampVerificationPresenter();
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,
                false,
                4076,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        /** 初始化网络请求回调 */
        termPresenter.setView(this);

        verificationPresenter.setView(this);

        /** 查看印章记录 */
        titleBar.setRightTextListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(
                        new Object[]{v},
                        this,
                        changeQuickRedirect,
                        false,
                        4095,
                        new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                openRecord();
            }
        });

        stampSelectLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(
                        new Object[]{v},
                        this,
                        changeQuickRedirect,
                        false,
                        4096,
                        new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }/** 选择期数 */
                // Uses the cached terms if there are any. Otherwise it marks the tap as waiting
                // and fetches, and successStampTerm opens the dialog once the list arrives.
                if (termList != null && termList.size() > 0) {
                    showTermDialog();
                } else {
                    waitingForTerms = true;
                    requestTerms();
                }
            }
        });

        confirmLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(
                        new Object[]{v},
                        this,
                        changeQuickRedirect,
                        false,
                        4097,
                        new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }/** 下一步 */
                // When checkInput passes, selectedTerm is non-null and, for type 3, the count text
                // is not empty.
                if (checkInput()) {
                    // Type 3 sends its signed count through the confirmation prompt first; other
                    // types submit straight away.
                    if (selectedTerm.getItemType() == 3) {
                        showNumberPrompt();
                    } else {
                        submitVerification();
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 4077, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Shows the unselected placeholder and hides the count field before any term is loaded.
        refreshTermView();
        // Background prefetch. termRequested is still false at this point, so a failure here shows
        // no toast.
        requestTerms();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 4078, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The dialogs are DialogFragments and may still be attached; dismissAllowingStateLoss
        // avoids the exception a normal dismiss can raise after state is saved.
        if (termDialog != null && termDialog.isShowing()) {
            termDialog.dismissAllowingStateLoss();
        }
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismissAllowingStateLoss();
        }

        /** 停止网络请求 */
        verificationPresenter.cancel();
        termPresenter.cancel();
        // Drops a focus task that is still pending, so focusInput does not run after destruction.
        handler.removeCallbacks(focusInputTask);
    }

    private void requestTerms() {
        if (PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 4083, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        termPresenter.startRequeat();
    }

    private void openStampDetail(String id) {
        if (PatchProxy.proxy(new Object[]{id},
                this, changeQuickRedirect, false, 4092, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // selectedTerm must still be set here, because its item type is passed on. It is cleared
        // only after the detail screen starts, and refreshTermView then resets the selector,
        // empties the count and hides the field.
        MiniStampDetailActivity.start(this, id, selectedTerm.getItemType());

        selectedTerm = null;
        refreshTermView();
    }

    private void submitVerification() {
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                4084,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The count is sent only for type 3; other types send an empty string.
        String number = "";
        if (selectedTerm.getItemType() == 3) {
            number = stampNumInput.getText().toString();
        }
        // Sends the term's id and type, the count text and the launching write-off token. The
        // answer comes back through successVerification or errorVerification.
        verificationPresenter.startRequeat(selectedTerm.getItemId(), selectedTerm.getItemType(), number, getMiniData().getWriteOffToken());
    }

    private void showNumberPrompt() {
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                4085,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        promptDialog = new MiniStampPromptDialog();

        int num;
        // The count must parse as an int: "5" and "-5" pass, while "" or "5a" show the input hint
        // and no prompt appears.
        try {
            num = Integer.parseInt(stampNumInput.getText().toString());
        } catch (NumberFormatException e) {
            ToastHelper.showToast(this, getString(R.string.dc_mini_input_num), ToastHelper.PROMPT);
            return;
        }

        String str1 = getString(R.string.dc_mini_prompt1);
        String str2 = getString(R.string.dc_mini_prompt2);
        // Non-negative counts use prompt1 and negative counts use prompt2. Both are filled with
        // the absolute value, so -3 formats prompt2 with "3".
        String content = String.format((num >= 0 ? str1 : str2), "" + Math.abs(num));
        // Marks the end of the span that setData highlights in dc_ff2332: it runs from index 5 to
        // three characters before the end of the text.
        int indexE = content.length() - 3;

        promptDialog.setData(content, 5, indexE, R.color.dc_ff2332);
        promptDialog.show(getSupportFragmentManager(), "Prompt");
        // Confirming submits, and submitVerification reads the count text from the field again.
        promptDialog.setListener(new MiniStampPromptDialog.ConfirmListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(
                        new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        4098,
                        new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                submitVerification();
            }
        });
    }

    private void showTermDialog() {
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                4086,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // Does nothing when no terms are cached.
        if (termList == null || termList.size() <= 0) {
            return;
        }

        termDialog = new MiniStampTermDialog();
        // Preselects the current choice, or the first term when nothing has been chosen yet.
        if (selectedTerm != null) {
            termDialog.setData(termList, selectedTerm);
        } else {
            termDialog.setData(termList, termList.get(0));
        }
        termDialog.show(getSupportFragmentManager(), "Term");
        termDialog.setListener(new MiniStampTermDialog.TermListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTerm(MiniStampTermBean.MiniStampTermEntity entity) {
                if (PatchProxy.proxy(
                        new Object[]{entity},
                        this,
                        changeQuickRedirect,
                        false,
                        4099,
                        new Class[]{MiniStampTermBean.MiniStampTermEntity.class},
                        Void.TYPE).isSupported) {
                    return;
                }

                // The chosen entry becomes selectedTerm. refreshTermView then shows its name and,
                // for type 3, the count field.
                selectedTerm = entity;
                refreshTermView();
            }
        });
    }

    private void refreshTermView() {
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                4087,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // A selected type-3 term shows the count field, schedules focus 200 ms later and returns
        // early so the keyboard stays up. Every other case hides the keyboard and the field, and
        // clearing the selection also empties the count text.
        if (selectedTerm != null) {
            stampSelectValue.setTextColor(ContextCompat.getColor(this, R.color.dc_colorBlack));
            stampSelectValue.setText(selectedTerm.getItemName());
            if (selectedTerm.getItemType() == 3) {
                stampNumLayout.setVisibility(View.VISIBLE);
                handler.postDelayed(focusInputTask, 200);
                return;
            }
        } else {
            stampSelectValue.setTextColor(ContextCompat.getColor(this, R.color.dc_edit_hint));
            stampSelectValue.setText(R.string.dc_mini_stamp_term_select);
            stampNumInput.setText("");
        }
        hideInput();
        stampNumLayout.setVisibility(View.GONE);
    }

    private boolean checkInput() {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                4088,
                new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Nothing selected stops the submit with a prompt toast. For type 3, an empty count stops
        // it too, but a non-numeric count passes here.
        if (selectedTerm == null) {
            ToastHelper.showToast(this, getString(R.string.dc_mini_select_term), ToastHelper.PROMPT);
            return false;
        }
        if (selectedTerm.getItemType() == 3
                && TextUtils.isEmpty(stampNumInput.getText().toString())) {
            ToastHelper.showToast(this, getString(R.string.dc_mini_input_num), ToastHelper.PROMPT);
            return false;
        }
        return true;
    }

    private void focusInput() {
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                4089,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // Focusability is restored here because hideInput turns it off.
        stampNumInput.setFocusable(true);
        stampNumInput.setFocusableInTouchMode(true);
        stampNumInput.requestFocus();
        stampNumInput.requestFocusFromTouch();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(stampNumInput, 0);
    }

    private void hideInput() {
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                4090,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // Turning focusability off keeps the field from taking focus until focusInput turns it
        // back on.
        stampNumInput.setFocusable(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(stampNumInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private Runnable focusInputTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(
                    new Object[0],
                    this,
                    changeQuickRedirect,
                    false,
                    4094,
                    new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            focusInput();
        }
    };

    private void openRecord() {
        if (PatchProxy.proxy(
                new Object[0],
                this,
                changeQuickRedirect,
                false,
                4091,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Opens the record list with the same MiniData this screen was started with.
        MiniStampRecordActivity.start(this, getMiniData());
    }

    /**
     * 读取界面传入的小程序数据
     */
    private MiniData getMiniData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 4093, new Class[0],
                MiniData.class);
        if (result.isSupported) {
            return (MiniData) result.result;
        }

        // Returns the MiniData stored by start, or null when the intent has no such extra.
        return (MiniData) getIntent().getSerializableExtra(MINI_DATA);
    }

    @Override
    public boolean loading(PresenterContract.Presenter presenter, boolean b) {
        return false;
    }

    @Override
    public void successStampTerm(MiniStampController.MiniStampTermPresenter miniStampTermPresenter, MiniStampTermBean miniStampTermBean) {
        if (PatchProxy.proxy(
                new Object[]{miniStampTermPresenter, miniStampTermBean},
                this,
                changeQuickRedirect,
                false,
                4080,
                new Class[]{MiniStampController.MiniStampTermPresenter.class, MiniStampTermBean.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Only a REQ_SUCCESS answer with a non-empty list replaces termList. An empty list keeps
        // any earlier cache and toasts "no data", but only after the first response.
        if (miniStampTermBean.getCode() == BaseBean.REQ_SUCCESS) {
            if (miniStampTermBean.getData() != null && miniStampTermBean.getData().size() > 0) {
                termList = miniStampTermBean.getData();
                // Opens the picker only when a selector tap is waiting for these terms.
                if (waitingForTerms) {

                    showTermDialog();
                }
            } else {
                if (termRequested) {
                    ToastHelper.showToast(this, getString(R.string.dc_mini_no_data), ToastHelper.PROMPT);
                }
            }

        } else {
            if (termRequested) {
                ToastHelper.showToast(this, miniStampTermBean.getMessage(), ToastHelper.WRONG);
            }
        }
        // Set after the checks, so the first answer, normally the initData prefetch, stays silent.
        termRequested = true;
    }

    @Override
    public void successVerification(MiniStampController.MiniStampVerificationPresenter miniStampVerificationPresenter, MiniStampVerificationBean miniStampVerificationBean) {
        if (PatchProxy.proxy(
                new Object[]{miniStampVerificationPresenter, miniStampVerificationBean},
                this,
                changeQuickRedirect,
                false,
                4082,
                new Class[]{MiniStampController.MiniStampVerificationPresenter.class, MiniStampVerificationBean.class},
                Void.TYPE).isSupported) {
            return;
        }

        // A REQ_SUCCESS answer with non-null data passes that data as the id to openStampDetail;
        // any other answer toasts the server message.
        if (miniStampVerificationBean.getCode() == BaseBean.REQ_SUCCESS && miniStampVerificationBean.getData() != null) {
            openStampDetail(miniStampVerificationBean.getData());
        } else {
            ToastHelper.showToast(this, miniStampVerificationBean.getMessage(), ToastHelper.WRONG);
        }
    }

    @Override
    public void errorStampTerm(MiniStampController.MiniStampTermPresenter miniStampTermPresenter, String s) {
        if (PatchProxy.proxy(
                new Object[]{miniStampTermPresenter, s},
                this,
                changeQuickRedirect,
                false,
                4079,
                new Class[]{MiniStampController.MiniStampTermPresenter.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Term errors stay silent for the first response and toast afterwards.
        if (termRequested) {
            ToastHelper.showToast(this, s, ToastHelper.WRONG);
        }
        termRequested = true;
    }

    @Override
    public void errorVerification(MiniStampController.MiniStampVerificationPresenter miniStampVerificationPresenter, String s) {
        if (PatchProxy.proxy(
                new Object[]{miniStampVerificationPresenter, s},
                this,
                changeQuickRedirect,
                false,
                4081,
                new Class[]{MiniStampController.MiniStampVerificationPresenter.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Verification errors always toast, unlike term errors.
        ToastHelper.showToast(this, s, ToastHelper.WRONG);
    }

}
