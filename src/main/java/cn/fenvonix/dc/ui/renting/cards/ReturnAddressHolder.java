/*
 * Binds the pickup or return location row and lets the user choose a location from a dialog.
 * update labels the row by the wrap's type. It then either shows a fixed return location with the
 * row disabled, or installs a click listener that opens RentingAddressSelectDialogFragment with
 * the wrap's type and list. The chosen RentStockResponseEntity stays in the holder; dismiss closes
 * the dialog and clear forgets the choice.
 */
package cn.fenvonix.dc.ui.renting.cards;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.base.app.BaseActivity;
import cn.fenvonix.base.holder.AttachableViewHolder;
import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.renting.RentStockResponseEntity;
import cn.fenvonix.dc.ui.renting.RentingAddressSelectDialogFragment;
import cn.fenvonix.dc.ui.renting.wrap.AddressSelectWrap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description：领取/归还地点选择
 */

public class ReturnAddressHolder  extends AttachableViewHolder {
    /**
     * Robust hot-patch hook shared by update, dismiss and the anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView addressText;
    private TextView addressKeyText;
    private LinearLayout rootLayout;
    /**
     * Created lazily on the first click and reused afterwards; dismiss sets it back to null after
     * closing it.
     */
    private RentingAddressSelectDialogFragment dialog;
    /**
     * Last location picked in the dialog. It is null until one is chosen or after clear, and
     * update does not reset it.
     */
    private RentStockResponseEntity stockResponse;
    public ReturnAddressHolder(BaseActivity baseActivity, View itemView) {
        super(baseActivity, itemView);
        rootLayout = (LinearLayout) itemView.findViewById(R.id.root);
        addressText = (TextView) itemView.findViewById(R.id.tv_address_select);
        addressKeyText = (TextView) itemView.findViewById(R.id.tv_address_select_key);
    }

    @Override
    public int getContent() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void update(final Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4711, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        if (o instanceof AddressSelectWrap) {
            // Clears text from an earlier update so it does not stay on screen before a new
            // location is set or chosen.
            addressText.setText("");
            AddressSelectWrap addressSelectWrap = (AddressSelectWrap) o;
            // Only type 3 gets the pickup label; every other type, including 6, is labelled as a
            // return location.
            if(addressSelectWrap.getType() == 3){
                addressKeyText.setText("领取地点");
            }else{
                addressKeyText.setText("归还地点");
            }
            //归还地址不能点击选择
            if (addressSelectWrap.getType() == 6) {
                addressText.setText(addressSelectWrap.getBackLocationName());
                addressText.setCompoundDrawables(null,null,null,null);//去掉图标
                // A disabled root does not deliver clicks, so a listener left from an earlier
                // update cannot open the dialog.
                rootLayout.setEnabled(false);
            } else {
                rootLayout.setEnabled(true);
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4713, new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        // The dialog is built once and kept, so repeated clicks reuse the same
                        // fragment; the isShowing check stops a second show while it is open.
                        if (dialog == null) {
                            dialog = RentingAddressSelectDialogFragment.newInstance();
                        }
                        if (!dialog.isShowing()) {
                            // The holder's context must be an AppCompatActivity to supply the
                            // support fragment manager. The type and list come from the wrap
                            // captured when this listener was set.
                            dialog.show(
                                    ((AppCompatActivity) getContext()).getSupportFragmentManager(),
                                    ((AddressSelectWrap) o).getType(),
                                    ((AddressSelectWrap) o).getList(),
                                    new RentingAddressSelectDialogFragment.OnAddressSelectListener() {
                                        @Override
                                        public void onSelectAddress(RentStockResponseEntity entity) {
                                            if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4714, new Class[]{RentStockResponseEntity.class}, void.class).isSupported) {
                                                return;
                                            }
                                            // Stores the choice for callers of
                                            // getRentStockResponseEntity and shows its location in
                                            // the row.
                                            stockResponse = entity;
                                            addressText.setText(entity.getLocation());
                                        }
                                    });
                        }
                    }
                });

            }
        }
    }

    public RentStockResponseEntity getRentStockResponseEntity(){
        return stockResponse;
    }
    public void dismiss(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4712, new Class[0], void.class).isSupported) {
            return;
        }
        // A dialog that exists but is not showing is kept for the next click; only an open one is
        // closed and dropped.
        if(dialog != null &&dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }

    public void clear() {
        stockResponse = null;
    }
}
