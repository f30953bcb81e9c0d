/*
 * Shows a dialog where the user confirms a logistics code, a date, a batch and a bottle count for
 * a code set beforehand. The caller sets the values through the chained setters before the view is
 * created, because bindViews reads them to fill the views. Typed logistics codes are regrouped
 * into blocks of four as the user types. The date comes from a DateSelectDialog whose result is
 * written back through setDate. The action button checks that the code, with spaces removed, is
 * exactly 10 or 16 digits, then passes every value to the ActionListener and dismisses.
 */
package cn.fenvonix.dc.ui.presale;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.widget.ToastHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 物流码对话框
 */
public class ConfirmLogisticsDialog extends DialogFragment {
    /**
     * Hot-patch redirect that every PatchProxy.proxy call in this class consults; when a call is
     * reported as supported, its patched result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the confirmed values: code is the value given to setCode unchanged, logisticsCode
     * has its spaces removed, and the other three are the current texts of the date, batch and
     * bottle views.
     */
    public interface ActionListener {
        void action(String code, String logisticsCode, String date, String batch, String bottleNum);
    }

    /**
     * Must be non-null before the view is built, since bindViews calls replaceAll on it; it is
     * shown grouped and returned unchanged to the listener.
     */
    private String code;
    /**
     * Holds the initial date and is overwritten by setDate when the picker confirms, so the next
     * picker opens on the last chosen date.
     */
    private String date;
    private String batch;
    private String skuMsgTips;

    private TextView topText, tipsText, logisticsTitle, logisticsOutText, dateTitle, dateText, batchTitle, unusedText, actionButton;
    private ImageView logisticsIcon, dateIcon, batchIcon, bottleNumIcon;
    private EditText logisticsEdit, batchEdit, bottleNumEdit;
    private View divider;

    private ActionListener listener;

    /**
     * Replaced with a new DateSelectDialog on every tap of the date text or its icon.
     */
    private DateSelectDialog datePicker;

    private TextView bottleNumTitle;

    /**
     * Builds a title-less dialog with a transparent window background, sized to 80% of the screen
     * width; without an attached activity it falls back to the default dialog.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4491, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        if (getActivity() != null) {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dc_confirm_logistics_dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                // The width is truncated to whole pixels, e.g. a 1080 px wide screen gives 864.
                params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
                window.setAttributes(params);
            }
            return dialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Inflates the same layout as the dialog and wires it up through bindViews.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4492, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.dc_confirm_logistics_dialog, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Looks up every view, fills it from the fields set by the setters, then installs the click
     * and text listeners, so those setters must already have been called.
     */
    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4493, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        topText = (TextView) view.findViewById(R.id.tv_top);
        tipsText = (TextView) view.findViewById(R.id.tv_tips);
        logisticsTitle = (TextView) view.findViewById(R.id.tv_logistics_title);
        logisticsOutText = (TextView) view.findViewById(R.id.tv_logistics_out);
        logisticsIcon = (ImageView) view.findViewById(R.id.iv_logistics);
        logisticsEdit = (EditText) view.findViewById(R.id.et_logistics);
        dateTitle = (TextView) view.findViewById(R.id.tv_date_title);
        dateText = (TextView) view.findViewById(R.id.tv_date);
        batchTitle = (TextView) view.findViewById(R.id.tv_batch_title);
        batchEdit = (EditText) view.findViewById(R.id.et_batch);
        divider = view.findViewById(R.id.v_line);
        actionButton = (TextView) view.findViewById(R.id.tv_action);
        dateIcon = (ImageView) view.findViewById(R.id.iv_date);
        batchIcon = (ImageView) view.findViewById(R.id.iv_batch);
        bottleNumTitle = (TextView) view.findViewById(R.id.tv_bottle_num_title);
        bottleNumEdit = (EditText) view.findViewById(R.id.et_bottle_num);
        bottleNumIcon = (ImageView) view.findViewById(R.id.iv_bottle_num);

