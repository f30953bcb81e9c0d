/*
 * Wraps a ShareWidget menu that shares a ShareModel. The constructor sets the ShareManager
 * configuration only if none exists yet. inflateDefaultMenu maps each menu item to a share
 * parameter and sends it either through share2 or directly through ShareManager, while show and
 * dismiss pass through to the widget. The context must be an Activity, since every share casts it,
 * and inflateDefaultMenu returns this so that show can be chained onto it.
 */
package cn.fenvonix.dc.ui.share;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.fenvonix.dc.R;
import cn.fenvonix.share.core.ShareConfiguration;
import cn.fenvonix.share.core.ShareManager;
import cn.fenvonix.share.core.api.ShareCallback;
import cn.fenvonix.share.core.shareparam.BaseShareParam;
import cn.fenvonix.share.core.shareparam.CopyShareParam;
import cn.fenvonix.share.core.shareparam.QqShareParam;
import cn.fenvonix.share.core.shareparam.SinaShareParam;
import cn.fenvonix.share.core.shareparam.WeChatParam;
import cn.fenvonix.share.widget.OnMenuClickListener;
import cn.fenvonix.share.widget.ShareMenuItem;
import cn.fenvonix.share.widget.ShareModel;
import cn.fenvonix.share.widget.ShareWidget;
import cn.fenvonix.widget.ToastHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class ShareDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for the Activity cast in every share call and for the toasts shown from share
     * callbacks.
     */
    private Context context;
    private ShareWidget shareWidget;

    public ShareDialog(final Context context) {
        this.context = context;
        // Because configuration happens only while none exists, the settings built with the first
        // dialog's context apply to every later dialog. Image fetches for sharing go through
        // ShareImageDownloader.
        if (ShareManager.getInstance().getConfiguration() == null) {
            ShareConfiguration configuration = new ShareConfiguration.Builder(context).Qq("YOUR_QQ_APP_ID")
                    .sina("YOUR_SINA_APP_KEY", "http://www.northwind.example")
                    .weChat("YOUR_WECHAT_APP_ID")
                    .imageDownloader(new ShareImageDownloader())
                    .defaultShareImage(R.mipmap.dc_icon_share_default)
                    .build();
            ShareManager.getInstance()
                    .setConfiguration(configuration);
        }
        shareWidget = new ShareWidget(context);
    }

    private String getShareDir() {
        // Returns the absolute path of the share folder on external storage, creating the folder
        // if needed, or "" when the storage state is not "mounted".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4815, new Class[0], String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        String dir = "";
        boolean sdExist = Environment.getExternalStorageState()
                .equals("mounted");
        if (sdExist) {
            File file = new File(Environment.getExternalStorageDirectory() + "/northwinddc/share/");
            if (!file.exists()) {
                file.mkdirs();
            }
            dir = file.getAbsolutePath();
        }
        return dir;
    }

    private void share2(int platform, BaseShareParam param) {
        // Shares param on the given platform code. Only errors reach the user, as a WRONG toast
        // showing the error text, while success and cancel stay silent.
        if (PatchProxy.proxy(new Object[]{new Integer(platform), param}, this, changeQuickRedirect, false, 4814, new Class[]{Integer.TYPE, BaseShareParam.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareManager.getInstance()
                .share((Activity) context, platform, param, new ShareCallback() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void shareSuccess() {
                    }

                    @Override
                    public void shareCancel() {
                    }

                    @Override
                    public void shareError(String error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4818, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ToastHelper.showToast(context, error, ToastHelper.WRONG);
                    }
                });
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses the widget only while it is showing, so calling this on a hidden dialog does
        // nothing.
        if (shareWidget != null && shareWidget.isShowing()) {
            shareWidget.dismiss();
        }
    }

    /**
     * Each menu id is paired with its own platform code and parameter built from shareModel. The
     * poster and copy items skip share2 and handle the click themselves.
     */
    public ShareDialog inflateDefaultMenu(final ShareModel shareModel, final PosterClickListener posterClickListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareModel, posterClickListener}, this, changeQuickRedirect, false, 4811, new Class[]{ShareModel.class, PosterClickListener.class}, ShareDialog.class);
        if (proxyResult.isSupported) {
            return (ShareDialog) proxyResult.result;
        }
        shareWidget.inflateMenu(R.menu.menu_grid, new OnMenuClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void click(ShareMenuItem item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4816, new Class[]{ShareMenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                WeChatParam weChatParam;
                switch (item.getId()) {
                    case R.id.wechat:
                        // The two web-page items build the same parameter and differ only in the
                        // first flag (false here, true for moments) and in the platform code.
                        weChatParam = WeChatParam.createWebPageInfo(false, shareModel.getUrl(), shareModel.getImageUrl(), shareModel.getTitle(), shareModel.getText());
                        share2(2, weChatParam);
                        break;
                    case R.id.moments:
                        weChatParam = WeChatParam.createWebPageInfo(true, shareModel.getUrl(), shareModel.getImageUrl(), shareModel.getTitle(), shareModel.getText());
                        share2(3, weChatParam);
                        break;
                    case R.id.qq:
                        QqShareParam qqShareParam = QqShareParam.createImageTextInfo(shareModel.getTitle(), shareModel.getUrl(), shareModel.getImageUrl(), shareModel.getText());
                        share2(0, qqShareParam);
                        break;
                    case R.id.weibo:
                        SinaShareParam sinaParam = SinaShareParam.createTextImageInfo(TextUtils.isEmpty(shareModel.getTitle()) ? "" : shareModel.getTitle() + (TextUtils.isEmpty(shareModel.getText()) ? "" : shareModel.getText()), shareModel.getUrl(), shareModel.getImageUrl());
                        share2(1, sinaParam);
                        break;
                    case R.id.poster:
                        // The poster item shares nothing itself: it hands the click to the
                        // optional listener and does nothing when that listener is null.
                        if (posterClickListener != null) {
                            posterClickListener.click();
                        }
                        break;
                    case R.id.copy:
                        // Copy calls ShareManager directly with its own callback, because unlike
                        // share2 it confirms success with a share_copy_success toast and ignores
                        // errors.
                        CopyShareParam copyShareParam = CopyShareParam.createTextInfo(shareModel.getUrl());
                        ShareManager.getInstance().share((Activity) context, 4, copyShareParam, new ShareCallback() {
                            public ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void shareSuccess() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4817, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                ToastHelper.showToast(context, context.getString(R.string.share_copy_success), ToastHelper.DETERMINE);
                            }

                            @Override
                            public void shareCancel() {

                            }

                            @Override
                            public void shareError(String error) {

                            }
                        });
                        break;
                }
            }
        });
        return this;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shareWidget != null) {
            shareWidget.show();
        }
    }

    /**
     * Lets the caller react to the poster menu item in place of a platform share.
     */
    public interface PosterClickListener {
        public abstract void click();
    }
}
