/*
 * Base dialog fragment that puts subclass content into a fixed frame whose inner panel is about
 * two-thirds of the screen wide. It makes the window transparent and can dismiss on taps outside
 * the panel. onCreate computes the width. onCreateView inflates the frame, sizes the panel, wires
 * the outside-tap handler and then calls onCreateViewMy. The subclass then calls setContentView to
 * add its layout to the panel. setContentView runs initView, setListener and initData, which are
 * empty by default.
 */
package cn.fenvonix.base.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.fenvonix.base.AppResources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class FragmentBaseDialogNew extends DialogFragment implements ViewLifecycle {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View contentView;
    /**
     * Panel width in pixels, computed in onCreate and applied in initViewContent; for example, a
     * 1080 px wide screen gives (int)(1080 * 0.666) = 719.
     */
    public int widthWidget;
    /**
     * The inflated frame; it is null until onCreateView, so findViewById cannot be used before
     * then.
     */
    protected View view;
    private LinearLayout outsideLayout;
    private RelativeLayout rootLayout;
    /**
     * False by default, so an outside tap only hides the keyboard unless
     * setCanceledOnTouchOutside(true) has been called.
     */
    private boolean canceledOnTouchOutside = false;

    public View findViewById(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 310, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return this.view.findViewById(resId);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {
    }

    /**
     * Runs from onCreateView right after inflation and assigns rootLayout, which both
     * setContentView overloads add into, so it must come before either of them.
     */
    public void initViewContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.outsideLayout = (LinearLayout) this.view.findViewById(AppResources.id.linearContent);
        this.rootLayout = (RelativeLayout) this.view.findViewById(AppResources.id.rlv);
        ViewGroup.LayoutParams layoutParams = this.rootLayout.getLayoutParams();
        layoutParams.width = this.widthWidget;
        this.rootLayout.setLayoutParams(layoutParams);
        this.outsideLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 315, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is dismissed only when enabled. In every case the soft keyboard is
                // then hidden using the ethide view's window token, and focus moves to that view,
                // so the frame must contain it.
                if (FragmentBaseDialogNew.this.canceledOnTouchOutside) {
                    FragmentBaseDialogNew.this.dismiss();
                }
                ((InputMethodManager) FragmentBaseDialogNew.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(FragmentBaseDialogNew.this.findViewById(AppResources.id.ethide).getWindowToken(), 0);
                FragmentBaseDialogNew.this.findViewById(AppResources.id.ethide).requestFocus();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 307, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // 0.666 is a double, so the float width is widened, multiplied and then truncated by the
        // int cast.
        this.widthWidget = (int) (((float) displayMetrics.widthPixels) * 0.666);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 314, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup consertoGroup, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, consertoGroup, savedInstanceState}, this, changeQuickRedirect, false, 308, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        this.view = inflater.inflate(AppResources.layout.base_fragment_dialog_custom, consertoGroup, false);
        initViewContent();
        // The subclass gets rootLayout, not the fragment's container, as the parent to build into.
        onCreateViewMy(inflater, this.rootLayout, savedInstanceState);
        return this.view;
    }

    public abstract void onCreateViewMy(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 312, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // getDialog() is available here because onCreateDialog has already run. Both the window
        // and the frame become transparent, so any visible background comes from the subclass
        // content.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        this.canceledOnTouchOutside = isCanceledOnTouchOutside;
    }

    public void setContentView(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 311, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.contentView = LayoutInflater.from(getActivity()).inflate(resId, null);
        // Content fills the panel width (widthWidget) and takes its own height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.rootLayout.addView(this.contentView, layoutParams);
        // Only this overload clears the panel background; the View overload leaves it as inflated.
        this.rootLayout.setBackgroundResource(android.R.color.transparent);
        // The hooks run after the content is attached, so lookups through findViewById can reach
        // its views.
        initView();
        setListener();
        initData();
    }

    public void setContentView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 313, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.contentView = contentView;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.rootLayout.addView(contentView, layoutParams);
        initView();
        setListener();
        initData();
    }
}
