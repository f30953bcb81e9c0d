/*
 * A bottom-anchored dialog for picking one term from a scrolling picker. setData wraps each
 * MiniStampTermEntity in a PickerData, using the item name as the label and the entity as the
 * payload, stores them in termList, and preselects the entry whose item id matches chooseTerm.
 * initData then hands termList and that selection to the PickerScrollView. selectedData is shared
 * state: setData seeds it, the picker's select callback overwrites it, and the confirm handler
 * reads it to pass the entity to TermListener before dismissing. setData must therefore run before
 * the dialog builds its view.
 */
package cn.fenvonix.dc.ui.mini.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseDialogFragment;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bean.mini.MiniStampTermBean;
import cn.fenvonix.dc.ui.mini.widget.PickerScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MiniStampTermDialog extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PickerScrollView pickerView;
    private TextView cancelView;
    private TextView enterView;
    private TermListener listener;

    /**
     * Holds the wrapped entries in input order. It is one list instance for the dialog's lifetime,
     * refilled by each setData call.
     */
    private List<PickerScrollView.PickerData> termList = new ArrayList<>();
    /**
     * The currently chosen entry, or null if none is chosen. Its value can come from setData or
     * from the picker's onSelect.
     */
    private PickerScrollView.PickerData selectedData;

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_choose_term;
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4028, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        cancelView = view.findViewById(R.id.tv_cancel);
        enterView = view.findViewById(R.id.tv_enter);
        pickerView = view.findViewById(R.id.psv_term);
        pickerView.setMarginAlpha(3.5f);
        setupListeners();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The selection handed over is one of the same PickerData objects in termList, because
        // setData stores the instance it adds.
        pickerView.setData(termList);
        pickerView.setSelected(selectedData);
    }

    private void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4032, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissAllowingStateLoss();
            }
        });
        enterView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4033, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null && selectedData != null) {
                    // The selection is set either by setData when an item matches chooseTerm or by
                    // the picker's onSelect callback. Without one the dialog closes without a callback.
                    Object data = selectedData.getData();
                    // setData stores a MiniStampTermEntity as the payload of every PickerData it
                    // builds; the check keeps the cast from failing on any other payload.
                    if (data instanceof MiniStampTermBean.MiniStampTermEntity) {
                        listener.onTerm((MiniStampTermBean.MiniStampTermEntity) data);
                    }
                }
                // The dialog is dismissed whether or not onTerm fired.
                dismissAllowingStateLoss();
            }
        });
        // keep track of the item currently picked in the scroller
        pickerView.setOnSelectListener(new PickerScrollView.OnSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelect(PickerScrollView.PickerData pickers) {
                if (PatchProxy.proxy(new Object[]{pickers}, this, changeQuickRedirect, false, 4034, new Class[]{PickerScrollView.PickerData.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The most recent selection wins; the value is read only when confirm is pressed.
                selectedData = pickers;
            }
        });
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public MiniStampTermDialog setData(List<MiniStampTermBean.MiniStampTermEntity> list, MiniStampTermBean.MiniStampTermEntity chooseTerm) {
        // For a method that returns a value, a supported proxy call supplies the return value
        // itself.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, chooseTerm}, this, changeQuickRedirect, false, 4031, new Class[]{List.class, MiniStampTermBean.MiniStampTermEntity.class}, MiniStampTermDialog.class);
        if (result.isSupported) {
            return (MiniStampTermDialog) result.result;
        }
        // Clearing the list means repeated calls replace the entries instead of appending to them.
        termList.clear();
        for (MiniStampTermBean.MiniStampTermEntity data : list) {
            PickerScrollView.PickerData pickerData = new PickerScrollView.PickerData();
            pickerData.setShowStr(data.getItemName());
            pickerData.setData(data);
            // Matching uses the item id with equals, so chooseTerm and each entry's id must be
            // non-null. Example: ids A, B, C with chooseTerm id B preselects the second entry. If
            // several entries match, the last one wins; if none match, selectedData keeps its
            // earlier value.
            if (data.getItemId().equals(chooseTerm.getItemId())) {
                selectedData = pickerData;
            }
            termList.add(pickerData);
        }
        return this;
    }

    public MiniStampTermDialog setListener(TermListener listener) {
        this.listener = listener;
        return this;
    }

    public interface TermListener {
        /**
         * Receives the entity behind the picker entry selected when confirm is pressed.
         */
        void onTerm(MiniStampTermBean.MiniStampTermEntity term);
    }
}
