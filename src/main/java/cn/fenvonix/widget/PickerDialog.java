/*
 * Bottom-anchored single-column picker dialog: Builder collects title, unit, items, starting index
 * and a listener into one PickerData, and create() inflates the picker layout, fills the LoopView
 * wheel, sizes the window and wires the cancel and finish buttons. The same PickerData object is
 * handed to the dialog, which keeps the wheel reference there so setSelection can move the wheel
 * later. Both buttons dismiss the dialog and then call data.listener, read at click time, so a
 * listener must be set before either is pressed.
 */
package cn.fenvonix.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PickerDialog extends Dialog {

    /**
     * Static redirect checked by PatchProxy.proxy at the top of methods; when the proxy reports
     * the call supported, its result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by create() through setPickerData, so it stays null on a dialog made with the
     * public constructor directly.
     */
    private PickerData data;
    public PickerDialog(Context context, int theme) {
        super(context, theme);
    }

    private void setPickerData(PickerData data) {
        this.data = data;
    }

    /**
     * Moves the wheel to the first item equal to option, found with List.indexOf; an option not in
     * the list, or an empty list, leaves the selection unchanged. Needs data and data.loopView
     * from Builder.create().
     */
    public void setSelection(String option) {
        if (PatchProxy.proxy(new Object[]{option}, this, changeQuickRedirect, false, 6297, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if(data.items.size() > 0){
            int id = data.items.indexOf(option);
            if(id >= 0){
                data.selectedIndex = id;
                data.loopView.setCurrentItem(data.selectedIndex);
            }
        }
    }

    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final PickerData data;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
            // Every dialog this builder creates gets this same instance, so a listener set after
            // create() is still the one the buttons call.
            this.data = new PickerData();
        }

        //********************************public interface******************************
        /**
         * 设置标题
         */
        public PickerDialog.Builder setTitle(String title) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 6300, new Class[]{String.class}, PickerDialog.Builder.class);
            if (result.isSupported) {
                return (PickerDialog.Builder) result.result;
            }
            data.title = title;
            return this;
        }

        /**
         * 设置单位
         */
        public PickerDialog.Builder setUnit(String units) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{units}, this, changeQuickRedirect, false, 6301, new Class[]{String.class}, PickerDialog.Builder.class);
            if (result.isSupported) {
                return (PickerDialog.Builder) result.result;
            }
            data.unit = units;
            return this;
        }

        /**
         * Stored without a range check; create() applies it to the wheel only when the item list
         * is non-empty.
         */
        public PickerDialog.Builder setSelection(int selectedIndex) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(selectedIndex)}, this, changeQuickRedirect, false, 6302, new Class[]{int.class}, PickerDialog.Builder.class);
            if (result.isSupported) {
                return (PickerDialog.Builder) result.result;
            }
            data.selectedIndex = selectedIndex;
            return this;
        }

        /**
         * Copies the given items into the picker's own list, so later changes to the caller's list
         * do not reach the picker.
         */
        public PickerDialog.Builder setData(List<String> items) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 6299, new Class[]{List.class}, PickerDialog.Builder.class);
            if (result.isSupported) {
                return (PickerDialog.Builder) result.result;
            }
            data.items.clear();
            data.items.addAll(items);
            return this;
        }

        public PickerDialog.Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 6303, new Class[]{OnDataSelectedListener.class}, PickerDialog.Builder.class);
            if (result.isSupported) {
                return (PickerDialog.Builder) result.result;
            }
            data.listener = listener;
            return this;
        }

        /**
         * create a dialog
         *
         * @return {@link PickerDialog}
         */
        @SuppressLint("InflateParams")
        public PickerDialog create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6304, new Class[0], PickerDialog.class);
            if (result.isSupported) {
                return (PickerDialog) result.result;
            }
            // showShadow starts true in PickerData and no setter here changes it, so the shadow
            // theme is chosen.
            final PickerDialog pickerDialog = new PickerDialog(context, data.showShadow ? WidgetResources.Styles.Theme_Light_NoTitle_Dialog :
                    WidgetResources.Styles.Theme_Light_NoTitle_NoShadow_Dialog);
            View view = LayoutInflater.from(context).inflate(WidgetResources.LayoutResources.layout_picker_data, null);
            final LoopView loopView = (LoopView) view.findViewById(WidgetResources.Ids.loop_data);
            loopView.setArrayList(data.items, data.unit);
            ((TextView) view.findViewById(WidgetResources.Ids.tv_title)).setText(data.title);
            loopView.setNotLoop();
            // Skipped for an empty list, where there is no item to select.
            if(data.items.size() > 0){
                loopView.setCurrentItem(data.selectedIndex);
            }

            Window window = pickerDialog.getWindow();
            // Zero decor padding plus MATCH_PARENT width lets the dialog span the full screen
            // width, while WRAP_CONTENT height keeps it only as tall as the picker layout.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(WidgetResources.Styles.Animation_Bottom_Rising);
            pickerDialog.setContentView(view);
            // cancelable defaults to true, so an outside touch or the back key also closes the
            // dialog; those paths never reach onCancel, which only the cancel button calls.
            pickerDialog.setCanceledOnTouchOutside(data.cancelable);
            pickerDialog.setCancelable(data.cancelable);

            // Stored before any click can happen, since getCurrentValue and the dialog's
            // setSelection reach the wheel only through data.loopView.
            data.loopView = loopView;
            pickerDialog.setPickerData(data);
            //set listeners
            view.findViewById(WidgetResources.Ids.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6305, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    pickerDialog.dismiss();
                    data.listener.onCancel();
                }
            });

            view.findViewById(WidgetResources.Ids.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6306, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    pickerDialog.dismiss();
                    // Passes the wheel's current text from getCurrentValue and its index from
                    // loopView.getCurrentItem.
                    data.listener.onDataSelected(getCurrentValue(), loopView.getCurrentItem());
                }
            });
            return pickerDialog;
        }

        private final String getCurrentValue() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6298, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Reads data.loopView, which after repeated create() calls points at the wheel of the
            // latest dialog.
            return data.loopView.getCurrentItemValue();
        }
    }

    public interface OnDataSelectedListener{
        /**
         * options is the chosen item's text and position its index in the wheel, as sent by the
         * finish button.
         */
        void onDataSelected(String options,int position);
        void onCancel();
    }

    private static final class PickerData {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final List<String> items = new ArrayList<>();
        private OnDataSelectedListener listener;
        private String title;
        private String unit;
        private int selectedIndex;

        /**
         * 是否显示阴影
         */
        private boolean showShadow = true;
        /**
         * 是否可以点击Dialog以外关闭Dialog,默认为可以
         */
        private boolean cancelable = true;

        private LoopView loopView;
    }
}
