/*
 * Saves text the user submits from this field into a history database through HistoryDao. When an
 * IME action code equals the field's IME options, the trimmed text, if non-empty, is inserted
 * under the view's tag, and clearHistory empties the store through the same DAO. Each
 * non-constructor method first lets PatchProxy take the call and skips its own body if it does.
 */
package cn.fenvonix.dc.ui.mine.pintuan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HistoryEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HistoryEditText(Context context) {
        super(context);
    }

    public HistoryEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void saveEntry(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3994, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens a database for this one insert and closes it right after, so no connection stays
        // open between entries.
        SQLiteDatabase database = HistoryDao.getDatabase(getContext());
        // The view's tag goes in with the text and must be a String or null, or the cast throws
        // ClassCastException.
        HistoryDao.insertEntry(database, (String) getTag(), str);
        database.close();
    }

    public void addCurrentTextToHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String currentText = getCurrentText();
        if (!TextUtils.isEmpty(currentText)) {
            saveEntry(currentText);
        }
    }

    public void clearHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SQLiteDatabase database = HistoryDao.getDatabase(getContext());
        HistoryDao.clear(database);
        database.close();
    }

    public String getCurrentText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3995, new Class[0], String.class);
        // The text is trimmed, so a field holding only spaces counts as empty in
        // addCurrentTextToHistory and is never saved.
        return proxy.isSupported ? (String) proxy.result : getText().toString().trim();
    }

    @Override
    public void onEditorAction(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 3992, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onEditorAction(i);
        // Runs after the default handling, and any action code other than the configured IME
        // options adds nothing.
        if (i == getImeOptions()) {
            addCurrentTextToHistory();
        }
    }
}