        // 设置商品提示信息
        tipsText.setText(skuMsgTips);
        // 设置物流码显示样式
        String newCode = code.replaceAll("[A-Za-z0-9]{4}(?!$)", "$0 ");
        // The regex adds a space after each run of four letters or digits that is not at the end,
        // e.g. "1234567890" becomes "1234 5678 90" and "12345678" becomes "1234 5678".
        logisticsOutText.setText(newCode);
        dateText.setText(date);
        batchEdit.setText(batch);
        // The batch cursor stays hidden until the field or its icon is tapped.
        batchEdit.setCursorVisible(false);
        batchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4495, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                batchEdit.setCursorVisible(true);
            }
        });
        // Each icon moves focus to its own field and shows that field's cursor.
        batchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4496, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                batchEdit.requestFocus();
                batchEdit.setCursorVisible(true);
            }
        });
        bottleNumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4497, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                bottleNumEdit.requestFocus();
                bottleNumEdit.setCursorVisible(true);
            }
        });
        logisticsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4498, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                logisticsEdit.requestFocus();
                logisticsEdit.setCursorVisible(true);
            }
        });
        // Regroups the typed code into blocks of four separated by single spaces after every edit.
        logisticsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4499, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps a character if it is not a space, or if it sits at an index divisible by
                // 5. Whenever the builder length reaches 5k+1, a space goes in before the last
                // character. Typing "12345" builds " 1234 5", which trims to "1234 5". Because
                // setText runs this watcher again, the text is only replaced when the trimmed
                // result differs from the current text. On the second pass "1234 5" rebuilds to
                // itself, so the loop ends.
                if (!TextUtils.isEmpty(s)) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        if (i % 5 == 0 || s.charAt(i) != ' ') {
                            sb.append(s.charAt(i));
                            if (sb.length() % 5 == 1 && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(sb.toString().trim()) && !sb.toString().trim().equals(s.toString())) {
                        String code = sb.toString().trim();
                        logisticsEdit.setText(code);
                        // Puts the cursor at the end of the new text, but never past index 20; a
                        // 16-digit code grouped this way is 19 characters.
                        logisticsEdit.setSelection(Math.min(code.length(), 20));
                    }
                }
            }
        });
        // Opens a non-looping date picker that allows dates from 2010-01-01 to today, starting at
        // the current date; on confirm the chosen text is stored through setDate and shown.
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4500, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                datePicker = new DateSelectDialog(getActivity());
                datePicker.setIsLoop(false);// 设置滚轮是否循环滚动
                datePicker.setOnEnterListener(new DateSelectDialog.OnEnterListener() {
                    @Override
                    public void onEnter(String dateDesc) {
                        if (PatchProxy.proxy(new Object[]{dateDesc}, this, changeQuickRedirect, false, 4501, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        setDate(dateDesc);
                        dateText.setText(date);
                    }
                });
                datePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }

                });

                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, so 1 is added before padding to two digits; the
                // day of the month is appended without padding.
                String endTime = calendar.get(Calendar.YEAR) + "-" + formatTwoDigits(calendar.get(Calendar.MONTH) + 1) +
                        "-" + calendar.get(Calendar.DAY_OF_MONTH);

                datePicker.show("2010-01-01", endTime, date);
            }
        });

        // Same picker flow as tapping the date text.
        dateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4502, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                datePicker = new DateSelectDialog(getActivity());
                datePicker.setIsLoop(false);// 设置滚轮是否循环滚动
                datePicker.setOnEnterListener(new DateSelectDialog.OnEnterListener() {
                    @Override
                    public void onEnter(String dateDesc) {
                        if (PatchProxy.proxy(new Object[]{dateDesc}, this, changeQuickRedirect, false, 4503, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        setDate(dateDesc);
                        dateText.setText(date);
                    }
                });
                datePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }

                });

                Calendar calendar = Calendar.getInstance();
                String endTime = calendar.get(Calendar.YEAR) + "-" + formatTwoDigits(calendar.get(Calendar.MONTH) + 1) +
                        "-" + calendar.get(Calendar.DAY_OF_MONTH);

                datePicker.show("2010-01-01", endTime, date);
            }
        });
        // When a listener is set, the code must pass validation before the callback runs; an
        // invalid code shows a toast and returns early, leaving the dialog open.
        view.findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4504, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    String logisticsCode = logisticsEdit.getText().toString().replaceAll(" ", "");
                    // matches() requires the whole string to match, so "1234 5678 90" becomes
                    // "1234567890" and is accepted, while 12 digits or any letter is rejected.
                    Pattern pattern = Pattern.compile("\\d{10}|\\d{16}");
                    Matcher matcher = pattern.matcher(logisticsCode);
                    if (!matcher.matches()) {
                        ToastHelper.showToast(getActivity(), "瓶身物流码只能输入10位或者16位的数字", ToastHelper.WRONG);
                        return;
                    }

                    listener.action(code, logisticsCode, dateText.getText().toString(), batchEdit.getText().toString(), bottleNumEdit.getText().toString());
                }
                // Reached after a successful callback, or at once when no listener is set, in
                // which case no validation takes place.
                dismiss();
            }
        });
    }

    // 格式化为两位数
    private String formatTwoDigits(int number) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 4494, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Pads single digits with a leading zero, e.g. 3 gives "03" and 12 gives "12".
        if (number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * Each setter returns this so calls can be chained; they must run before onCreateView for
     * their values to appear.
     */
    public ConfirmLogisticsDialog setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * Also called from the picker callbacks to record the confirmed date.
     */
    public ConfirmLogisticsDialog setDate(String date) {
        this.date = date;
        return this;
    }

    public ConfirmLogisticsDialog setBatch(String batch) {
        this.batch = batch;
        return this;
    }

    public ConfirmLogisticsDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmLogisticsDialog setSkuMsgTips(String tips) {
        this.skuMsgTips = tips;
        return this;
    }

}
