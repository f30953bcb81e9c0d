/*
 * Builds a bottom-sheet style dialog whose content, data loading and window look are supplied by
 * subclasses through abstract and overridable hooks. The fragment lifecycle drives the flow:
 * onAttach stores the context, onCreateView inflates getContentView() and hands it to initView,
 * onViewCreated then calls initData, and onStart sizes, positions, dims and animates the dialog
 * window from the hook values. Size helpers turn a ratio into pixels from the host Activity's
 * display and return 0 while no context is held. Nearly every method first asks PatchProxy whether
 * a patch replaces it, and returns the patched result instead of running its own body when one
 * does.
 */
package cn.fenvonix.base.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.fenvonix.base.AppResources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * T is the type of the second argument taken by show(FragmentManager, T).
 */
public abstract class BaseDialogFragment<T> extends DialogFragment {

    private static final String TAG = "BaseDeliveryDialogFragment";

    /**
     * Consulted by every PatchProxy.proxy call in this class; when a patch is present and reports
     * isSupported, the calling method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onAttach and cleared in onDetach, so the size helpers only give real values between
     * those two calls; onStart and the size helpers cast it to Activity, so the host context has
     * to be an Activity.
     */
    protected Context mContext;

    /**
     * Window animation chosen in onStart; if the gravity matches none of the three mapped values
     * and getStyleId() is 0, it keeps whatever value it already had, which starts as 0.
     */
    @StyleRes
    private int styleResId;

    private static final float DEFAULT_HEIGHT_RATIO = 0.4f;


    /**
     * Scales the full screen height from getScreenHeight() by the ratio and truncates, e.g. 0.4 on
     * a 2340-pixel-tall screen gives 936.
     */
    public int getHeight(float ratio) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(ratio)}, this, changeQuickRedirect, false, 75, new Class[]{float.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Also protects getScreenHeight(), which uses mContext without its own null check.
        if (this.mContext == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (int) ((float) this.getScreenHeight() * ratio);
    }

    /**
     * Uses widthPixels of the Activity's default display rather than the real screen size, e.g.
     * 0.9 × 1080 = 972.0, truncated to 972.
     */
    public int getWidth(float ratio) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(ratio)}, this, changeQuickRedirect, false, 74, new Class[]{float.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.mContext == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (int) (ratio * (float) metrics.widthPixels);
    }

    /**
     * From API 19 getRealSize gives the full physical display height without subtracting system
     * decorations; older devices fall back to getSize, which reports the smaller area available to
     * the app. Callers must make sure mContext is not null first.
     */
    private int getScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        WindowManager windowManager = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }

        return size.y;
    }

    /**
     * Any exception thrown by the framework dismissal is caught and discarded, so calling dismiss
     * never throws to the caller.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Read by onStart each time the fragment starts, so an override takes effect on the next
     * start.
     */
    public float getDimAmount() {
        return 0.5F;
    }

    public int getBackgroundDrawableResource() {
        return 17170445;
    }

    /**
     * The returned value also picks the window animation in onStart: 80 selects the Up style, 48
     * the Down style and 17 the Zoom style.
     */
    public int getGravity() {
        return 80;
    }

    /**
     * 0 means no override; any non-zero value replaces the animation chosen from the gravity.
     */
    @StyleRes
    public int getStyleId() {
        return 0;
    }

    /**
     * Full display width via getWidth(1.0F), e.g. 1080 on a 1080-pixel-wide display.
     */
    public int getDialogWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72, new Class[0], Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : this.getWidth(1.0F);
    }

    /**
     * 40% of the real screen height, e.g. 2000 pixels high gives 800; returns 0 once the fragment
     * is detached.
     */
    public int getDialogHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73, new Class[0], Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : this.getHeight(0.4F);
    }

    /**
     * True if any one of three holds: the dialog is on screen, the fragment is visible, or it is
     * merely added, so it already reports true after show() is committed but before the dialog
     * appears.
     */
    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return this.getDialog() != null && this.getDialog().isShowing() || this.isVisible() || this.isAdded();
        }
    }

    /**
     * Not the negation of isShowing: an added fragment whose dialog is not yet showing makes both
     * methods return true.
     */
    public boolean isDismiss() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return this.getDialog() != null && !this.getDialog().isShowing() || this.isHidden() || this.isRemoving();
        }
    }

    /**
     * Layout resource inflated in onCreateView; its root is inflated without a parent, so the
     * window size comes from onStart instead.
     */
    @LayoutRes
    public abstract int getContentView();

    /**
     * Called from onViewCreated, after initView has already received the inflated view.
     */
    public abstract void initData();

    /**
     * Receives the freshly inflated content view before it is returned to the framework, so views
     * can be looked up and wired here.
     */
    public abstract void initView(View view);

    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        this.mContext = context;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 63, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.initData();
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 61, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // Relies on the dialog already existing at this point; a window feature request only
            // takes effect before content is placed in the dialog, which happens after this view
            // is returned.
            this.getDialog().requestWindowFeature(1);
            View view = inflater.inflate(this.getContentView(), (ViewGroup) null);
            this.initView(view);
            return view;
        }

    }


    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        // Cleared so the fragment stops holding the Activity after detachment; getWidth and
        // getHeight return 0 from here on.
        this.mContext = null;
    }


    /**
     * Shows the dialog under a tag equal to the subclass's simple name, so instances of the same
     * subclass share one tag; any exception from the framework show is swallowed, leaving the
     * dialog silently unshown.
     */
    public void show(FragmentManager manager, T dataWrapperClass) {
        if (PatchProxy.proxy(new Object[]{manager, dataWrapperClass}, this, changeQuickRedirect, false, 69, new Class[]{FragmentManager.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.show(manager, this.getClass().getSimpleName());
        } catch (Exception e) {
            ;
        }
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs after super.onStart has shown the dialog, and re-applies every window setting on
        // each start, so hook values read at that moment are what the window gets.
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }

            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = this.getDialogWidth();
            attributes.height = this.getDialogHeight();
            int gravity = this.getGravity();
            // Style is chosen before the getStyleId() check below, so a non-zero style id always
            // wins over the gravity mapping.
            if (gravity == 80) {
                this.styleResId = AppResources.Style.Base_Style_Dialog_Up;
            } else if (gravity == 48) {
                this.styleResId = AppResources.Style.Base_Style_Dialog_Down;
            } else if (gravity == 17) {
                this.styleResId = AppResources.Style.Base_Style_Dialog_Zoom;
            }

            if (this.getStyleId() != 0) {
                this.styleResId = this.getStyleId();
            }

            window.setGravity(this.getGravity());
            window.setDimAmount(this.getDimAmount());
            window.setBackgroundDrawableResource(this.getBackgroundDrawableResource());
            // Every dialog from this base is dismissed by a touch outside it, regardless of the
            // subclass.
            dialog.setCanceledOnTouchOutside(true);
            window.setWindowAnimations(this.styleResId);
        }
    }

    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    /**
     * Returns the framework's default Dialog unless a patch supplies another one.
     */
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 62, new Class[]{Bundle.class}, Dialog.class);
        return result.isSupported ? (Dialog) result.result : super.onCreateDialog(savedInstanceState);
    }
}
