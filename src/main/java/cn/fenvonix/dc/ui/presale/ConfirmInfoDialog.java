/*
 * Shows a person's name, phone number and ID card number in a dialog fragment whose single action
 * closes it. generateInstance stores the three strings in the arguments Bundle under the NAME,
 * PHONE and ID_CARD keys, and bindViews reads them back when the view is created. onCreateDialog
 * builds a titleless dialog with a transparent window at three quarters of the screen width.
 * onCreateView inflates the same layout and fills it through bindViews.
 */
package cn.fenvonix.dc.ui.presale;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmInfoDialog extends DialogFragment{
    /**
     * Static hook checked by PatchProxy at the top of each method. When PatchProxy reports a
     * patch, the patched code runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three views are set in bindViews and stay null until onCreateView runs.
     */
    private TextView phoneView;
    private TextView nameView;
    private TextView idCardView;



    public static ConfirmInfoDialog generateInstance(String name, String phone, String idCard) {
        if (PatchProxy.isSupport(new Object[]{name,phone,idCard},null,changeQuickRedirect,true,4486,new Class[]{String.class,String.class,String.class},ConfirmInfoDialog.class)){
            return (ConfirmInfoDialog)PatchProxy.accessDispatch(new Object[]{name,phone,idCard},null,changeQuickRedirect,true,4486,new Class[]{String.class,String.class,String.class},ConfirmInfoDialog.class);
        }
        // The values go into the arguments Bundle rather than fields, so they are still there when
        // the fragment is recreated.
        ConfirmInfoDialog infoDialog = new ConfirmInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ConfirmInfoDialog.NAME, name);
        bundle.putString(ConfirmInfoDialog.PHONE, phone);
        bundle.putString(ConfirmInfoDialog.ID_CARD, idCard);
        infoDialog.setArguments(bundle);
        return infoDialog;
    }

    /**
     * Bundle keys shared by generateInstance, which writes the values, and bindViews, which reads
     * them.
     */
    public static final String NAME = "NAME";
    public static final String PHONE = "PHONE";
    public static final String ID_CARD = "ID_CARD";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,false,4487,new Class[]{Bundle.class},Dialog.class)){
            return (Dialog)PatchProxy.accessDispatch(new Object[]{savedInstanceState},this,changeQuickRedirect,false,4487,new Class[]{Bundle.class},Dialog.class);
        }
        // If the fragment is not attached to an activity, it falls back to the default dialog from
        // DialogFragment.
        if (getActivity() != null) {

            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // This is the same layout that onCreateView inflates and binds.
            dialog.setContentView(R.layout.dc_confirm_info_dialog);
           final Window window = dialog.getWindow();
            if (window != null) {
                // A ColorDrawable of 0 is fully transparent, so only the layout's own background
                // is drawn.
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams lp = window.getAttributes();
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // Width is 75% of the screen width, cut down to an int; for example, 1080 px gives
                // 810 px. The height keeps the window's existing setting.
                lp.width = (int) (displayMetrics.widthPixels * 0.75);
                window.setAttributes(lp);
            }
            return dialog;
        }

        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater,container,savedInstanceState},this,changeQuickRedirect,false,4488,new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class},View.class)){
            return (View)PatchProxy.accessDispatch(new Object[]{inflater,container,savedInstanceState},this,changeQuickRedirect,false,4488,new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class},View.class);
        }
        // Inflated against the container without attaching it to the container.
        View view = inflater.inflate(R.layout.dc_confirm_info_dialog, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view},this,changeQuickRedirect,false,4489,new Class[]{View.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{view},this,changeQuickRedirect,false,4489,new Class[]{View.class},Void.TYPE);
            return;
        }
        phoneView = (TextView) view.findViewById(R.id.tv_phone_num);
        nameView = (TextView)view.findViewById(R.id.tv_person_name);
        idCardView = (TextView)view.findViewById(R.id.tv_id_num);
        Bundle bundle = getArguments();
        // With no arguments, the three text views keep whatever text the layout gives them.
        if (bundle != null) {
            String name = bundle.getString(NAME);
            String phone = bundle.getString(PHONE);
            String idCard = bundle.getString(ID_CARD);
            phoneView.setText(phone);
            nameView.setText(name);
            idCardView.setText(idCard);
        }
        // The action view only dismisses the dialog and passes no result back.
        view.findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v},this,changeQuickRedirect,false,4490,new Class[]{View.class},Void.TYPE)){
                    PatchProxy.accessDispatch(new Object[]{v},this,changeQuickRedirect,false,4490,new Class[]{View.class},Void.TYPE);
                    return;
                }
                dismiss();
            }
        });
    }

}
