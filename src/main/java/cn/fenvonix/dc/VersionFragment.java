/*
 * Shows a non-cancelable update prompt built from a VersionBean, through a view-less fragment
 * attached to an activity under TAG. start adds a new fragment carrying the bean in its arguments,
 * or, when one is already attached, asks it to show its dialog again. onCreate reads the bean,
 * onActivityCreated builds and shows the dialog, and onDestroyView dismisses it. Every method
 * first hands its arguments and a fixed number to the Robust PatchProxy and returns at once when
 * the result is supported.
 */
package cn.fenvonix.dc;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.common.log.Logger;
import cn.fenvonix.dc.bean.base.VersionBean;
import cn.fenvonix.dc.ui.mine.CommonAlertDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用于显示版本更新弹窗
 */
public class VersionFragment extends Fragment {
    /**
     * Checked by every PatchProxy call in this class; it is public and static and is never
     * assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serves both as the fragment tag that findByActivity looks up and as the bundle key for the
     * bean, so the two uses must stay the same string.
     */
    static final String TAG = "VersionFragment";
    private VersionBean versionBean;
    private CommonAlertDialog dialog;

    public VersionFragment() {
    }

    public static void start(Activity activity, VersionBean msg) {
        if (PatchProxy.proxy(new Object[]{activity, msg}, null, changeQuickRedirect, true, 635, new Class[]{Activity.class, VersionBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // An attached fragment keeps the bean it was created with; msg is ignored on this path.
        VersionFragment fragment = VersionFragment.findByActivity(activity);
        if (fragment == null) {
            VersionFragment newFragment = VersionFragment.newInstance(msg);
            FragmentManager fm = activity.getFragmentManager();
            fm.beginTransaction().add(newFragment, TAG).commitAllowingStateLoss();
            Logger.debug("Version", "=executePendingTransactions==>");
            // Runs the add now, so a second start right after finds the fragment by tag instead of
            // adding a duplicate; commitAllowingStateLoss also lets the add go through after the
            // activity has saved its state.
            fm.executePendingTransactions();
        } else {
            fragment.showDialog();
        }
    }

    private static VersionFragment findByActivity(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 637, new Class[]{Activity.class}, VersionFragment.class);
        if (result.isSupported) {
            return (VersionFragment) result.result;
        }
        return (VersionFragment) activity.getFragmentManager().findFragmentByTag(TAG);
    }

    private static VersionFragment newInstance(VersionBean msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 636, new Class[]{VersionBean.class}, VersionFragment.class);
        if (result.isSupported) {
            return (VersionFragment) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG, msg);
        VersionFragment fragment = new VersionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 638, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // A retained instance is not created again on rotation, so versionBean survives, while
        // onDestroyView and onActivityCreated still run and rebuild the dialog for the new
        // activity.
        setRetainInstance(true);
        // Arguments are set only by newInstance; a fragment made through the bare constructor
        // would have none and fail here.
        versionBean = (VersionBean) getArguments().getSerializable(TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 639, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The default Fragment implementation returns null, so the fragment has no view and only
        // hosts the dialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 640, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        Logger.debug("Version", "=onActivityCreated==>");
        showDialog();
    }

    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reused while the view lives; onDestroyView sets it to null so the next call builds one
        // on the current activity.
        if (dialog == null) {
            dialog = new CommonAlertDialog(getActivity());
        }
        // With cancel off, back and outside taps do nothing; the cancel button, added only when
        // update_type is 1, is the only button that dismisses it.
        dialog.setCancelable(false);
        dialog.setContent(versionBean.getMessage());
        // 假如后台返回的update type版本中存在1的话，则显示取消按钮
        if (versionBean.getUpdate_type() == 1) {
            dialog.setmCancelBuString(versionBean.getCancel_btn());
            dialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 645, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    // Also clears the application's show-version flag.
                    DCApplication.getInstance().setShowVersion(false);
                    // 用户点击不更新
                }
            });
        }
        dialog.setmOkBuString(versionBean.getOk_btn());
        dialog.setOnOKButtonChlickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 646, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The OK button does not dismiss, so the prompt stays up after the URL is opened.
                openUrl(versionBean.getAndroid_app_url());
            }
        });
        // Skips show when start calls this again on a dialog that is already up.
        if (!dialog.isShowing()) {
            Logger.debug("Version", "=show==>");
            dialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog was built on the old activity; dropping it here lets onActivityCreated build
        // a fresh one.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    /**
     * Starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK; the launch happens
     * only when some activity resolves the intent, and any exception, such as one from a null url,
     * is swallowed and leaves the prompt unchanged.
     */
    private static void openUrl(String url) {

        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 642, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(DCApplication.getInstance().getPackageManager()) != null) {
                DCApplication.getInstance().startActivity(intent);
            }
        } catch (Exception e) {

        }
    }
}
