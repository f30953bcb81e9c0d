/*
 * A ProgressDialog whose two constructors only pass the context and optional theme through.
 */
package cn.fenvonix.widget;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);

    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
}
