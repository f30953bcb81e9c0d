/*
 * Builds a bottom-sheet dialog with two non-cyclic wheels, hours 00 to 23 and minutes 00 to 59,
 * and reports the chosen time or a cancel to a listener. Builder collects settings into a
 * PickerParams. create() inflates the layout, fills both LoopViews, wires the cancel and finish
 * buttons, and docks the window full-width at the bottom. The wheels are stored back into the
 * shared PickerParams so the finish button can read their values later; each method first gives a
 * Robust patch the chance to supply its result.
 */
package cn.fenvonix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

public class TimePickerDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PickerParams params;

    public TimePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setParams(PickerParams params) {
        this.params = params;
    }

    /**
     * Shared state between Builder and the dialog it creates; nothing in this file changes
     * useDialogTheme or cancelable from true.
     */
    private static final class PickerParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        private OnTimeSelectedListener listener;
        private boolean useDialogTheme = true;
        private boolean cancelable = true;
        private LoopView hourView;
        private LoopView minuteView;

        private PickerParams() {
        }
    }

    /**
     * onTimeSelected gets {hour, minute} as ints; onCancel follows the cancel button only, not a
     * back press or an outside touch.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(int[] time);

        void onCancel();
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Context context;
        private final PickerParams params;

        public Builder(Context context) {
            this.context = context;
            this.params = new PickerParams();
        }

        /**
         * Needs to be called before either button is clicked, since both click handlers call the
         * listener without a null check.
         */
        public Builder setOnTimeSelectedListener(OnTimeSelectedListener listener) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 6469, new Class[]{OnTimeSelectedListener.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            } else {
                this.params.listener = listener;
                return this;
            }
        }

        /**
         * Makes count consecutive labels from start, zero-padding those below 10 to two digits:
         * (0, 24) yields "00" through "23". The list is fixed-size and backed by the array.
         */
        private static List<String> createNumberList(int start, int count) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(start), Integer.valueOf(count)}, (Object) null, changeQuickRedirect, true, 6470, new Class[]{Integer.TYPE, Integer.TYPE}, List.class);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            } else {
                String[] cdata = new String[count];

                for (int i = start; i < start + count; ++i) {
                    cdata[i - start] = (i < 10 ? "0" : "") + i;
                }

                return Arrays.asList(cdata);
            }
        }

        /**
         * Parses the label under each wheel, so it only works after create() has stored the views
         * in params; "07" parses to 7.
         */
        private final int[] getSelectedTime() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6467, new Class[0], int[].class);
            if (proxyResult.isSupported) {
                return (int[]) proxyResult.result;
            } else {
                int hour = Integer.parseInt(this.params.hourView.getCurrentItemValue());
                int minute = Integer.parseInt(this.params.minuteView.getCurrentItemValue());
                return new int[]{hour, minute};
            }
        }

        public TimePickerDialog create() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6468, new Class[0], TimePickerDialog.class);
            if (proxyResult.isSupported) {
                return (TimePickerDialog) proxyResult.result;
            } else {
                // useDialogTheme picks between two light no-title themes, one with a shadow and
                // one without.
                final TimePickerDialog dialog = new TimePickerDialog(this.context, this.params.useDialogTheme ? WidgetResources.StyleResources.Theme_Light_NoTitle_Dialog : WidgetResources.StyleResources.Theme_Light_NoTitle_NoShadow_Dialog);
                View contentView = LayoutInflater.from(this.context).inflate(WidgetResources.LayoutResources.layout_picker_time, (ViewGroup) null);
                LoopView hourView = (LoopView) contentView.findViewById(WidgetResources.IdResources.loop_hour);
                hourView.setCyclic(false);
                hourView.setArrayList(createNumberList(0, 24), this.context.getString(WidgetResources.StringResources.timepicker_hour));
                // The initial selection is by index, which equals the value here since both lists
                // start at 0, giving 12:30.
                hourView.setCurrentItem(12);
                LoopView minuteView = (LoopView) contentView.findViewById(WidgetResources.IdResources.loop_min);
                minuteView.setCyclic(false);
                minuteView.setArrayList(createNumberList(0, 60), this.context.getString(WidgetResources.StringResources.timepicker_min));
                minuteView.setCurrentItem(30);
                contentView.findViewById(WidgetResources.IdResources.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6471, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        dialog.dismiss();
                        Builder.this.params.listener.onCancel();
                    }
                });
                contentView.findViewById(WidgetResources.IdResources.tx_finish).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6472, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        dialog.dismiss();
                        // Reads the time through the Builder, which still holds the wheels, and
                        // passes {hour, minute} to the listener.
                        Builder.this.params.listener.onTimeSelected(Builder.this.getSelectedTime());
                    }
                });
                Window dialogWindow = dialog.getWindow();
                // Zero decor padding with MATCH_PARENT width and WRAP_CONTENT height makes the
                // sheet span the screen edge to edge.
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
                // Bottom gravity and the rising animation make the sheet slide up from the
                // screen's lower edge.
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(WidgetResources.StyleResources.Animation_Bottom_Rising);
                dialog.setContentView(contentView);
                // cancelable governs both a back press and an outside touch; neither path calls
                // onCancel.
                dialog.setCanceledOnTouchOutside(this.params.cancelable);
                dialog.setCancelable(this.params.cancelable);
                // Stored only after the views are fully set up, so getSelectedTime and the finish
                // handler can reach them. Calling create() twice on one Builder replaces them with
                // the newer dialog's wheels.
                this.params.hourView = hourView;
                this.params.minuteView = minuteView;
                dialog.setParams(this.params);
                return dialog;
            }
        }
    }
}
