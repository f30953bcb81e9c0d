/*
 * Drives a search header made of an edit box, a clear icon, and a back icon that swaps with a
 * cancel label while the box has focus. Views are bound either from a view given to the
 * constructor or from a header that attach inflates into a ListView. bindViews must run before
 * bindListeners, because the listeners are set on the views it finds. Pressing Enter with
 * non-empty text hides the keyboard and passes the text to OnSearchListener.OnSearch. Focusing the
 * box calls OnSearchClick, and the back icon and cancel label both call OnCancelListener.OnCancel,
 * so both listeners must be set before the user interacts.
 */
package cn.fenvonix.dc.ui.shoppe.holder;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.dc.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShoppeSearchHolder implements View.OnClickListener {

    /**
     * Passing this as the constructor's type switches the edit box to numeric input; any other
     * value keeps the layout's input type.
     */
    public static int INPUT_NUMBER = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    protected FragmentActivity mContext;
    /**
     * Read by bindViews; it stays 0 unless the three-argument constructor supplies a mode.
     */
    private int inputMode = 0;

    /**
     * Root of the search header; attach replaces it with a freshly inflated view, and detach
     * removes it from the list.
     */
    private View headerView;
    private RelativeLayout searchLayout;
    private EditText searchEditText;
    private TextView cancelText;
    private ImageView clearIcon;
    private ImageView backIcon;
    private OnSearchListener searchListener;
    private OnCancelListener cancelListener;
    /**
     * Shows the clear icon only while the box holds text: typing one character makes it visible,
     * and deleting that character hides it again. The clearIcon field is read at callback time, so
     * the icon affected is whichever one bindViews assigned last.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 5029, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            if (editable.length() > 0) {
                clearIcon.setVisibility(View.VISIBLE);
            } else {
                clearIcon.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Only stores the activity and binds no views, so attach must run before any method that
     * touches the edit box.
     */
    public ShoppeSearchHolder(FragmentActivity context) {

        mContext = context;

    }

    public ShoppeSearchHolder(FragmentActivity context, View view) {

        mContext = context;
        headerView = view;
        bindViews(view);
        bindListeners();

    }

    /**
     * The mode is stored before bindViews so that INPUT_NUMBER is applied when the views are
     * bound.
     */
    public ShoppeSearchHolder(FragmentActivity context, View view, int type) {

        mContext = context;
        headerView = view;
        inputMode = type;
        bindViews(view);
        bindListeners();

    }

    /**
     * Cancel, back and clear are wired only when found in the layout; the edit box is used without
     * a check and must exist.
     */
    private void bindListeners() {

        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cancelText != null) {
            cancelText.setOnClickListener(this);
        }

        if (backIcon != null) {
            backIcon.setOnClickListener(this);
        }

        if (clearIcon != null) {
            clearIcon.setOnClickListener(this);
        }

        // onKey returns false in every branch, so the key event still reaches the edit box after a
        // search has fired.
        searchEditText.setOnKeyListener(new View.OnKeyListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * @param v       The view the key has been dispatched to.
             * @param keyCode The code for the physical key that was pressed
             * @param event   The KeyEvent object containing full information about
             *                the event.
             * @return True if the listener has consumed the event, false otherwise.
             */
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
                        new Object[] { v, new Integer(keyCode), event },
                        this, changeQuickRedirect, false, 5026,
                        new Class[] { View.class, Integer.TYPE,
                                KeyEvent.class }, Boolean.TYPE);
                if (localPatchProxyResult.isSupported)
                    return ((Boolean) localPatchProxyResult.result)
                            .booleanValue();
                // A search fires once per Enter press and only for non-empty text. Dropping
                // focusability afterwards takes focus off the field, and the focus listener then
                // swaps the cancel text back to the back icon.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)
                        && (ShoppeSearchHolder.this.searchEditText.getText() != null)
                        && (ShoppeSearchHolder.this.searchEditText.getText().length() > 0)) {
                    // The keyboard is hidden using the window token of whatever view currently has
                    // focus in the activity.
                    InputMethodManager inputmanger = (InputMethodManager) ShoppeSearchHolder.this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(ShoppeSearchHolder.this.mContext.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    ShoppeSearchHolder.this.searchListener.OnSearch(ShoppeSearchHolder.this.searchEditText.getText().toString());
                    ShoppeSearchHolder.this.searchEditText.setFocusable(false);
                    ShoppeSearchHolder.this.searchEditText.setFocusableInTouchMode(false);
                    ShoppeSearchHolder.this.searchEditText.requestFocus();
                }
                return false;
            }
        });

        // A tap restores the focusability that a search removed and refocuses the box, which in
        // turn fires the focus listener below.
        searchEditText.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5027, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();

            }
        });

        // On gaining focus it reports the search click, shows the keyboard and replaces back with
        // cancel; on losing focus it swaps them back.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5028, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    searchListener.OnSearchClick();
                    InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                    backIcon.setVisibility(View.GONE);
                    cancelText.setVisibility(View.VISIBLE);
                } else {

                    cancelText.setVisibility(View.GONE);
                    backIcon.setVisibility(View.VISIBLE);

                }
            }
        });

        // A single watcher instance is shared by every edit box this holder binds.
        searchEditText.addTextChangedListener(textWatcher);


    }

    /**
     * Looks up views by id within the given root, so a view passed to the constructor needs the
     * same ids as the dc_item_search layout.
     */
    private void bindViews(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5023, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        searchLayout = (RelativeLayout) view.findViewById(R.id.dc_item_search_rl);
        searchEditText = (EditText) view.findViewById(R.id.dc_search_et);
        cancelText = (TextView) view.findViewById(R.id.dc_search_cancel_tv);
        clearIcon = (ImageView) view.findViewById(R.id.dc_del_iv);
        backIcon = (ImageView) view.findViewById(R.id.dc_back_iv);
        // Only INPUT_NUMBER changes the input type; mode 0 leaves whatever type the layout sets.
        if (inputMode == INPUT_NUMBER) {
            searchEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Focusability is re-enabled each time views are bound, because a search leaves the box
        // non-focusable.
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
    }

    /**
     * The layout that attach inflates as the list header.
     */
    public static int getContentView() {
        return R.layout.dc_item_search;
    }

    /**
     * Puts the selected record into the search box and hides the keyboard.
     *
     * @param item The selected record.
     */
    public void OnRecordClick(String item) {
        if(PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 5024, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager
                .HIDE_NOT_ALWAYS);
        searchEditText.setText(item);
        // Only touch-mode focusability is dropped, so the next tap goes through the click
        // listener, which makes the box focusable again. clearFocus also makes the focus listener
        // swap cancel back to the back icon.
        searchEditText.setFocusableInTouchMode(false);
        searchEditText.clearFocus();
    }

    /**
     * Replaces any earlier header with a fresh inflation and rebinds views and listeners to it, so
     * text in an old header is not carried over. A null list does nothing.
     */
    public void attach(ListView content) {
        if(PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 5019, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (content != null) {
            content.setHeaderDividersEnabled(false);
            content.setSelectionAfterHeaderView();
            // The previous header is removed before the new one is inflated; the count test skips
            // the removal when the list has no headers at all.
            if (headerView != null && content.getHeaderViewsCount() > 0) {
                content.removeHeaderView(headerView);
            }
            // With a null parent, the root's layout parameters from XML are not applied; the list
            // supplies its own when the header is added.
            headerView = LayoutInflater.from(mContext).inflate(getContentView(), null, true);

            if (android.os.Build.VERSION.SDK_INT >= 19) {
                content.addHeaderView(headerView);
                content.setHeaderDividersEnabled(false);
            } else {
                // Older platforms only accept header views while no adapter is set
                if (content instanceof ExpandableListView) {
                    ExpandableListView contentContainer = (ExpandableListView) content;
                    final ExpandableListAdapter adapter = contentContainer.getExpandableListAdapter();
                    // The adapter is taken out and put back around addHeaderView so the list wraps
                    // it again together with the new header.
                    contentContainer.setAdapter((ExpandableListAdapter) null);
                    content.addHeaderView(headerView);
                    content.setHeaderDividersEnabled(false);
                    contentContainer.setAdapter(adapter);
                } else {
                    final ListAdapter adapter = content.getAdapter();
                    content.setAdapter(null);
                    content.addHeaderView(headerView);
                    content.setHeaderDividersEnabled(false);
                    content.setAdapter(adapter);
                }
            }

            // Every view field now points at the new header, so setHint, getDc_search_et and
            // OnRecordClick act on it from here on.
            bindViews(headerView);
            bindListeners();
        }
    }

    public void detach(ListView content) {
        if(PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 5020, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the header whenever the list has any header at all.
        if (headerView != null && content != null && content.getHeaderViewsCount() > 0) {
            content.removeHeaderView(headerView);
        }
    }

    public EditText getDc_search_et() {
        return searchEditText;
    }

    /**
     * Replaces the edit box that the other methods act on, but does not move any listeners onto
     * it.
     */
    public void setDc_search_et(EditText dc_search_et) {
        this.searchEditText = dc_search_et;
    }

    public void updateView() {
    }

    public void onClick(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5021, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancel and back share one action. Clear empties the box and also hides its own icon
        // directly.
        switch (view.getId()) {
            case R.id.dc_search_cancel_tv:
            case R.id.dc_back_iv: {
                cancelListener.OnCancel();
                break;
            }
            case R.id.dc_del_iv: {
                searchEditText.setText("");
                clearIcon.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setHint(int hintId) {
        if(PatchProxy.proxy(new Object[]{new Integer(hintId)}, this, changeQuickRedirect, false, 5022, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        searchEditText.setHint(hintId);
    }

    public interface OnSearchListener {

        public void OnSearch(String string);

        public void OnSearchClick();
    }

    public interface OnCancelListener {
        public void OnCancel();
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }
}
