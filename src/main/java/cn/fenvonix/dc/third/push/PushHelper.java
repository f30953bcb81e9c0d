/*
 * Turns a push payload into a pending navigation and carries it out later. onActivityStart takes
 * the extra string from an activity's intent, and parseMsg decodes its nested JSON into the
 * PushBean singleton and marks it for showing. processMsg, run from a later resume, opens the
 * message or after-sale screen and clears that mark so the screen opens only once. startLauncher
 * is the path from a tapped notification: it forwards the notification's extras to
 * LauncherActivity, where onActivityStart finds them.
 */
package cn.fenvonix.dc.third.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.fenvonix.dc.DCApplication;
import cn.fenvonix.dc.LauncherActivity;
import cn.fenvonix.dc.third.push.bean.PushBean;
import cn.fenvonix.dc.ui.aftersales.AftersaleOrderDetaileActivity;
import cn.fenvonix.dc.ui.mine.msg.MsgDetailActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class PushHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String onActivityStart(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 1449, new Class[]{Activity.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        // Returns "" when the activity is null, push is stopped or the intent has no extras.
        // Otherwise it returns the bundle's EXTRA_EXTRA string, which Bundle.getString gives as
        // null when the key is absent.
        if (activity != null && !JPushInterface.isPushStopped(DCApplication.getInstance())) {
            if (activity.getIntent() != null) {
                Bundle bundle = activity.getIntent().getExtras();
                if (bundle != null) {
                    result = bundle.getString(JPushInterface.EXTRA_EXTRA);
                }
            }
        }
        return result;
    }

    public static void onActivityStoped(Activity activity) {
    }

    public static void parseMsg(Context context, String msg, String content) {
        if (PatchProxy.proxy(new Object[]{context, msg, content}, null, changeQuickRedirect, true, 1450, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            try {

                // The payload is a JSON object whose "raineye" member is itself a JSON string, so
                // it is parsed twice. A missing member or invalid JSON falls into the outer catch
                // and leaves PushBean unchanged.
                JSONObject root = new JSONObject(msg);
                String subMsg = root.getString("raineye");
                JSONObject jsonRoot = new JSONObject(subMsg);
                int type = -1;
                String typeStr = "1";
                // type 字段可能是字符串也可能是数字
                try {
                    // optString returns a number as text, so parseInt handles both forms; for
                    // example {"type":2} gives typeStr "2" and type 2. With no type field, typeStr
                    // becomes "", parseInt throws, optInt falls back to 0, and neither branch
                    // below matches.
                    typeStr = jsonRoot.optString("type");
                    type = Integer.parseInt(typeStr);
                } catch (Exception e) {
                    try {
                        type = jsonRoot.optInt("type");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        type = PushBean.TYPE_NORMAL;
                    }
                    e.printStackTrace();
                }
                String d = jsonRoot.optString("d");
                // Either the string or the numeric form selects a branch. For example, "type":"61"
                // matches TYPE_AFERSALE_STR and stores TYPE_AFERSALE (97), the value processMsg
                // switches on.
                if (typeStr.compareTo(PushBean.TYPE_MESSAGE_STR) == 0 || type == PushBean.TYPE_MESSAGE) {
                    String id = jsonRoot.optString("id");
                    PushBean.getInstance()
                            .setShow(true);
                    PushBean.getInstance()
                            .setD(d);
                    PushBean.getInstance()
                            .setId(id);
                    PushBean.getInstance()
                            .setContent(content);
                    PushBean.getInstance()
                            .setType(PushBean.TYPE_MESSAGE);
                } else if (typeStr.compareTo(PushBean.TYPE_AFERSALE_STR) == 0 || type == PushBean.TYPE_AFERSALE) {
                    // After-sale pushes carry their order number in "orderId", and it is kept in
                    // the same id field that message pushes fill from "id".
                    String orderId = jsonRoot.optString("orderId");
                    PushBean.getInstance()
                            .setShow(true);
                    PushBean.getInstance()
                            .setD(d);
                    PushBean.getInstance()
                            .setId(orderId);
                    PushBean.getInstance()
                            .setContent(content);
                    PushBean.getInstance()
                            .setType(PushBean.TYPE_AFERSALE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void processMsg(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1451, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless parseMsg left a push pending. isShow is cleared before the screen
        // starts, so a later resume of any PushActivity will not open it again.
        if (PushBean.getInstance()
                .isShow()) {
            switch (PushBean.getInstance()
                            .getType()) {
                case PushBean.TYPE_MESSAGE:
                    PushBean.getInstance()
                            .setShow(false);
                    // The message screen receives both d and id, while the after-sale screen gets
                    // only the id as its order id.
                    MsgDetailActivity.start(context, PushBean.getInstance()
                            .getD(), PushBean.getInstance()
                                                .getId());
                    break;
                case PushBean.TYPE_AFERSALE:
                    PushBean.getInstance()
                            .setShow(false);
                    AftersaleOrderDetaileActivity.start(context, PushBean.getInstance()
                            .getId(), "");
                    break;
                default:
            }
        }
    }

    public static void startLauncher(Context context, Intent processIntent) {
        if (PatchProxy.proxy(new Object[]{context, processIntent}, null, changeQuickRedirect, true, 1448, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK is required because the caller may pass a non-activity context
        // such as the receiver's. CLEAR_TOP brings an existing LauncherActivity forward and closes
        // the activities above it.
        Intent launcherIntent = new Intent(context, LauncherActivity.class);
        if (processIntent != null) {
            // Copying the extras carries EXTRA_EXTRA across, which LauncherActivity then reads
            // through onActivityStart and parseMsg.
            launcherIntent.putExtras(processIntent.getExtras());
        }
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(launcherIntent);
    }
}
